/*
 * Wraps one Android Context and hands it out in two ways: typed through getContext and untyped
 * through provide as a Provider. Both return the same object.
 */
package app.oblanex;

import android.content.Context;

/**
 * The context factory that providers cast their context provider to.
 */
public final class ContextSource implements Provider {

    public final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public final Object provide() {
        return context;
    }
}
