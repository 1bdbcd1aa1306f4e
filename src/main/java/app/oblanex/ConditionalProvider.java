/*
 * Picks one of two Output providers, depending on whether Config.find returns a config for the
 * current context, and returns the chosen Output after a null check.
 */
package app.oblanex;

import android.content.Context;
import common.LazyFactory;
import common.Preconditions;
import common.Providers;

public final class ConditionalProvider implements Provider {

    public final Provider contextSource;

    public final Provider primaryProvider;

    public final Provider alternateProvider;

    public ConditionalProvider(Provider contextSource, Provider primaryProvider, Provider alternateProvider) {
        this.contextSource = contextSource;
        this.primaryProvider = primaryProvider;
        this.alternateProvider = alternateProvider;
    }

    @Override
    public final Object provide() {
        Context context = ((ContextSource) contextSource).getContext();
        // Both providers are wrapped in lazy factories, and only the wrapper on the branch taken
        // below has provide() called on it.
        LazyFactory primaryLazy = Providers.lazy(primaryProvider);
        LazyFactory alternateLazy = Providers.lazy(alternateProvider);
        Output output;
        // The primary provider is used only when the config lookup finds nothing for this context
        if (Config.find(context) == null) {
            output = (Output) primaryLazy.provide();
        } else {
            output = (Output) alternateLazy.provide();
        }
        // A null Output from either branch fails here instead of being returned to the caller.
        Preconditions.checkNotNull(output);
        return output;
    }
}
