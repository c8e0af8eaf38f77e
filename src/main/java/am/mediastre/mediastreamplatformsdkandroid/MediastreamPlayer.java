/*
 * Wraps an ExoPlayer instance with a media-platform setup flow. The constructor checks its
 * arguments and may build a Widevine DRM session manager. setup then fetches the media JSON and
 * manifest hostname through blocking AsyncTask calls, builds the content, subtitle and IMA ad
 * source chain, creates the player, and wires controls, logo, cast button and audio focus.
 * Player.EventListener callbacks drive the spinner, control visibility, tracker pings and a
 * rebuffer timer, and fan out to registered MediastreamPlayerCallback listeners. Static
 * EMBED_HOST, STATIC_URL and the cookie manager are shared by every instance.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.MediaRouteButton;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * MediastreamPlayer
 *
 * Class for basic connection with MediastreamInstallation class to retrieve information and
 * initiation of exoplayer.
 */
public class MediastreamPlayer implements VideoAdPlayer.VideoAdPlayerCallback, AdsMediaSource.EventListener, Player.EventListener{

    /**
     * Scheme name handed to Util.getDrmUuid in configDRM; if it resolves to no UUID, configDRM
     * ends in an IllegalStateException instead of calling setup.
     */
    private String DRM_SCHEME_EXTRA = "widevine";
    private Context msContext;
    private Activity msActivity;
    private PlayerView msPlayerView;

    /* Main custom player config that is given to the class */
    private MediastreamPlayerConfig msConfig;

    /* Internal config that is fetched once is given the id of the media */
    private MediastreamPlayerInternalConfig msInternalConfig;

    /* Constants */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    /**
     * Base host for the media JSON, the session API, the default media URL and getUniqueID. It is
     * static and rewritten by each setup call, so the environment of the most recent setup applies
     * to every instance in the process.
     */
    private static String EMBED_HOST;

    /**
     * Base for logo image URLs built in setPlayerLogo; setup picks the DEV or PRODUCTION value of
     * StaticUrl from the config environment.
     */
    private static String STATIC_URL;

    /**
     * Milliseconds a buffering state must last before WaitingTask runs and counts one rebuffer;
     * reaching READY first cancels the timer, so shorter stalls are not counted.
     */
    private int REBUFFERING_LIMIT = 3000;

    /* Cookie store that is used to fetch the given sessionID by the static host */
    private CookieStore cookieStore = DEFAULT_COOKIE_MANAGER.getCookieStore();

    /*  Hostname to retrieve */
    private String hostname;

    /*  sessionId to retrieve */
    private String sessionId;

    /* AdTag URL */
    private Uri adUrl;

    /**
     * Copied from the internal config in setup and read in onPlayerStateChanged: when false, a
     * paused READY state reports onPause only on the first ready event; when true, every paused
     * READY reports onPause.
     */
    private boolean autoPlay;

    /**
     * Each registered callback gets every event in registration order; adding the same callback
     * twice makes it receive each event twice.
     */
    private List<MediastreamPlayerCallback> msCallbacks = new ArrayList<>();

    /* Private timer to execute the specific waitingTimeTask */
    private Timer waitingTimer;

    /* Private waiting count to add the number of times a video stopped */
    private int waitingCount;

    /* Private media Uri to hold all the possible media links */
    private Uri[] mediaUris;

    /* Playback state */
    private boolean firstPlay = true;
    /**
     * Set only in the READY branch of onPlayerStateChanged; the audio focus listener and the cast
     * status listener read it to decide whether to pause or resume.
     */
    private boolean isPlaying = false;
    /**
     * Guards the fullscreen buttons and the dialog's back handler so the player view is moved
     * between parents only once per open or close.
     */
    private boolean isOnFullscreen = false;
    /**
     * Tracks the mute toggle so that only one of the volume buttons acts at a time.
     */
    private boolean isMuted = false;

    /**
     * Volume saved just before muting; the volume-off button restores it, so unmuting returns to
     * the player's previous level rather than to the configured one.
     */
    private float oldVolume;

    /**
     * Created near the end of setup, after the session id is fetched; onPlayerStateChanged and
     * onPlayerError start and stop its ping, and releasePlayer stops it.
     */
    private MediastreamPlayerTracker tracker;
    private BandwidthMeter msBandWidthMeter;
    private DefaultTrackSelector msTrackSelector;
    private ImaAdsLoader msImaAdsLoader;
    /**
     * Built by createMediaSource and, when an ad URL is configured, replaced by an AdsMediaSource
     * that wraps it; setup prepares the player with the final value.
     */
    private MediaSource mediaSource;
    private Dialog msFullScreenDialog;
    private FrameLayout msContainer;
    /**
     * Handler passed to AdsMediaSource for its event callbacks; setup creates it before
     * createMediaSource, which needs it when ads are added.
     */
    private Handler msHandler;
    /**
     * Data source factory shared by the DASH and SmoothStreaming chunk sources, HLS, progressive
     * media, subtitle sources and the ads wrapper.
     */
    private DefaultDataSourceFactory msDefaultDataSourceFactory;

    /**
     * Set by buildMediaSource to the type of the last URI built ("dash", "ss", "hls" or "other")
     * and sent as the content type in the cast MediaInfo.
     */
    public String formatType;
    /**
     * Null before setup finishes, when setup returns on an error message, and after releasePlayer;
     * most public methods check for null before using it.
     */
    public SimpleExoPlayer msPlayer;

    /* Player Controller Handlers */
    private ImageButton btn_fullscreen_on;
    private ImageButton btn_fullscreen_off;
    private ImageButton btn_volume_on;
    private ImageButton btn_volume_off;
    private ImageButton btn_back_10;
    private ImageButton btn_live;
    private ImageButton btn_subtitles;
    private ImageButton btn_settings;

    /* Top layout of the player controls */
    public LinearLayout topLayout;
    /* Bottom layout of the player controls */
    public LinearLayout bottomLayout;
    /* SeekBar Layout to retrieve the corresponding SeekBar */
    public LinearLayout seekBar;

    private TextView txt_title;

    /* Loading Elements */
    private RelativeLayout loadingPanel;
    private ProgressBar progressBar;

    /**
     * Stays null unless configDRM builds a manager; ExoPlayerFactory receives it as is, and null
     * there means content without DRM.
     */
    private DefaultDrmSessionManager<FrameworkMediaCrypto> msDrmSessionManager = null;

    private MediaRouteButton msMediaRouteButton;
    private CastContext msCastContext;
    private CastSession msCastSession;
    /**
     * Copied from the internal media URL in setup and loaded on the cast receiver by
     * buildMediaInfo.
     */
    private String msCastUrl;
    private SessionManagerListener<CastSession> msSessionManagerListener = new SessionManagerListenerImpl();
    private AudioManager msAudioManager;
    /**
     * Set when a transient focus loss pauses a playing video, so that a later focus gain resumes
     * playback; cleared on permanent loss and after each gain.
     */
    private Boolean msPlayOnAudioFocus = false;
    /**
     * The corner logo view chosen in setPlayerLogo; the control-bar position does not set it.
     */
    private ImageView currentLogo;
    /** Defining Youbora **/
    Options youboraOptions = new Options();
    
    Plugin youboraPlugin;
    
    /**
     * Set by GetMediaInfoTask when the player tracking block has an enabled entry with an account
     * code; setup reads it after the player exists so the adapter can wrap msPlayer.
     */
    Boolean shouldYouboraStart = false;
    
    Exoplayer2Adapter msYouboraAdapter;

    /* Initialize CookieManager to fetch all the cookie being saved by the url. */
    static {
        // One manager for the whole process; setup installs it as the default CookieHandler so
        // HttpURLConnection requests store cookies in it, and GetSessionIdTask sends them back.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        EMBED_HOST = "";
    }

    /**
     * Of all the session events, only a started or resumed session does anything: both pass the
     * session to onApplicationConnected, and the others are no-ops.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // A new cast session starts the remote copy of the current media from the beginning.
            onApplicationConnected(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            onApplicationConnected(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }

    /**
     * Stores the session so loadRemoteMedia can reach its remote client, then loads from position
     * 0 with autoplay on.
     */
    private void onApplicationConnected(CastSession castSession) {
        msCastSession = castSession;
        loadRemoteMedia(0, true);
    }

    /**
     * Returns quietly when there is no session or remote client, so calling it before a cast
     * connection has no effect.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (msCastSession ==null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = msCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(msActivity.getApplicationContext(), MediastreamExpandedControlsActivity.class);
                // Whenever the receiver reports a status while local playback is running, the
                // local player is paused so the media does not play on both devices.
                if (isPlaying){
                    pause();
                }
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {
            }
        });
        // The position argument is the start offset in milliseconds on the receiver;
        // onApplicationConnected passes 0.
        remoteMediaClient.load(buildMediaInfo(), autoPlay, position);        
    }

    /**
     * Builds the cast description from msCastUrl, the fetched title, formatType and the local
     * player's duration, marked as a buffered stream.
     */
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, msInternalConfig.title);
        return new MediaInfo.Builder(msCastUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)                
        .setContentType(formatType).setMetadata(movieMetadata)
        .setStreamDuration(getDuration()).build();
    }

    /**
     * Constructor for MediastreamPlayer
     * @param context
     * @param activity
     * @param playerView
     * @param config
     * @param container
     */
    public MediastreamPlayer(Context context, Activity activity, PlayerView playerView, MediastreamPlayerConfig config, FrameLayout container){
        // Checks run in order and throw IllegalArgumentException on the first failure; the context
        // must itself be an Activity, while container is not checked even though
        // closeFullscreenDialog adds the player view back to it.
        if(context == null){
            throw new IllegalArgumentException("MediastreamPlayer constructor - Context can't be null");
        }

        if(!(context instanceof Activity)){
            throw new IllegalArgumentException("MediastreamPlayer constructor - Context must be an instance of Activity");
        }

        if(playerView == null){
            throw new IllegalArgumentException("MediastreamPlayer constructor - PlayerView can't be null");
        }

        if(config == null){
            throw new IllegalArgumentException("MediastreamPlayer constructor - MediastreamPlayerConfig can't be null");
        }

        msContext = context;
        msActivity = activity;
        msPlayerView = playerView;
        msConfig = config;
        msContainer = container;

        // Looks up the loading panel and the top and bottom layouts first, because showUI below
        // uses the layouts that this call assigns.
        initLoadingElement();

        if (!msConfig.showControls){
            showUI(false);
        }

        // With DRM data, configDRM either builds the session manager and calls setup itself or
        // throws; without it, setup runs directly.
        if(config.drmData != null){
            configDRM(msConfig);
        }
        else{
            setup(msConfig);
        }
    }

    /**
     * Produces either a DRM session manager followed by setup, or an IllegalStateException whose
     * message carries the string resource id of the reason; below API 18 (JELLY_BEAN_MR2) no
     * manager is attempted at all.
     */
    private void configDRM(MediastreamPlayerConfig config){
        String drmLicenseUrl = config.drmData.drmUrl;
        String[] keyRequestPropertiesArray = config.drmData.drmHeaders;
        int errorStringId = R.string.error_drm_unknown;
        if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            errorStringId = R.string.error_drm_not_supported;
        } else {
            try {
                UUID drmSchemeUuid = Util.getDrmUuid(DRM_SCHEME_EXTRA);
                if (drmSchemeUuid == null) {
                    errorStringId = R.string.error_drm_unsupported_scheme;
                } else {
                    msDrmSessionManager = buildDrmSessionManagerV18(drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray, false);
                }
            } catch (UnsupportedDrmException e) {
                // An unsupported scheme maps to its own resource id; any other reason from the
                // exception falls back to the unknown-error id.
                errorStringId = e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                        ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown;
            }
        }
        if (msDrmSessionManager != null){
            setup(config);
        }
        else {
            // The message holds the numeric resource id, not the resolved text, so callers must
            // look it up to show it.
            throw new IllegalStateException("DRM Error: " + errorStringId);
        }
    }

    /**
     * Builds a license callback that posts key requests to licenseUrl through an HTTP factory with
     * the SDK user agent, adds the configured headers, and wraps it in a manager for the given
     * scheme UUID.
     */
    private DefaultDrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(UUID uuid,
            String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession) throws UnsupportedDrmException {
        HttpDataSource.Factory licenseDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(msContext, "MediastreamAndroidSDK"), null);
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
                licenseDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            // Headers are read as name, value pairs: ["A", "1", "B", "2"] sets A=1 and B=2, while
            // an odd-length array such as ["A", "1", "B"] leaves the trailing name unused.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        // configDRM passes multiSession as false, so a single DRM session serves the content.
        return new DefaultDrmSessionManager<>(uuid,
                FrameworkMediaDrm.newInstance(uuid), drmCallback, null, multiSession);
    }

    private void setup(MediastreamPlayerConfig config){
        // Installs the shared cookie manager only when another handler is the default, so the HTTP
        // calls below and in the tasks store and send cookies through it.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // Both EMBED_HOST and STATIC_URL are static, so they must be set here before the tasks
        // build their URLs from them.
        EMBED_HOST = config.environment.toString();
        
        STATIC_URL = StaticUrl.PRODUCTION.toString();
        if(config.environment == MediastreamPlayerConfig.Environment.DEV){
            STATIC_URL = StaticUrl.DEV.toString();
        }

        // Provisional config with the default media URL; it survives only when the info task
        // throws, and then it carries the generic error message.
        MediastreamPlayerInternalConfig internalConfig = new MediastreamPlayerInternalConfig(config.id, config.type, config.videoFormat);
        // Fetch all data concerning the media given the id.
        // Once this is done it will fetch the private mediastream media host and set the full media url
        try {
            // execute().get() blocks the calling thread until doInBackground returns, so setup
            // continues only after the media JSON request has finished.
            internalConfig = new GetMediaInfoTask().execute(config).get();
            if(internalConfig.error != null) {
                throw internalConfig.error;
            }
        } catch(Exception e){
            // Any exception from the task or from get sets the generic message, which makes setup
            // stop at the error check below.
            internalConfig.errorMessage = "There was an error processing your request";
        }

        try {
            // Requests the media URL and takes the host of the first line that parses as a URL;
            // exceptions here are swallowed, so a missing hostname does not stop setup.
            internalConfig = new GetMediaHostnameTask().execute(internalConfig).get();
            if(internalConfig.error != null) {
                throw internalConfig.error;
            }
        } catch(Exception e) {
            // TODO: handle error
        }

        // When there is an error message, setup returns before the player, handler and tracker are
        // created, so those fields stay null.
        if(internalConfig.errorMessage != null) {
            // The error layout is added to the player view, and the message is shown only when
            // that layout has the message ids.
            View errorElement = msActivity.getLayoutInflater().inflate(R.layout.messages, null);
            msPlayerView.addView(errorElement);
            if(msPlayerView.findViewById(R.id.message_layout) != null ) {
                msPlayerView.findViewById(R.id.message_layout).setVisibility(View.VISIBLE);
                TextView errorTextView = msPlayerView.findViewById(R.id.message_text_view);
                errorTextView.setText(internalConfig.errorMessage);
            }
            return;
        }

        // Keeps any earlier hostname when the task found none.
        if(internalConfig.hostname != null){
            hostname = internalConfig.hostname;
        }

        // The autoplay value was already resolved in GetMediaInfoTask, where an explicit config
        // value overrides the player JSON.
        this.autoPlay = internalConfig.autoplay;

        // A src in the config replaces the fetched URL completely, including the media query
        // string that GetMediaInfoTask appended.
        if (config.src != null) {
            internalConfig.url = config.src;
        }

        // The single URL becomes a one-element mediaUris array, which createMediaSource turns into
        // one source.
        if (internalConfig.url != null) {
            addVideoUrl(internalConfig.url);
        }

        // Stored as a parsed Uri; addAdsToMediaSource builds its loader from the config strings
        // themselves.
        if (internalConfig.adUrl != null) {
            this.adUrl = Uri.parse(internalConfig.adUrl);
        }
        
        // One listener serves both audio focus requests below.
        AudioManager.OnAudioFocusChangeListener msAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Focus changes are ignored while there is no player, for example after
                    // releasePlayer.
                    if(msPlayer != null) {
                        switch (focusChange) {
                            // A duck request pauses playback instead of lowering the volume, and
                            // it does not set the resume flag, so a later gain does not restart
                            // playback.
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                pause();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                // Only a pause caused here, while playing, is remembered for
                                // resuming on the next gain.
                                if(isPlaying){
                                    msPlayOnAudioFocus = true;
                                    pause();
                                }
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                // Permanent loss gives focus up entirely, so no further gain is
                                // expected for this listener, and the resume flag is cleared.
                                msAudioManager.abandonAudioFocus(this);
                                msPlayOnAudioFocus = false;
                                pause();
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                // Resumes only when a transient loss paused a playing video and
                                // playback is still stopped.
                                if(msPlayOnAudioFocus && !isPlaying) {
                                    play();
                                } else if(isPlaying) {
                                    pause();
                                }
                                msPlayOnAudioFocus = false;
                                break;
                        }
                    }
                }
            };

        // API 26 and up use AudioFocusRequest with delayed gain allowed. Below API 26 the older
        // requestAudioFocus call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The AudioManager is taken from the application context so it is not tied to the
            // Activity.
            this.msAudioManager = (AudioManager) msContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            AudioAttributes msAudioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
            // Delayed gain is accepted, so a request made while another app holds focus can be
            // granted later through the listener with AUDIOFOCUS_GAIN.
            AudioFocusRequest msAudioFocusRequest=
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(msAudioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(msAudioFocusChangeListener)
                    .build();
            int focusRequest = msAudioManager.requestAudioFocus(msAudioFocusRequest);
            switch (focusRequest) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                break;
            }
        } else {
            this.msAudioManager = (AudioManager) msContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            msAudioManager.requestAudioFocus(msAudioFocusChangeListener, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.AUDIOFOCUS_GAIN);
        }


        // Assigned only after the error check, so every method that reads msInternalConfig
        // (createMediaSource, the init methods, the ad callbacks) needs setup to reach this point.
        msInternalConfig = internalConfig;
        msHandler = new Handler();

        // The same meter feeds adaptive track selection and getBandwidth.
        msBandWidthMeter = new DefaultBandwidthMeter();
        msDefaultDataSourceFactory = new DefaultDataSourceFactory(msContext, "MediastreamAndroidSDK");

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(msBandWidthMeter);
        msTrackSelector =  new DefaultTrackSelector(videoTrackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(msContext);

        // Renderers, track selector and DRM manager are fixed at creation; with a null DRM
        // manager, protected content cannot be played.
        msPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, msTrackSelector, msDrmSessionManager);
        msPlayerView.setPlayer(msPlayer);

        View logoElement = msActivity.getLayoutInflater().inflate(R.layout.logo_layout, null);
        msPlayerView.addView(logoElement);

        // Order matters: the source needs msInternalConfig, the data source factory and msHandler;
        // the player is prepared with it before playWhenReady is set; and from then on, state
        // changes reach onPlayerStateChanged through this instance.
        createMediaSource();
        this.msPlayer.prepare(this.mediaSource);
        this.msPlayer.setPlayWhenReady(this.autoPlay);
        this.msPlayer.addListener(this);
        // Starts the rebuffer count at zero so the first long buffering state can schedule a
        // WaitingTask.
        this.waitingCount = 0;

        // Fetches the session id with a blocking call before the tracker is built.
        getSessionIDForFirstTime();
        this.tracker = new MediastreamPlayerTracker(this, msConfig);

        msCastUrl = msInternalConfig.url;

        // A cast button is created only when casting is enabled and the layout has a cast
        // container.
        if(msConfig.castAvailable){
            if(msPlayerView.findViewById(R.id.cast_container) != null){
                Context _castContext = new ContextThemeWrapper(msContext, android.support.v7.mediarouter.R.style.Theme_MediaRouter);
                
                // Reads the remote-indicator drawable from the MediaRouter theme's button style;
                // the TypedArray is recycled as soon as the drawable has been read.
                TypedArray a = _castContext.obtainStyledAttributes(null, android.support.v7.mediarouter.R.styleable.MediaRouteButton, android.support.v7.mediarouter.R.attr.mediaRouteButtonStyle, 0);
                Drawable drawable = a.getDrawable(android.support.v7.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
                a.recycle();

                // Tints the indicator white so it matches the other control icons.
                DrawableCompat.setTint(drawable, Color.WHITE);

                final LinearLayout cast_container = msPlayerView.findViewById(R.id.cast_container);
                
                msMediaRouteButton = new MediaRouteButton(msContext);
                
                msMediaRouteButton.setRemoteIndicatorDrawable(drawable);

                cast_container.addView(msMediaRouteButton);
                // The button and its container are brought to the front so other player overlays
                // do not cover them.
                msMediaRouteButton.bringToFront();
                cast_container.bringToFront();

                // Binds the button to the cast framework and registers the session listener on the
                // shared CastContext, which routes started and resumed sessions to
                // onApplicationConnected.
                CastButtonFactory.setUpMediaRouteButton(msActivity.getApplicationContext(), msMediaRouteButton);
                msCastContext = CastContext.getSharedInstance(msActivity.getApplicationContext());
                msCastContext.getSessionManager().addSessionManagerListener(msSessionManagerListener, CastSession.class);
            }
        }        

        // initBackTen must run before initSeekBar, which hides btn_back_10 for live media without
        // DVR; all these init methods read msInternalConfig and some use msPlayer.
        initTitleText();
        initFullscreenDialog();
        initFullscreenButton();
        initSoundButton();
        initBackTen();
        initSettingButton();
        initSubtitlesButton();
        initSeekBar();
        initLiveBanner();
        // A baseColor given in the config overrides the player JSON, which in turn overrides a
        // built-in default (see GetMediaInfoTask).
        setBaseColor(internalConfig.baseColor);
        // A logo is shown only when the JSON provided one and marked it enabled; an unknown
        // position throws out of setup.
        if (internalConfig.logo != null && internalConfig.logo.enabled) {
            setPlayerLogo(internalConfig.logo);
        }

        // Attaches analytics only when GetMediaInfoTask enabled it, after msPlayer exists so the
        // adapter can wrap it.
        if(shouldYouboraStart){
            youboraPlugin = new Plugin(youboraOptions);
            msYouboraAdapter = new Exoplayer2Adapter(msPlayer);
            youboraPlugin.setAdapter(msYouboraAdapter);
        }
    }

    /**
     * Only for live media: the config flag shows the banner first; otherwise the show_status value
     * from the media JSON decides whether it is shown or removed.
     */
    private void initLiveBanner() {
        if(msConfig.type == MediastreamPlayerConfig.VideoTypes.LIVE){
            if(msConfig.showLiveBanner){
                if(msPlayerView.findViewById(R.id.ic_live_banner) != null){
                    msPlayerView.findViewById(R.id.ic_live_banner).setVisibility(View.VISIBLE);                
                }
            } else if(msInternalConfig.showLiveBanner){
                msPlayerView.findViewById(R.id.ic_live_banner).setVisibility(View.VISIBLE);            
            } else {
                msPlayerView.findViewById(R.id.ic_live_banner).setVisibility(View.GONE);            
            }
        }
    }

    /**
     * Both loading views must exist; otherwise loadingPanel, progressBar, topLayout and
     * bottomLayout stay null.
     */
    private void initLoadingElement(){
        if(msPlayerView.findViewById(R.id.loadingVPanel) != null && msPlayerView.findViewById(R.id.loading_shape) != null){
            loadingPanel = msPlayerView.findViewById(R.id.loadingVPanel);
            progressBar = msPlayerView.findViewById(R.id.loading_shape);
            // Tints the indeterminate spinner white over the video.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                    PorterDuff.Mode.SRC_IN);

            topLayout = msPlayerView.findViewById(R.id.top);
            bottomLayout = msPlayerView.findViewById(R.id.bottom);

            // Shows the spinner and hides the controls until the first READY state in
            // onPlayerStateChanged reverses both.
            showLoading(true);
            showUI(false);
        }
    }

    /**
     * Handle display of loading element for Mediastream video player
     * @param show show or hide controls
     */
    private void showLoading(Boolean show){
        loadingPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Handle display of UI controls for Mediastream video player
     * @param show show or hide controls
     */
    private void showUI(Boolean show){
        topLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Handle Full Screen initial Dialog. Whether the player is fullscreen or not.
     */
    private void initFullscreenDialog(){
        // The fullscreen dialog overrides back handling: back closes fullscreen while the player
        // is in the dialog and otherwise does nothing, so the dialog is never dismissed with the
        // view still inside it.
        msFullScreenDialog = new Dialog(msContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen){
            public void onBackPressed(){
                if(isOnFullscreen)
                    closeFullscreenDialog();
            }

        };
    }

    /**
     * The option number is used directly as the renderer index for getRendererType and the track
     * dialog; 0, 1 and 2 get the Quality, Audio and Subtitle titles, and any other number gets a
     * generic title. Nothing opens until the selector has mapped track info.
     */
    private void showSelectorDialog(int selectorOption){
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = msTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            String title = "Select an option";
            switch (selectorOption) {
                case 0:
                    title = "Quality";
                    break;
                case 1:
                    title = "Audio";
                    break;
                case 2:
                    title = "Subtitle";
                    break;
                default:
                    break;
            }
            int rendererType = mappedTrackInfo.getRendererType(selectorOption);
            // Adaptive choices are offered for a video renderer, and for audio only when the media
            // has no video tracks.
            boolean allowAdaptiveSelections = rendererType == C.TRACK_TYPE_VIDEO
                    || (rendererType == C.TRACK_TYPE_AUDIO
                    && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            Pair<AlertDialog, TrackSelectionView> dialogPair =
                    TrackSelectionView.getDialog(msActivity, title, msTrackSelector, selectorOption);
            // The track dialog includes a disable option, so the user can turn off a renderer such
            // as subtitles.
            dialogPair.second.setShowDisableOption(true);
            dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections);
            dialogPair.first.show();
        }
    }

    private void setBaseColor(int color){
        // Colors apply only when controls are shown and the layout has the time bar: the played
        // part and scrubber take the base color, and the buffered part takes a fixed color.
        if(msPlayerView.findViewById(R.id.exo_progress) != null && msConfig.showControls){
            DefaultTimeBar defaultTimeBar = msPlayerView.findViewById(R.id.exo_progress);
            defaultTimeBar.setScrubberColor(color);
            defaultTimeBar.setBufferedColor(Color.parseColor("#717171"));
            defaultTimeBar.setPlayedColor(color);
            
        }
    }

    /**
     * Downloads one image on a background thread and sets it on the given view on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }
        protected Bitmap doInBackground(String... urls) {
            String urlImage = urls[0];
            Bitmap image = null;
            try {
                InputStream is = new URL(urlImage).openStream();
                // Any failure is printed and leaves the bitmap null, so onPostExecute sets no
                // image on the view.
                image = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }
    
    /**
     * Every position loads the same image, STATIC_URL + "/player/logo/" + playerID + ".png". The
     * control-bar position shows that view and may add a click link; the corner positions go
     * through showLogo, which hides the control-bar logo. An unrecognised position throws
     * IllegalStateException.
     */
    private void setPlayerLogo(final MediastreamLogo logo){
        switch(logo.position) {
            case "control-bar" : 
                if(msPlayerView.findViewById(R.id.logo_control_bar) != null){
                    ImageView imageView = msPlayerView.findViewById(R.id.logo_control_bar);
                    imageView.setVisibility(View.VISIBLE);
                    new DownloadImageTask(imageView)
                        .execute(STATIC_URL + "/player/logo/" + logo.playerID + ".png");
                    // The click link is added only for a non-empty URL, and only for the
                    // control-bar position.
                    if(logo.url != null && !logo.url.isEmpty()){
                        setLogoClick(imageView, logo);
                    }
                }
                break;
            case "top-right" : 
                if(msPlayerView.findViewById(R.id.logo_top_right) != null){
                    ImageView imageView = msPlayerView.findViewById(R.id.logo_top_right);
                    new DownloadImageTask(imageView)
                        .execute(STATIC_URL + "/player/logo/" + logo.playerID + ".png");
                    currentLogo = imageView;
                    showLogo(logo.position);
                }
                break;
            case "top-left" : 
                if(msPlayerView.findViewById(R.id.logo_top_left) != null){
                    ImageView imageView = msPlayerView.findViewById(R.id.logo_top_left);
                    new DownloadImageTask(imageView)
                        .execute(STATIC_URL + "/player/logo/" + logo.playerID + ".png");
                    currentLogo = imageView;
                    showLogo(logo.position);
                }
                break;
            case "bottom-right" : 
                if(msPlayerView.findViewById(R.id.logo_bottom_right) != null){
                    ImageView imageView = msPlayerView.findViewById(R.id.logo_bottom_right);
                    new DownloadImageTask(imageView)
                        .execute(STATIC_URL + "/player/logo/" + logo.playerID + ".png");
                    currentLogo = imageView;
                    showLogo(logo.position);
                }
                break;
            case "bottom-left" : 
                if(msPlayerView.findViewById(R.id.logo_bottom_left) != null){
                    ImageView imageView = msPlayerView.findViewById(R.id.logo_bottom_left);
                    new DownloadImageTask(imageView)
                        .execute(STATIC_URL + "/player/logo/" + logo.playerID + ".png");
                    currentLogo = imageView;
                    showLogo(logo.position);
                }
                break;
            default: 
                throw new IllegalStateException("Unsupported position: " + logo.position);
        }
    }

    /**
     * Opens the logo URL with ACTION_VIEW, so the system picks an app such as a browser to handle
     * it.
     */
    private void setLogoClick(final ImageView imageView, final MediastreamLogo logo){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(logo.url)));
            }
        });            
    }

    /**
     * Hides the control-bar logo, then shows exactly one corner view and hides the other three; an
     * unknown position leaves the corners as they were.
     */
    private void showLogo(String position){
        if(msPlayerView.findViewById(R.id.logo_control_bar) != null){
            msPlayerView.findViewById(R.id.logo_control_bar).setVisibility(View.GONE);
        }
        switch(position){
            case "top-right":
                msPlayerView.findViewById(R.id.logo_top_right).setVisibility(View.VISIBLE);
                msPlayerView.findViewById(R.id.logo_top_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_right).setVisibility(View.GONE);
                break;
            case "top-left":
                msPlayerView.findViewById(R.id.logo_top_right).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_top_left).setVisibility(View.VISIBLE);
                msPlayerView.findViewById(R.id.logo_bottom_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_right).setVisibility(View.GONE);
                break;
            case "bottom-right":
                msPlayerView.findViewById(R.id.logo_top_right).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_top_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_right).setVisibility(View.VISIBLE);
                break;
            case "bottom-left":
                msPlayerView.findViewById(R.id.logo_top_right).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_top_left).setVisibility(View.GONE);
                msPlayerView.findViewById(R.id.logo_bottom_left).setVisibility(View.VISIBLE);
                msPlayerView.findViewById(R.id.logo_bottom_right).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Open Full Screen and new Dialog
     */
    private void openFullscreenDialog(){
        ((ViewGroup) msPlayerView.getParent()).removeView(msPlayerView);
        // The view was detached from its parent just above, because a View can have only one
        // parent and adding it to the dialog would otherwise throw.
        msFullScreenDialog.addContentView(msPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The flag is set before show so that the dialog's back handler sees fullscreen as active.
        isOnFullscreen = true;
        msFullScreenDialog.show();
        btn_fullscreen_on.setVisibility(View.GONE);
        btn_fullscreen_off.setVisibility(View.VISIBLE);

        // Every registered callback is notified after the view has moved and the buttons have
        // switched.
        for(final MediastreamPlayerCallback callback : msCallbacks){
            callback.onFullScreen();
        }
    }

    /**
     * Close Full Screen and custom container
     */
    private void closeFullscreenDialog(){
        ((ViewGroup) msPlayerView.getParent()).removeView(msPlayerView);
        // Puts the player back into the container given to the constructor, so that container must
        // not be null when fullscreen is closed.
        msContainer.addView(msPlayerView);
        isOnFullscreen = false;
        msFullScreenDialog.dismiss();
        btn_fullscreen_on.setVisibility(View.VISIBLE);
        btn_fullscreen_off.setVisibility(View.GONE);

        for(final MediastreamPlayerCallback callback : msCallbacks){
            callback.offFullScreen();
        }
    }

    /**
     * Handle Subtitles Button and settings
     */
    private void initSubtitlesButton(){
        // The config flag enables the subtitle button first, and the player JSON flag is used only
        // when the config flag is off; when neither is set, the button keeps its layout visibility
        // and gets no listener.
        if(msPlayerView.findViewById(R.id.btn_subtitles_on) != null){
            if(msConfig.subtitles){
                btn_subtitles  = msPlayerView.findViewById(R.id.btn_subtitles_on);
                btn_subtitles.setVisibility(View.VISIBLE);
                btn_subtitles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Option 2 opens the track dialog for renderer index 2 with the Subtitle
                        // title.
                        showSelectorDialog(2);
                    }
                });
            } else {
                if(msInternalConfig.subtitles){
                    btn_subtitles  = msPlayerView.findViewById(R.id.btn_subtitles_on);
                    btn_subtitles.setVisibility(View.VISIBLE);
                    btn_subtitles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectorDialog(2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handle Settings Button and settings
     */
    private void initSettingButton(){
        // The settings button opens the track dialog for renderer index 0 with the Quality title.
        if(msPlayerView.findViewById(R.id.btn_settings) != null){
            btn_settings = msPlayerView.findViewById(R.id.btn_settings);
            btn_settings.setVisibility(View.VISIBLE);
            btn_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectorDialog(0);
                }
            });
        }
    }

    /**
     * Handle Full Screen Button Control and set it to handle on click
     */
    private void initFullscreenButton(){
        // Both fullscreen buttons are looked up only when the "on" button exists; the "off" button
        // is assumed to be in the same layout.
        if(msPlayerView.findViewById(R.id.btn_fullscreen_on) != null){
            btn_fullscreen_on = msPlayerView.findViewById(R.id.btn_fullscreen_on);
            btn_fullscreen_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isOnFullscreen)
                        openFullscreenDialog();
                }
            });

            btn_fullscreen_off = msPlayerView.findViewById(R.id.btn_fullscreen_off);
            btn_fullscreen_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isOnFullscreen)
                        closeFullscreenDialog();
                }
            });
        }
    }

    /**
     * Handle Back 10 Button with onClick event to move the seek 10 seconds back
     */
    private void initBackTen(){
        // The button rewinds 10000 ms and clamps at zero: from 7000 ms it seeks to 0, and from
        // 25000 ms to 15000.
        if(msPlayerView.findViewById(R.id.btn_back_ten) != null){
            btn_back_10 = msPlayerView.findViewById(R.id.btn_back_ten);
            btn_back_10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(msPlayer != null){
                        long seekPosition = msPlayer.getCurrentPosition() - 10000;
                        if(seekPosition < 0 ){
                            seekPosition = 0;
                        }
                        msPlayer.seekTo(seekPosition);
                    }
                }
            });
        }
    }

    /**
     * Handle initial Volume state and Volume Button event to toggle volume ON/OFF
     */
    private void initSoundButton(){
        // The on and off buttons swap visibility on each toggle, and isMuted keeps either one from
        // acting twice.
        if(msPlayerView.findViewById(R.id.btn_volume_on) != null){
            btn_volume_on = msPlayerView.findViewById(R.id.btn_volume_on);
            btn_volume_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isMuted) {
                        btn_volume_on.setVisibility(View.GONE);
                        btn_volume_off.setVisibility(View.VISIBLE);
                        if(msPlayer != null) {
                            // The current volume is saved before zeroing so the off button can
                            // restore it.
                            oldVolume = msPlayer.getVolume();
                            msPlayer.setVolume(0);
                            isMuted = true;
                        }
                    }
                }
            });

            btn_volume_off = msPlayerView.findViewById(R.id.btn_volume_off);
            btn_volume_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isMuted) {
                        btn_volume_on.setVisibility(View.VISIBLE);
                        btn_volume_off.setVisibility(View.GONE);
                        if(msPlayer != null) {
                            msPlayer.setVolume(oldVolume);
                            isMuted = false;
                        }
                    }
                }
            });

            // volume comes from the player JSON or the config, and is otherwise full (1). A volume
            // of 0 on first play starts muted. oldVolume is taken from the player, so unmuting
            // restores the player's own level.
            if (msInternalConfig.volume == 0 && firstPlay) {
                if(msPlayer != null) {
                    oldVolume = msPlayer.getVolume();
                    msPlayer.setVolume(msInternalConfig.volume);
                    btn_volume_on.setVisibility(View.GONE);
                    btn_volume_off.setVisibility(View.VISIBLE);
                    isMuted = true;
                }
            } else {
                msPlayer.setVolume(msInternalConfig.volume);
            }
        }
    }

    /**
     * Handle initial state for SeekBar. VOD media always shows the layout; LIVE media shows it
     * only when DVR is enabled with a window, and only then the live button listens to events.
     */
    private void initSeekBar(){
        // The layout is looked up only if present; media types other than LIVE and VOD leave it
        // untouched.
        if(msPlayerView.findViewById(R.id.seek_bar_layout) != null){
            seekBar = msPlayerView.findViewById(R.id.seek_bar_layout);
            if(msConfig.type == MediastreamPlayerConfig.VideoTypes.LIVE) {
                if (msConfig.dvr && msConfig.windowDvr > 0 ) {
                    seekBar.setVisibility(View.VISIBLE);
                    btn_live = msPlayerView.findViewById(R.id.ic_live);
                    btn_live.setVisibility(View.VISIBLE);
                    btn_live.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(msPlayer != null){
                                // Seeking to the duration jumps to the live edge of the DVR
                                // window.
                                msPlayer.seekTo(msPlayer.getDuration());
                            }
                        }
                    });
                } else {
                    seekBar.setVisibility(View.GONE);
                    // btn_back_10 was assigned by initBackTen, which setup calls before this
                    // method.
                    btn_back_10.setVisibility(View.GONE);
                }
            } else if(msConfig.type == MediastreamPlayerConfig.VideoTypes.VOD){
                seekBar.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Handle initial state for title
     */
    private void initTitleText(){
        // With showTitle false the text is cleared and the view's visibility is left as the layout
        // set it.
        if(msPlayerView.findViewById(R.id.txt_title) != null){
            txt_title = msPlayerView.findViewById(R.id.txt_title);
            if(msInternalConfig.showTitle){
                txt_title.setVisibility(View.VISIBLE);
                txt_title.setText(msInternalConfig.title);
            }else {
                txt_title.setText("");
            }
        }
    }


    /**
     * Builds one source per URI, then merges them with subtitle sources or concatenates several
     * URIs, and finally hands the result to addAdsToMediaSource; without URIs it returns and
     * mediaSource stays unset.
     */
    private void createMediaSource(){
        if (mediaUris == null) {
            return;
        }
        List<MediaSource> mediaSources = new ArrayList<>();
        for (int i = 0; i < mediaUris.length; i++) {
            mediaSources.add(buildMediaSource(mediaUris[i]));
        }
        // One video plus two subtitle languages gives a MergingMediaSource of three sources, so
        // subtitles play alongside the video; each track is WebVTT labelled with its language
        // name.
        if (!msInternalConfig.subtitlesTracks.isEmpty()) {
            for(Map.Entry<String,String> subtitle : msInternalConfig.subtitlesTracks.entrySet()) {
                Format textFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, Format.NO_VALUE, subtitle.getKey());
                Uri subUri = Uri.parse(subtitle.getValue());
                mediaSources.add(new SingleSampleMediaSource(subUri, msDefaultDataSourceFactory, textFormat, C.TIME_UNSET));
            }
            mediaSource = new MergingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));
        } else {
            // Without subtitles, a single URI is used as is, and several URIs play one after
            // another through a ConcatenatingMediaSource.
            mediaSource = mediaSources.size() == 1 ? mediaSources.get(0)
                    : new ConcatenatingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));
        }
        // Ads are added last, so the ad wrapper covers the merged or concatenated source.
        addAdsToMediaSource();
    }

    /**
     * The content type is inferred from the URI, mainly its file extension; manifests go through a
     * factory with the SDK user agent, while segments and progressive media use the shared
     * factory.
     */
    private MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        DefaultDataSourceFactory manifestDataSourceFactory =
        new DefaultDataSourceFactory(msContext, Util.getUserAgent(msContext, "MediastreamAndroidSDK"));
        switch (type) {
            case C.TYPE_DASH:
                formatType = "dash";
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(msDefaultDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                formatType = "ss";
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(msDefaultDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                formatType = "hls";
                return new HlsMediaSource.Factory(msDefaultDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                formatType = "other";
                return new ExtractorMediaSource.Factory(msDefaultDataSourceFactory).createMediaSource(uri);
            default: {
                // Any other content type stops source building with an exception.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Requires mediaSource to be built first. The config adURL takes precedence over the ad URL
     * from the media JSON, empty strings count as absent, and without either URL the source is
     * left unwrapped.
     */
    private void addAdsToMediaSource() {
        if (mediaSource == null) {
            throw new IllegalStateException("setVideoUrls must be invoked before setTagUrl (mMediaSource is null)");
        }
        String finalAdUrl;
        if (msConfig.adURL != null && !msConfig.adURL.isEmpty()) {
            finalAdUrl = msConfig.adURL;
        } else if (msInternalConfig.adUrl != null && !msInternalConfig.adUrl.isEmpty()) {
            finalAdUrl = msInternalConfig.adUrl;
        } else {
            return;
        }
        // The loader is created once and reused, and this instance is registered for its ad
        // playback callbacks.
        if (msImaAdsLoader == null) {
            msImaAdsLoader = new ImaAdsLoader(msContext, Uri.parse(finalAdUrl));
            msImaAdsLoader.addCallback(this);
        }
        // Ads render in the player view's overlay frame, and their events are delivered through
        // msHandler to this instance.
        mediaSource = new AdsMediaSource(mediaSource, msDefaultDataSourceFactory, msImaAdsLoader, msPlayerView.getOverlayFrameLayout(), msHandler, this);
    }

    /**
     * Replaces any previous URIs with a parsed array of the same length as the input.
     */
    private void setVideoUrls(String[] mediaUrls) {
        mediaUris = new Uri[mediaUrls.length];
        for (int i = 0; i < mediaUrls.length; i++) {
            mediaUris[i] = Uri.parse(mediaUrls[i]);
        }
    }

    private void addVideoUrl(String... mediaUrls) {
        setVideoUrls(mediaUrls);
    }


    /**
     * VideoAdPlayer.VideoAdPlayerCallback & AdsMediaSource.EventListener Features.
     * All the callback such as Ads Loader callbacks are below. This is done to keep track of each
     * behaviour on ads and keep a proper tracking/silencing or any other parameter related to ads
     */

    @Override
    public void onPlay() {
        // When muteOnAds is true, each ad starts at volume 0.
        if(muteOnAds()){
            msPlayer.setVolume(0);
        }
    }

    @Override
    public void onVolumeChanged(int i) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEnded() {
        // After an ad ends or fails, the configured volume is restored, not the level the user had
        // before the ad.
        if(muteOnAds()){
            msPlayer.setVolume(msInternalConfig.volume);
        }
    }

    @Override
    public void onError() {
        if(muteOnAds()){
            msPlayer.setVolume(msInternalConfig.volume);
        }
    }

    @Override
    public void onAdLoadError(IOException e) {
        // @TODO
        // Handle error when trying to load ads
    }

    @Override
    public void onInternalAdLoadError(RuntimeException e) {
        // @TODO
        // Handle error if ads are not initiated
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdTapped() {

    }

    /**
     *  Player Event Listener methods
     */

    /* Ignore because we don't manage the position and source discontinuity with this method */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    /* Ignore because we don't manage the tracks with this method*/
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,TrackSelectionArray trackSelections) {}

    /* Ignore since we are not loading manually or handling when to load */
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    /**
     * Triggers whenever there is a player state change, whether or not it should be playing the
     * content, whether or not the playing the video is ready.
     * @param playWhenReady boolean variable to determine whether it should play when ready
     * @param playbackState param is the state retrieved from the Player
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The end of content either loops or finishes: looping notifies onLoop and seeks to 0 with
        // playWhenReady unchanged, so playback continues.
        if(playbackState == Player.STATE_ENDED ) {
            if(msConfig.loop){
                for (final MediastreamPlayerCallback callback : msCallbacks) {
                    callback.onLoop();
                }
                this.msPlayer.seekTo(0);
            } else {
                // Without looping, the spinner, tracker ping and rebuffer timer stop before onEnd
                // is sent.
                showLoading(false);
                this.tracker.stopTrackPing();
                stopWaitingTimer();
                for (final MediastreamPlayerCallback callback : msCallbacks) {
                    callback.onEnd();
                }
            }
        } else if(playbackState == Player.STATE_READY)
        {
            // Each READY hides the spinner and shows the controls only if the config allows them;
            // onReady goes to every callback each time.
            showLoading(false);
            showUI(msConfig.showControls);

            for (final MediastreamPlayerCallback callback : msCallbacks) {
                callback.onReady();
            }
            // The tracker gets a new can-play time on every READY, not only the first.
            this.tracker.setCanPlayDate(new Date());
            // Paused with autoplay off: onPause is sent only on the first READY, so the initial
            // idle state is reported once and later paused READY events stay quiet.
            if(!this.msPlayer.getPlayWhenReady() && !this.autoPlay){
                this.isPlaying = false;
                stopWaitingTimer();
                this.tracker.stopTrackPing();
                if(firstPlay){
                    for (final MediastreamPlayerCallback callback : msCallbacks) {
                        callback.onPause();
                    }
                    firstPlay = false;
                }
            }
            else if(!this.msPlayer.getPlayWhenReady()) {
                // Paused while autoplay is on: every READY of this kind sends onPause.
                this.isPlaying = false;
                stopWaitingTimer();
                this.tracker.stopTrackPing();
                for (final MediastreamPlayerCallback callback : msCallbacks) {
                    callback.onPause();
                }
            } else {
                // Both branches send onPlay; the first-play branch also clears firstPlay, so later
                // paused READY states with autoplay off send nothing.
                if(firstPlay){
                    for (final MediastreamPlayerCallback callback : msCallbacks) {
                        callback.onPlay();
                    }
                    firstPlay = false;
                }
                else {
                    for (final MediastreamPlayerCallback callback : msCallbacks) {
                        callback.onPlay();
                    }
                }
                // The ping is stopped before it is started, so a repeated READY while playing
                // leaves one ping running instead of two.
                stopWaitingTimer();
                this.tracker.stopTrackPing();
                this.tracker.startTrackPing();
                this.isPlaying = true;
            }
        } else if(playbackState == Player.STATE_BUFFERING) {
                showLoading(true);
                // A WaitingTask is scheduled only when no timer is pending and the count is still
                // zero, so after the first counted rebuffer no new timer starts until
                // clearWaitingCount resets the count.
                if(this.waitingTimer == null && this.waitingCount == 0){
                    this.waitingTimer = new Timer();
                    this.waitingTimer.schedule(new WaitingTask(), REBUFFERING_LIMIT);
                }
        }
    }

    /* Ignore trigger since we don't trigger change for Repeat Mode */
    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    /* Ignore trigger since we don't trigger change for Shuffle Mode */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    /* Handle on Player Error on our custom handler */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Stops the timer and ping before each callback gets the error, so no rebuffer is counted
        // after a failure.
        stopWaitingTimer();
        this.tracker.stopTrackPing();
        for (final MediastreamPlayerCallback callback : msCallbacks) {
            callback.onError(error);
        }
    }

    /* Ignore trigger since we don't handle position discontinuities */
    @Override
    public void onPositionDiscontinuity(int reason) {}

    /* Ignore trigger since we don't trigger changes on PlaybackParametersChanged */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    /* Ignore trigger since we don't trigger changes onSeekProcess */
    @Override
    public void onSeekProcessed() {}


    /**
     * mute video on ads if it is required
     */
    private Boolean muteOnAds(){
        // A null muteAds, meaning the JSON had no mute_ads key, counts as false.
        if(msInternalConfig.muteAds != null && msInternalConfig.muteAds){
            return true;
        }
        return false;
    }

    /**
     * Custom private class to hold the initial call to constants and custom materials
     */
    private class MediastreamPlayerInternalConfig {
        /**
         * Defaults hold when the JSON lacks a key: autoplay true, volume 1, no title display, no
         * subtitles or banner, and baseColor 0 until the JSON task sets it.
         */
        public String url;
        public String hostname;
        public String adUrl;
        public String posterUrl;
        public boolean showTitle = false;
        public boolean autoplay = true;
        public String title;
        public Exception error;
        public int baseColor;
        public MediastreamLogo logo;
        public Float volume = 1f;
        public Boolean muteAds;
        public Boolean subtitles = false;
        public Boolean showLiveBanner = false;
        public String errorMessage;
        public MediastreamGoogleAnalytics msGoogleAnalytics;
        public Map<String, String> subtitlesTracks = new HashMap<>();
        public MediastreamPlayerInternalConfig(String id, MediastreamPlayerConfig.VideoTypes type, MediastreamPlayerConfig.VideoFormat videoFormat){
            // Default media URL: EMBED_HOST, the type string, the id and the format extension,
            // such as EMBED_HOST + "/" + type + "/abc." + format for id abc.
            url = EMBED_HOST + "/" +type.toString()+"/"+id+"."+videoFormat.toString();
        }
    }

    /**
     *  Private method to stop waiting timer everytime is triggered from the Exoplayer listener,
     *  since there are multiple states and behaviours like READY that would trigger a stop of
     *  timer and it needs to be terminated in order to start over again.
     */
    private synchronized void stopWaitingTimer(){
        // Cancel and purge drop any pending WaitingTask, and clearing the field lets the next
        // buffering state schedule a new one; it is synchronized with WaitingTask and the count
        // methods.
        if(this.waitingTimer != null) {
            this.waitingTimer.cancel();
            this.waitingTimer.purge();
            this.waitingTimer = null;
        }
    }

    /**
     * Private TimerTask waitingTask to increase the number of times trying to load the MediaPlayer
     */
    private class WaitingTask extends TimerTask
    {
        @Override
        public void run()
        {
            // This runs on the Timer's own thread, not the main thread, so it holds the player's
            // lock like stopWaitingTimer and the count methods. Clearing waitingTimer marks that
            // no timer is pending any more.
            synchronized (MediastreamPlayer.this) {
                waitingCount++;
                waitingTimer = null;
            }
        }
    }

    /**
     * Public method getUniqueID to obtain the unique installation ID for the current EMBED_HOST
     * @return String containing the unique ID
     */
    public String getUniqueID(){
        // The id is derived for the current EMBED_HOST, so it follows whichever environment the
        // last setup used.
        return MediastreamInstallation.id(msContext, EMBED_HOST);
    }

    /**
     * Get sessionID from Static Host
     * @return private String sesionId
     */
    public String getSessionID(){
        // Null until setup fetches it; it may then be a server-issued id or a random UUID
        // fallback.
        return this.sessionId;
    }

    /**
     * Blocks until GetSessionIdTask returns; any exception leaves sessionId as it was.
     */
    private void getSessionIDForFirstTime() {
        try {
            this.sessionId = new GetSessionIdTask().execute().get();
        }catch (Exception e) {
            // @TODO make something with the error
        }
    }

    private class GetSessionIdTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            // A random UUID is the fallback when the request fails or the status is not "ok".
            String mdstrmsid = UUID.randomUUID().toString();
            String apiSessionUrl = EMBED_HOST + "/api/session";
            try {
                URL url = new URL(apiSessionUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                List<HttpCookie> cookies = cookieStore.getCookies();
                // Cookies from the shared store are sent, joined with ";", so the server can see
                // the session cookies set by earlier requests.
                urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookies));

                urlConnection.connect();

                BufferedReader bReader  = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String temp;
                String response = "";
                while((temp = bReader.readLine()) != null){
                    response += temp;
                }

                // Expects an object with "status"; only "ok" reads data.MDSTRMSID, and any parse
                // or key error keeps the random id.
                JSONObject sessionInfo = (JSONObject) new JSONTokener(response).nextValue();
                String status = sessionInfo.getString("status");
                if(status.equals("ok")){
                    JSONObject data = sessionInfo.getJSONObject("data");
                    mdstrmsid = data.getString("MDSTRMSID");
                }
            }
            catch (Exception e){
                // falls back to the random session id
            }
            finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return mdstrmsid;
        }
    }

    /**
     * Public method clearWaitingCount to clear the waiting count.
     */
    public synchronized void clearWaitingCount(){
        // Synchronized with WaitingTask so a reset and an increment cannot interleave.
        this.waitingCount = 0;
    }

    /**
     * Public method getWaitingCount to retrieve the number of times a waitingTimerTask has been
     * triggered.
     * @return private int waitingCount
     */
    public synchronized int getWaitingCount(){
        // The count rises by one for each buffering state that lasts REBUFFERING_LIMIT ms while no
        // timer was pending and the count was zero.
        return this.waitingCount;
    }

    /**
     * Public Method that is used to return the current height being played from the
     * exoplayer
     * @return int height to return the height of the format being played
     */
    public int getHeight(){
        if(msPlayer != null){
            // Returns 0 when there is no player or no video format yet, for example before the
            // first video frame is selected.
            return msPlayer.getVideoFormat() != null ? msPlayer.getVideoFormat().height : 0;
        } else {
            return 0;
        }
    }

    /**
     * Public Method that is used to return the current bitrate being played from the exoplayer
     * @return int bitrate of the format being played
     */
    public int getBitrate() {
        if(msPlayer != null){
           // Returns 0 when there is no player or no video format; otherwise it gives the bitrate
           // of the selected video format.
           return msPlayer.getVideoFormat() != null ? msPlayer.getVideoFormat().bitrate : 0;
        } else {
            return 0;
        }
    }

    /**
     * Public Method that retrieves the Bandwidth from the estimated bitrate.
     * @return Long containing the bandwidth meter between the connection between host and media
     */
    public long getBandwidth(){
        // Before setup builds the meter, the exception is caught and 0 is returned.
        try {
            return msBandWidthMeter.getBitrateEstimate();
        } catch(Exception e){
            return 0;
        }
    }

    /**
     * Public Method to get the current position of the video being played.
     * @return Long containing the position
     */
    public long getCurrentPosition(){
        if(msPlayer != null){
            return msPlayer.getCurrentPosition();
        }else {
            return 0;
        }

    }

    /**
     * Public Method getDuration to retrieve the video duration
     * @return Long containing duration of the video
     */
    public long getDuration(){
        if(msPlayer != null){
            // Returns the player's duration in milliseconds, or 0 when there is no player.
            return msPlayer.getDuration();
        }else {
            return 0;
        }
    }

    /**
     * Public Method getHostname to retrieve the current hostname of the media
     * @return String containing the hostname
     */
    public String getHostname(){
        return hostname;
    }

    /**
     * Static host for logo images: DEV when the environment is DEV, otherwise PRODUCTION, which
     * the system property mediastream.static.host points at another host.
     */
    private enum StaticUrl {
        DEV {
            @Override
            public String toString() {
                return "https://platform-devel.static.example";
            }
        },
        PRODUCTION {
            @Override
            public String toString() {
                return System.getProperty("mediastream.static.host", "https://platform-static.cdn.example");
            }
        }
    }
    /**
     * GetMediaInfoTask that will handle the call and response from the media to get all the info
     */
    private class GetMediaInfoTask extends AsyncTask<MediastreamPlayerConfig,Void,MediastreamPlayerInternalConfig> {
        /**
         * Builds the internal config from the media JSON on a background thread: the stream URL
         * for the chosen format, the title and banner flags, subtitles, player settings and ad
         * tag. Any failure falls through to reading the error body.
         */
        protected MediastreamPlayerInternalConfig doInBackground(MediastreamPlayerConfig... params) {
            MediastreamPlayerConfig config = params[0];
            MediastreamPlayerInternalConfig internalConfig = new MediastreamPlayerInternalConfig(config.id, config.type, config.videoFormat);
            HttpURLConnection urlConnection = null;
            String type = "video";
            if (config.type == MediastreamPlayerConfig.VideoTypes.LIVE) {
                type = "live-stream";
            }

            // For id abc this requests EMBED_HOST + "/video/abc.json", or "/live-stream/abc.json"
            // for LIVE, with "?player=P" appended when customPlayerId is P.
            String mediaInfoUrl = EMBED_HOST + "/" + type + "/" + config.id + ".json";
            if (msConfig.customPlayerId != null) {
                mediaInfoUrl = EMBED_HOST + "/" + type + "/" + config.id + ".json?player=" + msConfig.customPlayerId;
            }
            try {
                URL url = new URL(mediaInfoUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String temp;
                String response = "";
                while ((temp = bReader.readLine()) != null) {
                    response += temp;
                }
                JSONObject mediaInfo = (JSONObject) new JSONTokener(response).nextValue();
                JSONObject src = mediaInfo.getJSONObject("src");
                // The src object is keyed by format name; without that key the default URL from
                // the constructor is kept.
                if (src.has(config.videoFormat.toString())) {
                    internalConfig.url = src.getString(config.videoFormat.toString());
                }

                if (mediaInfo.has("show_title")) {
                    internalConfig.showTitle = mediaInfo.getBoolean("show_title");
                }

                if (mediaInfo.has("show_status")) {
                    internalConfig.showLiveBanner = mediaInfo.getBoolean("show_status");
                }

                if (mediaInfo.has("title")) {
                    internalConfig.title = mediaInfo.getString("title");
                }

                if (mediaInfo.has("poster")) {
                    internalConfig.posterUrl = mediaInfo.getString("poster");
                }

                if (mediaInfo.has("subtitles")) {
                    JSONArray _subtitles = mediaInfo.getJSONArray("subtitles");
                    for(int i = 0; i < _subtitles.length(); i++) {
                        JSONObject object = _subtitles.getJSONObject(i);
                        internalConfig.subtitlesTracks.put(object.getString("language_name"), "https:"+object.getString("file"));
                    }
                }

                if (mediaInfo.has("player")) {
                    JSONObject _player = mediaInfo.getJSONObject("player");
                    if(_player != null) {
                        if (_player.has("tracking")) {
                            JSONObject _tracking  = _player.getJSONObject("tracking");
                            if (_tracking.has("youbora")) {
                                JSONObject youboraData = _tracking.getJSONObject("youbora");
                                // The account code is written to the outer instance's fields from
                                // this background thread, before setup reads them.
                                if (youboraData.has("account_code") && youboraData.getBoolean("enabled")) {
                                    youboraOptions.setAccountCode(youboraData.getString("account_code"));
                                    shouldYouboraStart = true;
                                }
                            }
                        }

                        // A config base color wins; otherwise the JSON base_color is parsed, and a
                        // fixed default is used when the key is missing.
                        if (msConfig.baseColor != null) {
                            internalConfig.baseColor = msConfig.baseColor;
                        } else {
                            internalConfig.baseColor = _player.has("base_color") ? Color.parseColor(_player.getString("base_color")) : Color.parseColor("#BFD62E");
                        }

                        if (_player.has("logo")) {
                            JSONObject _logo = _player.getJSONObject("logo");
                            // The player's _id becomes the logo's playerID and is used in the logo
                            // image path.
                            internalConfig.logo = new MediastreamLogo(_logo.getString("position"), _logo.getBoolean("enabled"), _logo.getString("url"), _player.getString("_id"));
                        }

                        // An explicit config autoplay overrides the player JSON value.
                        if (config.autoplay == null) {
                            internalConfig.autoplay = _player.getBoolean("autoplay");
                        } else {
                            internalConfig.autoplay = config.autoplay;
                        }

                        if (_player.has("volume")) {
                            // The JSON volume is a percentage: 50 becomes 0.5f and 100 becomes 1f.
                            internalConfig.volume = _player.getInt("volume") / 100f;
                        }

                        if (_player.has("mute_ads")) {
                            internalConfig.muteAds = _player.getBoolean("mute_ads");
                        }

                        // Precedence is the player JSON, then config.volume, then config.mute
                        // forcing 0. All three sit inside the "player" block, so without that
                        // block volume stays at its default.
                        if (config.volume != null) {
                            internalConfig.volume = config.volume;
                        }

                        // mute overrides both the JSON volume and config.volume with 0.
                        if (config.mute) {
                            internalConfig.volume = 0.0F;
                        }

                        if (_player.has("subtitles")) {
                            internalConfig.subtitles = _player.getBoolean("subtitles");
                        }


                        if (_player.has("tracking")) {
                            JSONObject tracking = _player.getJSONObject("tracking");
                            // Analytics is created only when the ga entry is present and enabled,
                            // using its tracking_id.
                            if (tracking.has("ga") && tracking.getJSONObject("ga").getBoolean("enabled")) {
                                internalConfig.msGoogleAnalytics = new MediastreamGoogleAnalytics(tracking.getJSONObject("ga").getString("tracking_id"), msContext);
                            }
                        }

                    }
                }

                if (mediaInfo.has("ads")) {
                    JSONObject ads = mediaInfo.getJSONObject("ads");
                    if (ads.has("map")) {
                        // The ad URL is the map value with the config's ad query string appended.
                        internalConfig.adUrl = ads.getString("map") + config.getAdQueryString();
                    }
                }


            } catch (Exception e) {
                String temp;
                String response = "";
                // A failed connection, or a 200 response that did not parse, has no error stream:
                // the response stays empty and gets the generic message below.
                InputStream errorStream = urlConnection.getErrorStream();
                BufferedReader bReader = errorStream == null ? null : new BufferedReader(new InputStreamReader(errorStream));
                try {
                    while (bReader != null && (temp = bReader.readLine()) != null) {
                        response += temp;
                    }
                    JSONObject jsonError = null;
                    try {
                        // An error body with a message key shows that text; a JSON body without it
                        // leaves errorMessage null, so setup continues with whatever was filled
                        // in.
                        jsonError = new JSONObject(response);
                        if (jsonError.has("message")) {
                            internalConfig.errorMessage = jsonError.getString("message");
                        }

                    } catch (JSONException je) {
                        internalConfig.errorMessage = "There was an error processing your request";
                        je.printStackTrace();
                    }

                } catch (IOException e1) {
                    internalConfig.errorMessage = "There was an error processing your request";
                    e1.printStackTrace();
                }
            }
            finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            // The media query string is appended in every path, including after an error, so the
            // default URL carries it too.
            internalConfig.url = internalConfig.url + config.getMediaQueryString();
            return internalConfig;
        }
    }

    /**
     * Async task to call and retrieve all the information about hostname.
     */
    private class GetMediaHostnameTask extends AsyncTask<MediastreamPlayerInternalConfig,Void,MediastreamPlayerInternalConfig> {
        /**
         * Fetches the media URL and takes the host from the first line of the response that is an
         * absolute URL; failures are kept in exception rather than thrown.
         */
        private Exception exception;
        protected MediastreamPlayerInternalConfig doInBackground(MediastreamPlayerInternalConfig... params) {            
            MediastreamPlayerInternalConfig internalConfig = params[0];
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(internalConfig.url);
                urlConnection = (HttpURLConnection) url.openConnection();

                // Only a 200 response is read; any other status leaves the hostname unset without
                // an exception.
                if(urlConnection.getResponseCode() == 200) {
                    BufferedReader bReader  = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line = "";
                    Boolean shouldContinue = true;
                    // Stops at the first line that yields a host, so a manifest whose first lines
                    // are tags or relative paths is scanned until an absolute URL appears.
                    while(shouldContinue && (line = bReader.readLine()) != null){
                        try {
                            internalConfig.hostname = getHostname(line);
                            shouldContinue = false;
                        }catch(Exception e){
                            // line is not a valid URL, try the next one
                        }
                    }
                }
            } catch (Exception e){
                this.exception = e;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return internalConfig;
        }

        private String getHostname(String url) throws URISyntaxException {
            URI uri = new URI(url);
            String host = uri.getHost();
            return host.startsWith("www.") ? host.substring(4) : host;
        }

        /**
         * Runs on the main thread after doInBackground and copies any stored exception into the
         * config's error field.
         */
        protected void onPostExecute(MediastreamPlayerInternalConfig internalConfig) {
            if(this.exception != null) {
                internalConfig.error = this.exception;
            }
        }
    }


    /**
     * Public methods to handle the media interface
     */
    public void addPlayerCallback(MediastreamPlayerCallback callback) {
        // Callbacks are kept in order and never removed, and setup does not need to run first.
        msCallbacks.add(callback);
    }

    /**
     * Both methods only change playWhenReady, and the resulting READY state makes
     * onPlayerStateChanged send onPlay or onPause to the callbacks.
     */
    public void play(){ if(msPlayer != null){ msPlayer.setPlayWhenReady(true); } }

    public void pause(){ if(msPlayer != null) { 
        msPlayer.setPlayWhenReady(false);
    } }

    /**
     * Seeks forward by amount ms, clamped to the duration: at 50000 ms with amount 15000 and
     * duration 60000, it seeks to 60000.
     */
    public void forward(long amount) { 
        if(msPlayer != null){ 
            long seekPosition = msPlayer.getCurrentPosition() + amount;
            if(seekPosition > msPlayer.getDuration()) {
                seekPosition = msPlayer.getDuration();                
            }     
            msPlayer.seekTo(seekPosition);      
            
        } 
    }
    
    /**
     * Seeks back by amount ms, clamped at zero: at 5000 ms with amount 10000, it seeks to 0.
     */
    public void backward(long amount) {         
        long seekPosition = msPlayer.getCurrentPosition() - amount;
            if(seekPosition < 0 ){
                seekPosition = 0;
            }
        msPlayer.seekTo(seekPosition); 
    }

    public void seekTo(long time) {
        if(msPlayer != null){ 
            msPlayer.seekTo(time); 
        }
    }

    /**
     * A volume of zero or below counts as muted, and so does the absence of a player.
     */
    public boolean isPlayerVideoMuted() {
        if(msPlayer != null){ 
            if (msPlayer.getVolume() <= 0 ){
                return true;
            }else{
                return false;
            }
        }else {
            return true;
        }
    }

    public boolean isPlayingAd() { 
        if(msPlayer != null){ 
            return msPlayer.isPlayingAd();
        }
        return false;
    }

    /**
     * The ads loader is released only if an ad is playing at that moment; the player is then
     * released and nulled, so the null checks elsewhere turn later calls into no-ops.
     */
    public void releasePlayer(){
        if(msPlayer != null){
            if(msPlayer.isPlayingAd()){
                releaseAdsLoader();
            }
            msPlayer.release();
            msPlayer = null;
        }
        // setup creates the tracker only on the full path.
        if (tracker != null) {
            // The tracker exists only when setup completed past its error check.
            tracker.stopTrackPing();
        }
    }

    public void releaseAdsLoader(){
        if(msImaAdsLoader != null){
            msImaAdsLoader.release();
            msImaAdsLoader = null;
        }
    }

    /**
     * Calls the same path as the fullscreen button, moving the player view into the fullscreen
     * dialog.
     */
    public void enterFullscreen(){
        openFullscreenDialog();
    }

    public void exitFullscreen(){
        closeFullscreenDialog();
    }

    /**
     * Returns the resolved media URL, either from the config src or from the JSON with the media
     * query string appended.
     */
    public String getMediaUrl(){
        return msInternalConfig.url;
    }

    /**
     * The number is used as a renderer index: 0 Quality, 1 Audio, 2 Subtitle, as in
     * showSelectorDialog.
     */
    public void ShowSelectorPopup(int selectorType){
        showSelectorDialog(selectorType);        
    }
}
