/*
 * Holds one shared thread factory, the JDK default, which is created once when the class loads.
 */
package app.oblanex;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ThreadFactoryHolder {

    /**
     * The one thread factory that the executor providers build their executors with.
     */
    public static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
}
