/*
 * Implements Request as a config, which Config.find may leave null, plus one untyped extra value.
 */
package app.oblanex;

public final class RequestImpl implements Request {

    public final Config config;

    public final Object extra;

    public RequestImpl(Config config, Object extra) {
        this.config = config;
        this.extra = extra;
    }
}
