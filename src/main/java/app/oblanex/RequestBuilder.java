/*
 * Fluent builder that produces a RequestImpl from a required Config.
 */
package app.oblanex;

import common.Preconditions;

public final class RequestBuilder {

    public Config config;

    public final Request build() {
        // checkPresent guards against setConfig never having been called; the second RequestImpl
        // argument is always null here.
        Preconditions.checkPresent(config, Config.class);
        return new RequestImpl(config, null);
    }

    public final RequestBuilder setConfig(Config config) {
        this.config = config;
        return this;
    }

    public RequestBuilder(BuilderMarker marker) {}
}
