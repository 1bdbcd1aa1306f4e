// Stand-in for media3's DefaultHlsExtractorFactory (the HLS module is not served here): it only
// holds the settings the app passes.
package androidx.media3.exoplayer.hls;

public final class DefaultHlsExtractorFactory {
    /**
     * Both flags are dropped here, unlike media3's class, which uses them when it creates
     * extractors for HLS segments.
     */
    public DefaultHlsExtractorFactory(int payloadReaderFactoryFlags, boolean exposeCea608WhenMissingDeclarations) {
    }
}
