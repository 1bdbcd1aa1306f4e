/*
 * Single-method factory interface; provide() returns an Object that callers cast to the type they
 * expect.
 */
package app.oblanex;

public interface Provider {

    Object provide();
}
