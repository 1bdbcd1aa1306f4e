/*
 * Memoizes a Provider under the object's lock, so concurrent first calls run the provider only
 * once.
 */
package common;

import app.oblanex.Provider;

/**
 * Calls its provider once, on the first provide(), and hands back that same object afterwards.
 */
public final class LazyFactory implements Provider {

    public final Provider provider;

    /**
     * A separate flag lets a null result be cached too, so the provider is never called a second
     * time.
     */
    private boolean provided;

    private Object instance;

    LazyFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final synchronized Object provide() {
        if (!provided) {
            instance = provider.provide();
            provided = true;
        }
        return instance;
    }
}
