/*
 * An empty final class with no members or behaviour of its own.
 */
package app.oblanex;

public final class BuilderMarker {
}
