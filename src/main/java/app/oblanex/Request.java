package app.oblanex;

/**
 * What RequestBuilder builds.
 */
public interface Request {
}
