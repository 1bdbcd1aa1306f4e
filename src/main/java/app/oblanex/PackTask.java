package app.oblanex;

/**
 * What PackExtractionCallback hands back for a status or state request.
 */
public interface PackTask {
}
