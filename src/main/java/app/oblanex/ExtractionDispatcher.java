/*
 * An empty final class; PackStorage keeps an instance of it as a field.
 */
package app.oblanex;

public final class ExtractionDispatcher {
}
