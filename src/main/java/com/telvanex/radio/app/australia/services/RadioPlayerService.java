/*
 * Plays one radio stream with ExoPlayer inside an Android service, and keeps the chosen station,
 * the calling context, the source screen and the player in static fields that activities read and
 * write. A caller first records station, context and source with startPlayback. onCreate then
 * builds the player, onStartCommand publishes the instance and registers four broadcast receivers,
 * and startStream loads the station URL through an HLS or a progressive media source. A listener
 * added to the player turns playback states into a loading dialog, a wifi lock and a custom
 * foreground notification. The notification's buttons reach the static NotificationRadioReceiver,
 * which calls back into the service's play, pause and stop methods through the static instance.
 */
package com.telvanex.radio.app.australia.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.OptIn;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.activities.ActivityCategoryDetails;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.Constants;
import com.telvanex.radio.app.australia.utilities.NetworkUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import loading.LoadingDialog;

import androidx.core.app.NotificationCompat;

/**
 * The service implements Player.Listener, but addPlayerListener adds an anonymous listener to the
 * player rather than the service. Each of the service's own listener overrides only forwards to
 * the interface default, so they add no behaviour. Nearly all state is static, so any screen can
 * reach the player, the station and the dialog without binding.
 */
@OptIn(markerClass = UnstableApi.class)
public class RadioPlayerService extends
                                Service

                                implements
                                Player.Listener {

    /**
     * Context of the screen that started playback. showLoadingDialog builds its dialog on it, so
     * it has to be able to host a window. The stop and error paths cast it to
     * ActivityCategoryDetails or MainActivity, depending on which screen started playback.
     */
    public static Context appContext;
    /**
     * Station that is being played, shared by every caller. It starts as an empty Radio and is
     * replaced by startPlayback. Its name fills the notification text, its image URL the
     * notification picture, and its streamUrl decides what startStream loads.
     */
    public static Radio currentRadio = new Radio();
    /**
     * Holds the most recently built loading dialog. showLoadingDialog replaces it on each call,
     * and the state listener dismisses it on READY, IDLE, ENDED and errors.
     */
    public static LoadingDialog progressDialog;

    /**
     * Records which screen started playback. The error handler switches on it: 2 and 3 are special
     * cases, and any other value is treated as the main screen.
     */
    public static int sourceType;
    /**
     * Set by startPlayback from the network state at that moment, and consumed exactly once by
     * initPlayer, which clears it after turning playWhenReady on.
     */
    public static boolean autoPlayOnStart;
    /**
     * Assigned in onStartCommand, not in onCreate. NotificationRadioReceiver calls through this
     * field, so the notification buttons only work after the service has received a start command.
     */
    public static RadioPlayerService instance;
    public static boolean isActive = false;

    /**
     * Static, so every screen reaches the same player. stopPlayer releases it and sets it to null,
     * and startStream rebuilds it through initPlayer when it finds null. onDestroy releases it but
     * leaves the reference in place.
     */
    public static ExoPlayer exoPlayer;
    /**
     * To hold and release the WiFi resource while streaming
     */
    public WifiManager.WifiLock wifiLock;
    /**
     * Also acts as the marker that the foreground notification exists. While it is null,
     * updateNotification first calls createForegroundNotification to build the views. stopPlayer
     * sets it back to null.
     */
    public NotificationManager notificationManager;
    /**
     * Carries both RemoteViews as its content. updateNotification changes the views in place and
     * rebuilds a Notification from this builder each time it posts.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Notification Remote Views
     */
    public RemoteViews bigNotificationView;
    /**
     * Collapsed layout, kept in step with bigNotificationView. Every state change writes the same
     * text and icons into both, using their own view ids.
     */
    public RemoteViews smallNotificationView;

    /**
     * Broadcast intents for the notification buttons, all aimed at NotificationRadioReceiver and
     * created in createForegroundNotification. They share request code 12345 and differ only in
     * their action: Playing, Pause or Stop.
     */
    public PendingIntent playIntent;
    public PendingIntent stopIntent;
    public PendingIntent pauseIntent;
    /**
     * Remembers that a connectivity loss was seen, so only the first "available" status after a
     * loss restarts the stream.
     */
    public boolean connectivityLost;
    /**
     * Returned from onBind, so a bound client in this process reaches the service object through
     * LocalBinder.getService.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Relays the app's own CONNECTIVITY_CHANGE broadcast onward as CONNECTIVITY_LOST or
     * CONNECTIVITY_DISPO. When the network returns after a recorded loss, it restarts the stream.
     */
    public final BroadcastReceiver connectivityReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(
                        Context context,

                        Intent intent) {

                    String action =
                            intent.getAction();

                    // An intent without an action is ignored before the switch, which could not
                    // handle a null string.
                    if (action == null) return;

                    // Only CONNECTIVITY_CHANGE is handled, which is also the only action the
                    // filter from registerConnectivityReceiver lets through.
                    switch (action) {

                        case "CONNECTIVITY_CHANGE":

                            // Status 0 means no connection. An intent without the extra also reads
                            // as 0, so it is treated as a loss.
                            int status =
                                    intent.getIntExtra(
                                            "connectivity_status",
                                            0);

                            Intent connectivityIntent =
                                    new Intent();

                            if (status == 0) {

                                connectivityIntent.setAction(
                                        "CONNECTIVITY_LOST");

                                sendBroadcast(
                                        connectivityIntent);

                                // Only a loss sets the flag. Repeated loss broadcasts just set it
                                // again and rebroadcast CONNECTIVITY_LOST each time.
                                connectivityLost =
                                        true;

                            } else {

                                // CONNECTIVITY_DISPO is rebroadcast for every non-zero status,
                                // whether or not a loss came before it.
                                connectivityIntent.setAction(
                                        "CONNECTIVITY_DISPO");

                                sendBroadcast(
                                        connectivityIntent);

                                // Example: statuses 0 then 1 restart the stream once. A following
                                // 1 finds the flag false and only rebroadcasts, so an already
                                // playing stream is not reloaded.
                                if (connectivityLost) {

                                    connectivityLost =
                                            false;

                                    // startStream reloads currentRadio's URL from scratch, so the
                                    // loading dialog appears again and the wifi lock is acquired
                                    // again.
                                    startStream();
                                }
                            }
                            break;
                    }
                }
            };



    public final BroadcastReceiver cancelReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(
                        Context context,

                        Intent intent) {

                    // Hides only notification id 1. The player keeps its state, and the next
                    // updateNotification posts the notification again.
                    cancelNotification();
                }
            };



    public final BroadcastReceiver playReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(
                        Context context,

                        Intent intent) {

                    // play calls exoPlayer directly, so this receiver needs an existing player.
                    play();
                }
            };



    public final BroadcastReceiver stopReceiver =
            new BroadcastReceiver() {

                @Override
                public void onReceive(
                        Context context,

                        Intent intent) {

                    // First lets the starting activity update its screen, then tears down the
                    // player, the notification and the wifi lock.
                    notifyActivityStop();
                }
            };




    public static Context getAppContext() {
        return appContext;
    }

    public static int getSourceType() {
        return sourceType;
    }

    public static RadioPlayerService getInstance() { // Use getInstance() method to get the instance of this service
        return instance;
    }

    public static Radio getCurrentRadio() { // Use getCurrentRadio() method to fetch current radio
        return currentRadio;
    }

    public static void setAppContext(Context context) { // Use setAppContext() method to set app context
        appContext = context;
    }

    public static void startPlayback(Context context,
                                     Radio radio, int source) { // Stores the radio to play and where it was started from

        RadioPlayerService.appContext =
                context;

        currentRadio =
                radio;

        sourceType =
                source;

        // Only initPlayer reads this, and it runs from onCreate or from startStream when no player
        // exists. startStream also calls enablePlayWhenReady, so a started stream plays whatever
        // this value is.
        autoPlayOnStart =
                NetworkUtil.isNetworkAvailable(
                        context);

    }

    @Override

    public void onAudioAttributesChanged(
            final AudioAttributes audioAttributes
    ) {

        Player.Listener.super.onAudioAttributesChanged(
                audioAttributes);
    }

    @Override

    public void onAudioSessionIdChanged(
            final int audioSessionId
    ) {

        Player.Listener.super.onAudioSessionIdChanged(
                audioSessionId);
    }

    @Override

    public void onAvailableCommandsChanged(
            final Player.Commands availableCommands
    ) {

        Player.Listener.super.onAvailableCommandsChanged(
                availableCommands);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android calls onCreate before onStartCommand, so the player and its listener already
        // exist when the start command registers the receivers.
        initPlayer();
    }

    @Override

    public void onCues(
            final CueGroup cueGroup
    ) {

        Player.Listener.super.onCues(
                cueGroup);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in order: hide the notification, unregister the four receivers, then
        // release the player. Everything is in one try block, so the first exception skips every
        // later step.
        try {
            if (notificationManager != null) {
                notificationManager.cancel(
                        1);
            }

            unregisterReceiver(playReceiver);

            unregisterReceiver(stopReceiver);

            unregisterReceiver(cancelReceiver);

            unregisterReceiver(connectivityReceiver);
            Constants.isServiceRunning =
                    false;

            // The field may already be null, because stopPlayer released the player and cleared it
            // before asking the service to stop.
            if (exoPlayer != null) {

                exoPlayer.release();

                exoPlayer.removeListener(this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override

    public void onDeviceInfoChanged(
            final DeviceInfo deviceInfo
    ) {

        Player.Listener.super.onDeviceInfoChanged(
                deviceInfo);
    }

    @Override

    public void onDeviceVolumeChanged(
            final int volume,
            final boolean muted
    ) {

        Player.Listener.super.onDeviceVolumeChanged(
                volume,
                muted);
    }

    @Override

    public void onEvents(
            final Player player,
            final Player.Events events
    ) {

        Player.Listener.super.onEvents(
                player,
                events);
    }

    @Override

    public void onIsLoadingChanged(
            final boolean isLoading
    ) {

        Player.Listener.super.onIsLoadingChanged(
                isLoading);
    }

    @Override

    public void onIsPlayingChanged(
            final boolean isPlaying
    ) {

        Player.Listener.super.onIsPlayingChanged(
                isPlaying);
    }

    @Override

    public void onLoadingChanged(
            final boolean isLoading
    ) {

        Player.Listener.super.onLoadingChanged(
                isLoading);
    }

    @Override

    public void onMaxSeekToPreviousPositionChanged(
            final long maxSeekToPreviousPositionMs
    ) {

        Player.Listener.super.onMaxSeekToPreviousPositionChanged(
                maxSeekToPreviousPositionMs);
    }

    @Override

    public void onMediaItemTransition(
            final MediaItem mediaItem,
            final int reason
    ) {

        Player.Listener.super.onMediaItemTransition(
                mediaItem,
                reason);
    }

    @Override

    public void onMediaMetadataChanged(
            final MediaMetadata mediaMetadata
    ) {

        Player.Listener.super.onMediaMetadataChanged(
                mediaMetadata);
    }

    @Override

    public void onMetadata(
            final Metadata metadata
    ) {

        Player.Listener.super.onMetadata(
                metadata);
    }

    @Override

    public void onPlayWhenReadyChanged(
            final boolean playWhenReady,
            final int reason
    ) {

        Player.Listener.super.onPlayWhenReadyChanged(
                playWhenReady,
                reason);
    }

    @Override

    public void onPlaybackParametersChanged(
            final PlaybackParameters playbackParameters
    ) {

        Player.Listener.super.onPlaybackParametersChanged(
                playbackParameters);
    }

    @Override

    public void onPlaybackStateChanged(
            final int playbackState
    ) {

        Player.Listener.super.onPlaybackStateChanged(
                playbackState);
    }

    @Override

    public void onPlaybackSuppressionReasonChanged(
            final int playbackSuppressionReason
    ) {

        Player.Listener.super.onPlaybackSuppressionReasonChanged(
                playbackSuppressionReason);
    }

    @Override

    public void onPlayerError(
            final PlaybackException error
    ) {

        Player.Listener.super.onPlayerError(
                error);
    }

    @Override

    public void onPlayerErrorChanged(
            final PlaybackException error
    ) {

        Player.Listener.super.onPlayerErrorChanged(
                error);
    }

    @Override

    public void onPlayerStateChanged(
            final boolean playWhenReady,
            final int playbackState
    ) {

        Player.Listener.super.onPlayerStateChanged(
                playWhenReady,
                playbackState);
    }

    @Override

    public void onPlaylistMetadataChanged(
            final MediaMetadata mediaMetadata
    ) {

        Player.Listener.super.onPlaylistMetadataChanged(
                mediaMetadata);
    }

    @Override

    public void onPositionDiscontinuity(
            final int reason
    ) {

        Player.Listener.super.onPositionDiscontinuity(
                reason);
    }

    @Override

    public void onRenderedFirstFrame() {

        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override

    public void onRepeatModeChanged(
            final int repeatMode
    ) {

        Player.Listener.super.onRepeatModeChanged(
                repeatMode);
    }

    @Override

    public void onSeekBackIncrementChanged(
            final long seekBackIncrementMs
    ) {

        Player.Listener.super.onSeekBackIncrementChanged(
                seekBackIncrementMs);
    }

    @Override

    public void onSeekForwardIncrementChanged(
            final long seekForwardIncrementMs
    ) {

        Player.Listener.super.onSeekForwardIncrementChanged(
                seekForwardIncrementMs);
    }

    @Override

    public void onShuffleModeEnabledChanged(
            final boolean shuffleModeEnabled
    ) {

        Player.Listener.super.onShuffleModeEnabledChanged(
                shuffleModeEnabled);
    }

    @Override

    public void onSkipSilenceEnabledChanged(
            final boolean skipSilenceEnabled
    ) {

        Player.Listener.super.onSkipSilenceEnabledChanged(
                skipSilenceEnabled);
    }

    @Override
    public int onStartCommand(
            Intent intent,

            int flags,

            int startId) {

        // The instance is published on each start command. Until the first one arrives, instance
        // stays null and NotificationRadioReceiver's calls through it fail inside its catch.
        RadioPlayerService.instance =
                this;

        // These registrations run on every start command, not only on the first one.
        registerPlayReceiver();

        registerStopReceiver();

        registerCancelReceiver();

        registerConnectivityReceiver();

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so the static state is only rebuilt when the app starts it again.
        return START_NOT_STICKY;
    }

    @Override

    public void onSurfaceSizeChanged(
            final int width,
            final int height
    ) {

        Player.Listener.super.onSurfaceSizeChanged(
                width,
                height);
    }

    @Override

    public void onTimelineChanged(
            final Timeline timeline,
            final int reason
    ) {

        Player.Listener.super.onTimelineChanged(
                timeline,
                reason);
    }

    @Override

    public void onTrackSelectionParametersChanged(
            final TrackSelectionParameters parameters
    ) {

        Player.Listener.super.onTrackSelectionParametersChanged(
                parameters);
    }

    @Override

    public void onTracksChanged(
            final Tracks tracks
    ) {

        Player.Listener.super.onTracksChanged(
                tracks);
    }

    @Override

    public void onVideoSizeChanged(
            final VideoSize videoSize
    ) {

        Player.Listener.super.onVideoSizeChanged(
                videoSize);
    }

    @Override

    public void onVolumeChanged(
            final float volume
    ) {

        Player.Listener.super.onVolumeChanged(
                volume);
    }

    public final void registerStopReceiver() {
        final IntentFilter intentFilter =
                new IntentFilter("com.telvanex.radio.app.australia.audioplayer.StopRadio");

        try {
            // From Android 13 (TIRAMISU), the receiver is registered with RECEIVER_NOT_EXPORTED,
            // so only broadcasts from this app reach it. The return skips the older two-argument
            // call used on earlier versions.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                        stopReceiver,

                        intentFilter,

                        Context.RECEIVER_NOT_EXPORTED);

                return;
            }

            registerReceiver(
                    stopReceiver,

                    intentFilter);
        } catch (Exception e) {
            // A failed registration is only printed. The service keeps running without that
            // receiver.
            e.printStackTrace();
        }
    }

    /**
     * appContext must be an Activity, because a dialog needs an activity window. Each call builds
     * a new dialog and acquires the service's one wifi lock, created on the first call.
     */
    public final void showLoadingDialog() {
        // The dialog held in progressDialog is overwritten here without being dismissed. The
        // BUFFERING branch of the state listener dismisses a showing dialog before calling this
        // method, but startStream calls it directly.
        progressDialog =
                new LoadingDialog.Builder(
                        appContext)

                        .setStyle(
                                101)

                        .setProgressColor(
                                Color.BLUE)

                        .setMessage(
                                appContext.getString(
                                        R.string.radio_loading))

                        .setMessageColor(
                                Color.DKGRAY)

                        .build();

        progressDialog.setCanceledOnTouchOutside(
                false);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.show();

        // The dialog can be cancelled with Back but not by a touch outside it. Cancelling runs
        // onDialogCancelled, which asks the system to stop the service.
        progressDialog.setCancelable(
                true);

        progressDialog.setOnCancelListener(
                RadioPlayerService.this::onDialogCancelled);

        // Hold a wifi lock while the stream is loading. It is not reference counted, so acquiring
        // it again while held changes nothing and one release frees it.
        if (wifiLock == null) {
            wifiLock =
                    ((WifiManager) getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE)).createWifiLock(
                            WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                            "MyWifiLock");

            wifiLock.setReferenceCounted(false);
        }

        // This lock is released by stopPlayer, and by the ENDED and default branches of the state
        // listener when a dialog is still showing. READY and IDLE leave it held.
        wifiLock.acquire();
    }

    /**
     * The foreground notification is created first when none exists and currentRadio has a name,
     * so a service created before any station is chosen shows none. Otherwise updateNotification
     * creates it at the first state change. Each call adds one more listener, and initPlayer calls
     * this once per new player.
     */
    public void addPlayerListener() { // Set a listener for the player to observe for state and events
        if (notificationManager == null &&
                !currentRadio.getName().isEmpty()) {
            createForegroundNotification();
        }

        exoPlayer.addListener(
                new Player.Listener() {

                    @Override
                    public void onPlaybackStateChanged(
                            int playbackState) {

                        // Each state updates the dialog. ENDED, BUFFERING and READY also update
                        // the notification, while IDLE leaves the notification as it was.
                        switch (playbackState) {
                            // A stream that ends is reported to the user with the
                            // url_radio_not_play message, and the notification switches to the
                            // paused layout, which also broadcasts PAUSED_RADIO.
                            case Player.STATE_ENDED:
                                if (progressDialog != null &&
                                        progressDialog.isShowing()) {

                                    progressDialog.dismiss();

                                    // The lock is released only when a dialog was still up. If no
                                    // dialog is showing, the lock stays in whatever state it was.
                                    wifiLock.release();
                                }

                                Toast.makeText(
                                        getAppContext(),

                                        getAppContext().getResources()
                                                .getString(
                                                        R.string.url_radio_not_play),
                                        Toast.LENGTH_SHORT)
                                        .show();

                                updateNotification(
                                        "Pause");

                                break;

                            // Both branches end in a fresh dialog. A rebuffer in the middle of
                            // playback therefore shows the loading dialog again and acquires the
                            // wifi lock again.
                            case Player.STATE_BUFFERING:
                                // Radio is buffering / loading
                                if (progressDialog != null &&
                                        progressDialog.isShowing()) {

                                    progressDialog.dismiss();

                                    showLoadingDialog();
                                } else {

                                    showLoadingDialog();
                                }

                                // If no notification exists yet, updateNotification creates the
                                // foreground notification at this point, even for a station with
                                // an empty name.
                                updateNotification(
                                        "Buffering");

                                break;

                            // Only the dialog goes away. The wifi lock stays held for the whole
                            // time the stream plays.
                            case Player.STATE_READY:
                                // Playback is ready
                                if (progressDialog != null &&
                                        progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                }

                                updateNotification(
                                        "Playing");

                                break;

                            // The player is IDLE after stop and after an error. Only the dialog is
                            // closed here, and the notification keeps its last state.
                            case Player.STATE_IDLE:
                                // Media is not ready to play
                                if (progressDialog != null &&
                                        progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                }

                                break;

                            // The four Player states are all handled above, so this branch runs
                            // only for a value outside them.
                            default:
                                if (progressDialog != null &&
                                        progressDialog.isShowing()) {

                                    progressDialog.dismiss();

                                    wifiLock.release();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onAudioAttributesChanged(
                            final AudioAttributes audioAttributes
                    ) {
                        Player.Listener.super.onAudioAttributesChanged(
                                audioAttributes);
                    }

                    @Override
                    public void onAudioSessionIdChanged(
                            final int audioSessionId
                    ) {
                        Player.Listener.super.onAudioSessionIdChanged(
                                audioSessionId);
                    }

                    @Override
                    public void onAvailableCommandsChanged(
                            final Player.Commands availableCommands
                    ) {
                        Player.Listener.super.onAvailableCommandsChanged(
                                availableCommands);
                    }

                    @Override
                    public void onCues(
                            final CueGroup cueGroup
                    ) {
                        Player.Listener.super.onCues(
                                cueGroup);
                    }

                    @Override
                    public void onDeviceInfoChanged(
                            final DeviceInfo deviceInfo
                    ) {
                        Player.Listener.super.onDeviceInfoChanged(
                                deviceInfo);
                    }

                    @Override
                    public void onDeviceVolumeChanged(
                            final int volume,
                            final boolean muted
                    ) {
                        Player.Listener.super.onDeviceVolumeChanged(
                                volume,
                                muted);
                    }

                    @Override
                    public void onEvents(
                            final Player player,
                            final Player.Events events
                    ) {
                        Player.Listener.super.onEvents(
                                player,
                                events);
                    }

                    @Override
                    public void onIsLoadingChanged(
                            final boolean isLoading
                    ) {
                        Player.Listener.super.onIsLoadingChanged(
                                isLoading);
                    }

                    @Override
                    public void onIsPlayingChanged(
                            final boolean isPlaying
                    ) {
                        Player.Listener.super.onIsPlayingChanged(
                                isPlaying);
                    }

                    @Override
                    public void onLoadingChanged(
                            final boolean isLoading
                    ) {
                        Player.Listener.super.onLoadingChanged(
                                isLoading);
                    }

                    @Override
                    public void onMaxSeekToPreviousPositionChanged(
                            final long maxSeekToPreviousPositionMs
                    ) {
                        Player.Listener.super.onMaxSeekToPreviousPositionChanged(
                                maxSeekToPreviousPositionMs);
                    }

                    @Override
                    public void onMediaItemTransition(
                            final MediaItem mediaItem,
                            final int reason
                    ) {
                        Player.Listener.super.onMediaItemTransition(
                                mediaItem,
                                reason);
                    }

                    @Override
                    public void onMediaMetadataChanged(
                            final MediaMetadata mediaMetadata
                    ) {
                        Player.Listener.super.onMediaMetadataChanged(
                                mediaMetadata);
                    }

                    @Override
                    public void onMetadata(
                            final Metadata metadata
                    ) {
                        Player.Listener.super.onMetadata(
                                metadata);
                    }

                    @Override
                    public void onPlayWhenReadyChanged(
                            final boolean playWhenReady,
                            final int reason
                    ) {
                        Player.Listener.super.onPlayWhenReadyChanged(
                                playWhenReady,
                                reason);
                    }

                    @Override
                    public void onPlaybackParametersChanged(
                            final PlaybackParameters playbackParameters
                    ) {
                        Player.Listener.super.onPlaybackParametersChanged(
                                playbackParameters);
                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(
                            final int playbackSuppressionReason
                    ) {
                        Player.Listener.super.onPlaybackSuppressionReasonChanged(
                                playbackSuppressionReason);
                    }

                    @Override
                    public void onPlayerError(
                            final PlaybackException error
                    ) {

                        // The dialog is dismissed without checking isShowing. Unlike the ENDED
                        // branch, this path does not touch the wifi lock.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(
                                        RadioPlayerService.getAppContext(),

                                        RadioPlayerService.getAppContext()
                                                .getResources()
                                                .getString(
                                                        R.string.radio_not_play),
                                        Toast.LENGTH_SHORT)
                                .show();

                        // sourceType chooses which screen is refreshed. For example, 2 pauses and
                        // calls showNowPlaying on ActivityCategoryDetails, 3 only pauses, and 0, 1
                        // or any other value pauses and refreshes MainActivity.
                        switch (RadioPlayerService.getSourceType()) {

                            case 2:
                                // isPlaying reads playWhenReady, so pause runs only when playback
                                // was requested. pause also switches the notification to paused.
                                if (isPlaying()) {

                                    pause();
                                }

                                // This cast requires appContext to be an ActivityCategoryDetails
                                // whenever sourceType is 2.
                                ActivityCategoryDetails activityCategoryDetails =
                                        (ActivityCategoryDetails) getAppContext();

                                activityCategoryDetails.showNowPlaying();

                                break;

                            case 3:

                                if (isPlaying()) {

                                    pause();
                                }

                                break;

                            default:

                                if (isPlaying()) {

                                    pause();
                                }

                                // For every source other than 2 and 3, this cast requires
                                // appContext to be a MainActivity.
                                MainActivity activity =
                                        (MainActivity) RadioPlayerService.getAppContext();

                                activity.updateNowPlaying();

                                break;
                        }
                    }

                    @Override
                    public void onPlayerErrorChanged(
                            final PlaybackException error
                    ) {
                        Player.Listener.super.onPlayerErrorChanged(
                                error);
                    }

                    @Override
                    public void onPlayerStateChanged(
                            final boolean playWhenReady,
                            final int playbackState
                    ) {
                        Player.Listener.super.onPlayerStateChanged(
                                playWhenReady,
                                playbackState);
                    }

                    @Override
                    public void onPlaylistMetadataChanged(
                            final MediaMetadata mediaMetadata
                    ) {
                        Player.Listener.super.onPlaylistMetadataChanged(
                                mediaMetadata);
                    }

                    @Override
                    public void onPositionDiscontinuity(
                            final int reason
                    ) {
                        Player.Listener.super.onPositionDiscontinuity(
                                reason);
                    }

                    @Override
                    public void onRenderedFirstFrame() {
                        Player.Listener.super.onRenderedFirstFrame();
                    }

                    @Override
                    public void onRepeatModeChanged(
                            final int repeatMode
                    ) {
                        Player.Listener.super.onRepeatModeChanged(
                                repeatMode);
                    }

                    @Override
                    public void onSeekBackIncrementChanged(
                            final long seekBackIncrementMs
                    ) {
                        Player.Listener.super.onSeekBackIncrementChanged(
                                seekBackIncrementMs);
                    }

                    @Override
                    public void onSeekForwardIncrementChanged(
                            final long seekForwardIncrementMs
                    ) {
                        Player.Listener.super.onSeekForwardIncrementChanged(
                                seekForwardIncrementMs);
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(
                            final boolean shuffleModeEnabled
                    ) {
                        Player.Listener.super.onShuffleModeEnabledChanged(
                                shuffleModeEnabled);
                    }

                    @Override
                    public void onSkipSilenceEnabledChanged(
                            final boolean skipSilenceEnabled
                    ) {
                        Player.Listener.super.onSkipSilenceEnabledChanged(
                                skipSilenceEnabled);
                    }

                    @Override
                    public void onSurfaceSizeChanged(
                            final int width,
                            final int height
                    ) {
                        Player.Listener.super.onSurfaceSizeChanged(
                                width,
                                height);
                    }

                    @Override
                    public void onTimelineChanged(
                            final Timeline timeline,
                            final int reason
                    ) {
                        Player.Listener.super.onTimelineChanged(
                                timeline,
                                reason);
                    }

                    @Override
                    public void onTrackSelectionParametersChanged(
                            final TrackSelectionParameters parameters
                    ) {
                        Player.Listener.super.onTrackSelectionParametersChanged(
                                parameters);
                    }

                    @Override
                    public void onTracksChanged(
                            final Tracks tracks
                    ) {
                        Player.Listener.super.onTracksChanged(
                                tracks);
                    }

                    @Override
                    public void onVideoSizeChanged(
                            final VideoSize videoSize
                    ) {
                        Player.Listener.super.onVideoSizeChanged(
                                videoSize);
                    }

                    @Override
                    public void onVolumeChanged(
                            final float volume
                    ) {
                        Player.Listener.super.onVolumeChanged(
                                volume);
                    }

                    @Override
                    public void onCues(
                            final List<Cue> cues
                    ) {
                        Player.Listener.super.onCues(cues);
                    }

                    @Override
                    public void onPositionDiscontinuity(
                            final Player.PositionInfo oldPosition,
                            final Player.PositionInfo newPosition,
                            final int reason
                    ) {
                        Player.Listener.super.onPositionDiscontinuity(
                                oldPosition,
                                newPosition,
                                reason);
                    }
                }
        );
    }

    public void notifyActivityStop() {

        try {

            // Any context that is not an ActivityCategoryDetails is cast to MainActivity. If that
            // cast or the activity call throws, the catch runs and stopPlayer is skipped.
            if (appContext instanceof ActivityCategoryDetails) {

                ActivityCategoryDetails activityCategoryDetails =
                        (ActivityCategoryDetails) appContext;

                activityCategoryDetails.stopPlayback();

            } else {

                MainActivity mainActivity =
                        (MainActivity) appContext;

                mainActivity.stopPlayback();
            }

            // Runs after the activity has updated its controls, and releases the player, the
            // notification and the wifi lock.
            stopPlayer();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Enable the player to play when it is ready
     */
    public void enablePlayWhenReady() {
        try {
            // Does nothing when no player exists. With a prepared player, playback starts as soon
            // as enough is buffered.
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelNotification() {
        // Only hides notification id 1. The player is not touched, and the next updateNotification
        // posts the notification again.
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    /**
     * @param playbackStatus Updates Notification State
     *
     * Constants -
     *              1.Stop
     *
     *              2.Pause
     *
     *              3. Playing
     */
    public final void updateNotification(String playbackStatus) {
        // If Manager is NULL, instantiate it
        if (notificationManager == null) {
            // The views, PendingIntents and builder used below are all assigned by
            // createForegroundNotification. It sets notificationManager only after setting those.
            createForegroundNotification();
        }

        // The name is lowercased before the entity is replaced. "ROCK &AMP; ROLL" becomes "rock
        // &amp; roll" and then "rock & roll". This step needs bigNotificationView and
        // smallNotificationView, which createForegroundNotification builds for any currentRadio,
        // also one with an empty name.
        bigNotificationView.setTextViewText(
                R.id.tv_station_name,

                RadioPlayerService.currentRadio.getName()
                        .toLowerCase()
                        .replace(
                                "&amp;",
                                "&"));

        smallNotificationView.setTextViewText(
                R.id.tv_small_notification_station_name,

                RadioPlayerService.currentRadio.getName()
                        .toLowerCase()
                        .replace(
                                "&amp;",
                                "&"));

        // A status other than the three handled strings only refreshes the station name in the
        // views and posts nothing.
        switch (playbackStatus) {

            case "Playing":

                // The PLAYING_RADIO broadcast goes through appContext, so screens listening for it
                // can update their own controls.
                Intent playingIntent = new Intent();

                playingIntent.setAction(
                        "PLAYING_RADIO");

                appContext.sendBroadcast(
                        playingIntent);

                notificationBuilder.setContentText(
                        appContext.getString(
                                R.string.message_playing));

                // While playing or paused, the notification is ongoing and not auto-cancelled, so
                // the user cannot swipe it away. The Stop case reverses both settings.
                notificationBuilder.setAutoCancel(
                        false);

                notificationBuilder.setOngoing(
                        true);

                bigNotificationView.setTextViewText(
                        R.id.tv_station_category,

                        appContext.getString(
                                R.string.message_playing));

                // While playing, the play/pause button shows ic_pause and fires pauseIntent. The
                // paused and stopped states both swap it back to ic_start and playIntent.
                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_play_pause,

                        R.drawable.ic_pause);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_play_pause,

                        pauseIntent);

                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_stop,

                        R.drawable.ic_stop);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_stop,

                        stopIntent);

                smallNotificationView.setTextViewText(
                        R.id.tv_small_notification_station_category,

                        appContext.getString(
                                R.string.message_playing));

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_play_pause,

                        R.drawable.ic_pause);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_play_pause,

                        pauseIntent);

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_stop,

                        R.drawable.ic_stop);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_stop,

                        stopIntent);

                // The image loads asynchronously. The callbacks change the RemoteViews and post the
                // notification again, unless the player was stopped meanwhile.
                final Target notificationImageTarget =
                        new Target() {
                            @Override
                            public void onBitmapLoaded(
                                    final Bitmap resource,

                                    final Picasso.LoadedFrom loadedFrom
                            ) {
                                bigNotificationView
                                        .setImageViewBitmap(
                                                R.id.iv_notification_station_image,
                                                resource);

                                smallNotificationView
                                        .setImageViewBitmap(
                                                R.id.iv_small_notification_station_image,
                                                resource);

                                if (notificationManager != null) {
                                    notificationManager.notify(
                                            1,

                                            notificationBuilder.build());
                                }
                            }

                            @Override
                            public void onBitmapFailed(
                                    final Exception ex,

                                    final Drawable drawable
                            ) {
                                // If the image fails to load, both layouts fall back to the
                                // launcher icon, so the notification still shows a picture.
                                bigNotificationView
                                        .setImageViewResource(
                                                R.id.iv_notification_station_image,
                                                R.mipmap.ic_launcher);

                                smallNotificationView
                                        .setImageViewResource(
                                                R.id.iv_small_notification_station_image,
                                                R.mipmap.ic_launcher);

                                if (notificationManager != null) {
                                    notificationManager.notify(
                                            1,

                                            notificationBuilder.build());
                                }
                            }

                            @Override
                            public void onPrepareLoad(
                                    final Drawable placeholder
                            ) {
                                /*NA*/
                            }
                        };

                // The image is fetched on every Playing update, so each resume loads the station's
                // image URL again.
                Picasso.get()
                        .load(
                                RadioPlayerService.currentRadio.getImageUrl())

                        .into(
                                notificationImageTarget);

                // Posted at once, with the image from the last load or none on the first play. The
                // Picasso callbacks post again when the image is set.
                notificationManager.notify(
                        1,

                        notificationBuilder.build());

                break;

            // Makes the same layout changes as Stop, except that the notification stays ongoing
            // and the text reads paused.
            case "Pause":

                Intent pausedIntent = new Intent();

                pausedIntent.setAction(
                        "PAUSED_RADIO");

                appContext.sendBroadcast(
                        pausedIntent);

                notificationBuilder.setContentText(
                        appContext.getString(
                                R.string.message_paused));

                notificationBuilder.setAutoCancel(
                        false);

                notificationBuilder.setOngoing(
                        true);

                bigNotificationView.setTextViewText(
                        R.id.tv_station_category,

                        appContext.getString(
                                R.string.message_paused));

                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_play_pause,

                        R.drawable.ic_start);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_play_pause,

                        playIntent);

                smallNotificationView.setTextViewText(
                        R.id.tv_small_notification_station_category,

                        appContext.getString(
                                R.string.message_paused));

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_play_pause,

                        R.drawable.ic_start);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_play_pause,

                        playIntent);

                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_stop,

                        R.drawable.ic_stop);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_stop,

                        stopIntent);

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_stop,

                        R.drawable.ic_stop);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_stop,

                        stopIntent);

                notificationManager.notify(
                        1,

                        notificationBuilder.build());

                break;

            // Auto-cancel is turned on and ongoing off, so the stopped notification can be swiped
            // away and is removed when tapped.
            case "Stop":

                Intent stoppedIntent = new Intent();

                stoppedIntent.setAction(
                        "STOPPED_RADIO");

                appContext.sendBroadcast(
                        stoppedIntent);

                notificationBuilder.setContentText(
                        appContext.getString(
                                R.string.message_stopped));

                notificationBuilder.setAutoCancel(
                        true);

                notificationBuilder.setOngoing(
                        false);

                bigNotificationView.setTextViewText(
                        R.id.tv_station_category,

                        appContext.getString(
                                R.string.message_stopped));

                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_play_pause,

                        R.drawable.ic_start);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_play_pause,

                        playIntent);

                bigNotificationView.setImageViewResource(
                        R.id.iv_player_station_stop,

                        R.drawable.ic_stop);

                bigNotificationView.setOnClickPendingIntent(
                        R.id.iv_player_station_stop,

                        stopIntent);

                smallNotificationView.setTextViewText(
                        R.id.tv_small_notification_station_category,

                        appContext.getString(
                                R.string.message_stopped));

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_play_pause,

                        R.drawable.ic_start);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_play_pause,

                        playIntent);

                smallNotificationView.setImageViewResource(
                        R.id.iv_small_notification_player_station_stop,

                        R.drawable.ic_stop);

                smallNotificationView.setOnClickPendingIntent(
                        R.id.iv_small_notification_player_station_stop,

                        stopIntent);

                notificationManager.notify(
                        1,

                        notificationBuilder.build());

                break;
        }
    }

    /**
     * Stops Player Service
     */
    public final void stopPlayer() {

        // Every step is inside this check, so when no player exists the notification, the
        // foreground state and the wifi lock are left untouched.
        if (exoPlayer != null) {

            exoPlayer.setPlayWhenReady(false);

            exoPlayer.stop();

            exoPlayer.release();

            // Setting the field to null after release makes startStream build a new player, with a
            // new listener, through initPlayer.
            exoPlayer = null;

            // stopSelf only asks the system to stop the service. The rest of this method still
            // runs first, and onDestroy comes later.
            stopSelf();

            if (notificationManager != null) {
                // cancelAll removes every notification this app has posted, not only id 1.
                notificationManager.cancelAll();
            }

            // Setting both to null makes the next updateNotification, or addPlayerListener with a
            // named station, build a fresh foreground notification.
            notificationManager = null;

            notificationBuilder = null;

            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.N) {

                // From API 24 the flag form STOP_FOREGROUND_REMOVE is used. Older versions take
                // the boolean form, where true also removes the notification.
                stopForeground(
                        STOP_FOREGROUND_REMOVE);

            } else {
                //noinspection deprecation
                stopForeground(
                        true);
            }

            // The lock object is kept after release, and the next showLoadingDialog acquires it
            // again instead of creating a new one.
            if (wifiLock != null) {

                wifiLock.release();
            }
        }
    }

    public final String buildUserAgent() {

        // Util.getUserAgent combines the given name, here the class's simple name, with the app's
        // version name and the Android release. startStream sends the result as the HTTP
        // User-Agent.
        return Util.getUserAgent(
                this,

                this.getClass()
                        .getSimpleName());
    }

    /**
     * Listens for the app's own CONNECTIVITY_CHANGE action, not a system broadcast. With
     * RECEIVER_NOT_EXPORTED on Android 13 and later, only this app can deliver it.
     */
    public final void registerConnectivityReceiver() {
        IntentFilter intentFilter =
                new IntentFilter(
                        "CONNECTIVITY_CHANGE");

        try {
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                        connectivityReceiver,

                        intentFilter,

                        Context.RECEIVER_NOT_EXPORTED);

                return;
            }

            registerReceiver(
                    connectivityReceiver,

                    intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notification Handling
     */
    public final void createForegroundNotification() {
        /*Only addPlayerListener waits for the station's name; updateNotification creates the
          notification for any chosen station, also one with an empty name */

        if (currentRadio != null) {

            // Any exception in this block is printed. Fields assigned before the failing step keep
            // their new values, and the later ones stay as they were.
            try {
                // Open Main Activity from the notification
                Intent notificationIntent =
                        new Intent(
                                this,

                                MainActivity.class);

                // FLAG_UPDATE_CURRENT updates the extras of a matching existing PendingIntent.
                // FLAG_IMMUTABLE is added when AppUtils.needsImmutableFlag returns true, since
                // Android 12 and later require a mutability flag.
                int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

                if (AppUtils.needsImmutableFlag()) {

                    pendingIntentFlag =
                            PendingIntent.FLAG_UPDATE_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE;
                }

                // Tapping the body of the notification opens MainActivity, using request code 0.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(
                                this,

                                0,

                                notificationIntent,

                                pendingIntentFlag);

                bigNotificationView =
                        new RemoteViews(
                                getPackageName(),

                                R.layout.layout_custom_big_notification);

                smallNotificationView =
                        new RemoteViews(
                                getPackageName(),

                                R.layout.layout_custom_notification);

                // The same Intent object gets a new action before each getBroadcast call. The
                // actions Playing, Pause and Stop are the cases NotificationRadioReceiver switches
                // on.
                Intent buttonIntent =
                        new Intent(
                                this,

                                NotificationRadioReceiver.class);

                // Play Button
                buttonIntent.setAction(
                        "Playing");

                playIntent =
                        PendingIntent.getBroadcast(
                                this,

                                12345,

                                buttonIntent,

                                pendingIntentFlag);

                // Pause Button
                buttonIntent.setAction(
                        "Pause");

                pauseIntent =
                        PendingIntent.getBroadcast(
                                this,

                                12345,

                                buttonIntent,

                                pendingIntentFlag);

                // Stop Button
                buttonIntent.setAction(
                        "Stop");

                stopIntent =
                        PendingIntent.getBroadcast(
                                this,

                                12345,

                                buttonIntent,

                                pendingIntentFlag);

                // Assigned only after the views and PendingIntents exist, which is what lets
                // updateNotification use a non-null manager as its sign that they are ready.
                notificationManager =
                        (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);

                // Notification channels exist from Android 8 (O). Creating the channel again with
                // the same id does not add a second channel.
                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.O) {

                    // IMPORTANCE_LOW shows the notification without sound, and vibration is turned
                    // off as well.
                    NotificationChannel notificationChannel =
                            new NotificationChannel(
                                    "radio_channel",

                                    getString(
                                            R.string.app_name),

                                    NotificationManager.IMPORTANCE_LOW);

                    notificationChannel.enableVibration(
                            false);

                    notificationManager.createNotificationChannel(
                            notificationChannel);
                }

                // notification builder
                notificationBuilder =
                        new NotificationCompat.Builder(
                                this,

                                "radio_channel")

                                .setContentTitle(
                                        currentRadio.name.replace(
                                                "&amp;",
                                                "&"))

                                .setSmallIcon(
                                        R.mipmap.ic_launcher)

                                .setContent(
                                        smallNotificationView)

                                .setVisibility(
                                        NotificationCompat.VISIBILITY_PUBLIC)

                                .setPriority(
                                        NotificationCompat.PRIORITY_LOW)

                                .setCustomBigContentView(
                                        bigNotificationView)

                                .setContentIntent(
                                        pendingIntent);

                // startForeground posts id 1 and makes the service a foreground service. The title
                // is fixed when the builder is made, without the lowercasing that
                // updateNotification applies, and it stays until this method runs again.
                startForeground(
                        1,

                        notificationBuilder.build());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same Android 13 split as the other register methods, here for the PlayRadio action.
     */
    public final void registerPlayReceiver() {
        final IntentFilter intentFilter =
                new IntentFilter(
                        "com.telvanex.radio.app.australia.audioplayer.PlayRadio");

        try {
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                        playReceiver,

                        intentFilter,

                        Context.RECEIVER_NOT_EXPORTED);

                return;
            }

            registerReceiver(
                    playReceiver,

                    intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPlayer() {

        // Replaces exoPlayer outright. Callers run this from onCreate, and from startStream when
        // the field is null.
        exoPlayer =
                new ExoPlayer.Builder(
                        getApplicationContext())

                        .build();

        final AudioAttributes audioAttributes =
                new AudioAttributes.Builder()
                        .setContentType(
                                C.AUDIO_CONTENT_TYPE_MUSIC)

                        .setUsage(
                                C.USAGE_MEDIA)

                        .build();

        // The true argument lets the player handle audio focus, so it pauses when another app
        // takes focus and resumes when focus returns.
        exoPlayer.setAudioAttributes(
                audioAttributes,

                true);

        // Adds a new state listener to this new player, and may create the foreground notification
        // when the station has a name.
        addPlayerListener();

        // Example: startPlayback with a network sets the flag, the next initPlayer turns
        // playWhenReady on and clears it, and a later initPlayer does not autoplay.
        if (autoPlayOnStart) {

            autoPlayOnStart =
                    false;

            exoPlayer.setPlayWhenReady(
                    true);
        }
    }

    public boolean isPlaying() {

        // Reports requested playback, not audible output. It is true while buffering with
        // playWhenReady set, and false once stopPlayer has cleared the player.
        return exoPlayer != null &&
                exoPlayer.getPlayWhenReady();
    }

    public final void onDialogCancelled(
            final DialogInterface dialog) {

        // Cancelling the loading dialog with Back asks the system to stop the service. The player
        // itself is released only later, in onDestroy.
        stopSelf();

        dialog.dismiss();
    }

    public void play() {

        // Requires a player to exist. The notification switches to Playing at once, before the
        // state listener reports READY.
        exoPlayer.setPlayWhenReady(
                true);

        updateNotification(
                "Playing");
    }

    public void pause() {

        // Keeps the player prepared and connected. Only playWhenReady changes, so play resumes
        // without reloading the stream.
        exoPlayer.setPlayWhenReady(
                false);

        updateNotification(
                "Pause");
    }

    public void startStream() {

        try {

            // A null or empty URL (no station chosen yet) does nothing at all: no dialog, no wifi
            // lock and no player change.
            if (currentRadio.streamUrl != null &&
                    !currentRadio.streamUrl.isEmpty()) {

                // The dialog and the wifi lock come before the media source is built and before
                // the player is prepared. The catch below only shows a toast.
                showLoadingDialog();

                // Produces DataSource instances through which media data is loaded.
                DefaultHttpDataSource.Factory httpFactory =
                        new DefaultHttpDataSource.Factory()

                                .setUserAgent(
                                        buildUserAgent())

                                .setAllowCrossProtocolRedirects(
                                        true)

                                .setTransferListener(
                                        null);

                // Default Data Source Factory
                DefaultDataSource.Factory dataSourceFactory =
                        new DefaultDataSource.Factory(
                                getApplicationContext(),

                                httpFactory);

                // This is the MediaSource representing the media to be played.
                Uri uri =
                        Uri.parse(
                                currentRadio.streamUrl);

                // Cross-protocol redirects are allowed, so a station URL that redirects from http
                // to https, or the other way, still loads. DefaultDataSource sends network URIs to
                // httpFactory and reads local URIs itself.
                MediaItem mediaItem =
                        MediaItem.fromUri(
                                uri);

                BaseMediaSource mediaSource;

                // HLS playlists get an HLS media source
                if (currentRadio.streamUrl.toLowerCase().endsWith(".m3u8") ||
                        currentRadio.streamUrl.toLowerCase().contains(".m3u8")) {

                    mediaSource =
                            new HlsMediaSource.Factory(
                                    dataSourceFactory)

                                    .setAllowChunklessPreparation(
                                            false)

                                    .setExtractorFactory(
                                            new DefaultHlsExtractorFactory(
                                                    DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM,
                                                    false))

                                    .createMediaSource(
                                            mediaItem);

                } else {

                    //The factory to create ProgressiveMediaSource
                    mediaSource =
                            new ProgressiveMediaSource.Factory(
                                    dataSourceFactory,

                                    new DefaultExtractorsFactory())

                                    .createMediaSource(
                                            mediaItem);
                }

                // stopPlayer leaves exoPlayer null, so a stream started after a stop gets a new
                // player and a new listener here.
                if (exoPlayer == null) {

                    initPlayer();
                }

                // Prepare the player with the source.
                exoPlayer.setMediaSource(
                        mediaSource);

                // prepare starts loading. The listener then sees BUFFERING and shows a loading
                // dialog again, on top of the one shown above.
                exoPlayer.prepare();

                enablePlayWhenReady();
            }

        } catch (IllegalArgumentException |
                 SecurityException |

                 IllegalStateException e) {

            // The three caught exception types are all reported as disabled internet. Any other
            // exception propagates to the caller.
            Toast.makeText(
                    appContext.getApplicationContext(),

                    appContext.getString(
                            R.string.internet_disabled),

                    Toast.LENGTH_SHORT)

                    .show();
        }
    }

    /**
     * Uses the same Android 13 split, here for the app's notification cancel action.
     */
    public final void registerCancelReceiver() {
        final IntentFilter intentFilter =
                new IntentFilter(
                        "com.telvanex.radio.app.australia.notification.cancel");

        try {
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                        cancelReceiver,

                        intentFilter,

                        Context.RECEIVER_NOT_EXPORTED);

                return;
            }

            registerReceiver(
                    cancelReceiver,

                    intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public void onCues(
            final List<Cue> cues
    ) {

        Player.Listener.super.onCues(
                cues);
    }

    @Override

    public void onPositionDiscontinuity(
            final Player.PositionInfo oldPosition,
            final Player.PositionInfo newPosition,
            final int reason
    ) {

        Player.Listener.super.onPositionDiscontinuity(
                oldPosition,
                newPosition,
                reason);
    }

    @Override

    public IBinder onBind(
            Intent intent) {

        // Binding does not call onStartCommand. A client that only binds therefore leaves instance
        // unset and the four receivers unregistered.
        return binder;
    }

    /*
     *                      BroadcastReceivers
     */
    public static class NotificationRadioReceiver
            extends BroadcastReceiver {

        /**
         * Declared in the notification's PendingIntents by class name, so Android creates a new
         * instance for each button press. It reaches the service only through the static instance.
         */
        @Override
        public void onReceive(
                final Context context,

                final Intent intent
        ) {

            final String action =
                    intent.getAction();

            if (action == null) return;

            // If instance is null or the player is gone, the NullPointerException is caught and
            // printed, and the press has no effect.
            try {

                switch (action) {

                    // These case strings match the actions set on buttonIntent in
                    // createForegroundNotification.
                    case "Playing":
                        instance.play();

                        break;

                    case "Pause":
                        instance.pause();

                        break;

                    // Stop first pauses, which posts a paused notification and sends PAUSED_RADIO.
                    // notifyActivityStop then updates the screen and removes the notification and
                    // the player.
                    case "Stop":
                        instance.pause();

                        instance.notifyActivityStop();

                        break;
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the service object itself, so it only works for clients in the same process.
     */
    public class LocalBinder
            extends Binder {

        public RadioPlayerService getService() {
            return RadioPlayerService.this;
        } // Returns this service instance so clients can call its public methods
    }
}
