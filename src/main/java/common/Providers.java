/*
 * Factory for LazyFactory, whose constructor is package-private.
 */
package common;

import app.oblanex.Provider;

public final class Providers {

    private Providers() {}

    public static LazyFactory lazy(Provider provider) {
        return new LazyFactory(provider);
    }
}
