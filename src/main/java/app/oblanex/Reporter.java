/*
 * An empty final class; PackService keeps an instance of it as a field.
 */
package app.oblanex;

public final class Reporter {
}
