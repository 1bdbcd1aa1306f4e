package remote;

/**
 * The connection to the pack service that RequestHandler and PackStorage are built with.
 */
public interface Connection {
}
