// Stand-in for media3's HlsMediaSource (the HLS module is not served here): the source fails
// when prepared, so an HLS station takes the player's error path.
package androidx.media3.exoplayer.hls;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.upstream.Allocator;

import java.io.IOException;

public final class HlsMediaSource extends BaseMediaSource {
    private final MediaItem mediaItem;

    private HlsMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    }

    /** Never publishes a timeline; the player reports this error instead. */
    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        throw new IOException("HLS is not supported in this build");
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // media3 builds an HLS media period here instead of throwing.
        throw new UnsupportedOperationException("HLS is not supported in this build");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    protected void releaseSourceInternal() {
    }

    /**
     * Unlike media3's factory, these calls ignore their arguments rather than configuring how
     * playlists and segments load.
     */
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public Factory setExtractorFactory(DefaultHlsExtractorFactory extractorFactory) {
            return this;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
