/*
 * Holds one shared ExecutorProvider, created when the class loads and returned by getInstance().
 */
package app.oblanex;

public abstract class ExecutorHolder {

    public static final ExecutorProvider instance = new ExecutorProvider();

    public static ExecutorProvider getInstance() {
        return instance;
    }
}
