/*
 * Drives MediastreamPlayer end to end under Robolectric against MediaServer. Each test routes
 * media info JSON and any playlist, logo or ad data, builds a player on a fresh Activity, and runs
 * the main looper. It then checks views, the ExoPlayer, the recorded server requests and the
 * callback events. MediaServer.start points the embed, tracking and static hosts at the local
 * server through system properties, so each request the player makes is answered and recorded
 * there with its Cookie header. Routes and recorded requests are static and kept across tests,
 * which is why request() takes the last match.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MediastreamPlayerTest {
    /**
     * Names of the callback methods the player called, in call order; tests compare the whole list
     * or read its last entry.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private String host;
    private Activity activity;
    private FrameLayout container;
    private PlayerView view;
    private MediastreamPlayer player;

    @Before
    public void startServer() throws Exception {
        // Only the first call creates the server; later calls return the same host, and the
        // session route is put again for each test.
        host = MediaServer.start();
        // The session answer carries sid-1, which getSessionID and the tracking ping paths are
        // expected to use.
        MediaServer.route("/api/session", "{\"status\":\"ok\",\"data\":{\"MDSTRMSID\":\"sid-1\"}}");
    }

    @After
    public void stopPlayer() {
        // msPlayer is null after releasePlayer and when the media info failed, and release is
        // skipped then.
        if (player != null && player.msPlayer != null) {
            player.releasePlayer();
        }
    }

    /** Routes the media info of a VOD id, with quotes written as ', and returns its config. */
    private MediastreamPlayerConfig vod(String id, String info, String playerInfo) {
        // Single quotes are replaced by double quotes after concatenation, so info and playerInfo
        // cannot hold a literal apostrophe. For example, vod("x", ",'show_title':true", "") gives
        // {"src":{"m3u8":"HOST/media/x.m3u8"},"title":"Title
        // x","show_title":true,"player":{"_id":"p1","autoplay":true,"volume":80}}. The file is
        // routed at /video/x.json, the path the VOD type names.
        MediaServer.route("/video/" + id + ".json", ("{'src':{'m3u8':'" + host + "/media/" + id + ".m3u8'},'title':'Title "
                + id + "'" + info + ",'player':{'_id':'p1','autoplay':true,'volume':80" + playerInfo + "}}").replace('\'', '"'));
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        config.accountID = "acc";
        config.id = id;
        return config;
    }

    /** Starts a player on a new Activity as an app does, with a callback that records events. */
    private MediastreamPlayer start(MediastreamPlayerConfig config) {
        // A fresh Activity, container and view are made on each call, so a test that calls start
        // twice checks the second player through these fields.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        view = new PlayerView(activity);
        container.addView(view);
        activity.setContentView(container);
        player = new MediastreamPlayer(activity, activity, view, config, container);
        // One proxy handler implements all eight callback methods by recording the name of the
        // called method.
        player.addPlayerCallback((MediastreamPlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediastreamPlayerCallback.class}, (proxy, method, args) -> events.add(method.getName())));
        // Runs the work the player posted to the main thread before the caller checks anything.
        idle();
        return player;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(int id) {
        return view.findViewById(id);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and idles the main looper
        // between polls so work posted from background requests can land. The final assert fails
        // if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The last request whose path and query start with prefix, with its Cookie header. */
    private static String request(String prefix) {
        // Entries are the request URI, a space and the Cookie header, so a prefix matches path and
        // query, and a contains check can look at the cookie. The last match wins, and null means
        // none was recorded.
        String last = null;
        for (String request : MediaServer.REQUESTS) {
            last = request.startsWith(prefix) ? request : last;
        }
        return last;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class of target, not its superclasses, and
        // setAccessible allows private fields.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void exampleActivityPlaysVod() throws Exception {
        // show_title asks for the title view, and base_color #FF0000 is expected to paint the
        // played part of the time bar Color.RED.
        vod("MEDIA_ID", ",'show_title':true", ",'base_color':'#FF0000'");
        MediaServer.route("/media/MEDIA_ID.m3u8", "#EXTM3U\n#EXTINF:10,\nhttps://www.edge.example/seg1.ts\n");
        // The Activity creates its own player in onCreate, so the PlayerView is read from the
        // player's private msPlayerView field.
        player = Robolectric.buildActivity(ExampleActivity.class).setup().get().player;
        view = (PlayerView) field(player, "msPlayerView");
        idle();

        assertEquals(host + "/media/MEDIA_ID.m3u8", player.getMediaUrl());
        assertEquals("Title MEDIA_ID", ((TextView) find(R.id.txt_title)).getText().toString());
        assertEquals(Color.RED, ((DefaultTimeBar) find(R.id.exo_progress)).playedColor);
        // Info volume 80 is expected as ExoPlayer volume 0.8.
        assertEquals(0.8f, player.msPlayer.getVolume(), 0.001);
        assertTrue(player.msPlayer.getPlayWhenReady());
        assertEquals("edge.example", player.getHostname());
        assertEquals("sid-1", player.getSessionID());
        // The media info answer set MDSTRMUID=MEDIA_ID.json, and the session request must send
        // that cookie back.
        assertTrue(request("/api/session").contains("MDSTRMUID=MEDIA_ID.json"));
        // The Activity's callback only logs, so its events are checked through the log tag
        // "Example".
        String logs = ShadowLog.getLogsForTag("Example").toString();
        assertTrue(logs, logs.contains("onReady") && logs.contains("onPlay"));
    }

    @Test
    public void liveStreamShowsBannerAndDvrControls() {
        // show_status true is expected to show the live banner even though config.showLiveBanner
        // stays false.
        MediaServer.route("/live-stream/live1.json", ("{'src':{'m3u8':'" + host + "/media/live1.m3u8'},'show_status':true,"
                + "'player':{'autoplay':true,'volume':80}}").replace('\'', '"'));
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        config.accountID = "acc";
        config.id = "live1";
        config.customerID = "c 1";
        config.type = MediastreamPlayerConfig.VideoTypes.LIVE;
        config.dvr = true;
        config.windowDvr = 60;
        start(config);
        // The space in customerID "c 1" is encoded as +, and windowDvr=60 is present because type
        // is LIVE, dvr is on and the window is above zero.
        assertEquals(host + "/media/live1.m3u8?customerID=c+1&windowDvr=60", player.getMediaUrl());
        assertEquals(View.VISIBLE, find(R.id.ic_live_banner).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.seek_bar_layout).getVisibility());
        // The duration is set directly, so the live button has an edge to seek to: a click moves
        // the position to 90000.
        player.msPlayer.duration = 90000;
        find(R.id.ic_live).performClick();
        assertEquals(90000, player.getCurrentPosition());

        // This src has no m3u8 key, so the url falls back to host, /live-stream/, the id and
        // .m3u8, with the config's query string still appended.
        MediaServer.route("/live-stream/live2.json", "{\"src\":{},\"player\":{\"autoplay\":true}}");
        config.id = "live2";
        // The same config is reused: with DVR off the seek bar and back-ten button are gone, and
        // showLiveBanner alone brings back the banner.
        config.dvr = false;
        config.showLiveBanner = true;
        start(config);
        assertEquals(host + "/live-stream/live2.m3u8?customerID=c+1", player.getMediaUrl());
        assertEquals(View.VISIBLE, find(R.id.ic_live_banner).getVisibility());
        assertEquals(View.GONE, find(R.id.seek_bar_layout).getVisibility());
        assertEquals(View.GONE, find(R.id.btn_back_ten).getVisibility());
        // The player info has no volume, which leaves full volume 1.
        assertEquals(1f, player.msPlayer.getVolume(), 0.001);
    }

    @Test
    public void platformErrorMessageIsShown() {
        // A 404 answer whose body has a message field: that text is shown and no ExoPlayer is
        // made.
        MediaServer.ROUTES.put("/video/gone.json", new Object[]{404, "{\"message\":\"Media not found\"}"});
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        config.id = "gone";
        start(config);
        assertEquals(View.VISIBLE, find(R.id.message_layout).getVisibility());
        assertEquals("Media not found", ((TextView) find(R.id.message_text_view)).getText().toString());
        assertNull(player.msPlayer);
        // msPlayer is null here, and releasePlayer is expected to return without throwing.
        player.releasePlayer();

        // An info with an empty src and an empty player object is expected to show the generic
        // message, not a platform one.
        MediaServer.route("/video/noauto.json", "{\"src\":{},\"player\":{}}");
        config.id = "noauto";
        start(config);
        assertEquals("There was an error processing your request", ((TextView) find(R.id.message_text_view)).getText().toString());
    }

    @Test
    public void constructorRefusesWrongArguments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView playerView = new PlayerView(activity);
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        Context application = RuntimeEnvironment.getApplication();
        // Each case breaks one rule: a null context, a Context that is not an Activity, a null
        // PlayerView, or a null config.
        assertThrows(IllegalArgumentException.class, () -> new MediastreamPlayer(null, activity, playerView, config, null));
        assertThrows(IllegalArgumentException.class, () -> new MediastreamPlayer(application, activity, playerView, config, null));
        assertThrows(IllegalArgumentException.class, () -> new MediastreamPlayer(activity, activity, null, config, null));
        assertThrows(IllegalArgumentException.class, () -> new MediastreamPlayer(activity, activity, playerView, null, null));
    }

    @Test
    public void controlsWork() {
        MediastreamPlayerConfig config = vod("controls", "", "");
        config.subtitles = true;
        start(config);
        // Full screen shows a dialog and takes the PlayerView out of the container; turning it off
        // puts the view back into that same container.
        find(R.id.btn_fullscreen_on).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(container, view.getParent());
        find(R.id.btn_fullscreen_off).performClick();
        assertSame(container, view.getParent());
        // The whole list is compared, so no callback other than these four may fire between start
        // and leaving full screen.
        assertEquals(List.of("onReady", "onPlay", "onFullScreen", "offFullScreen"), events);

        find(R.id.btn_volume_on).performClick();
        assertTrue(player.isPlayerVideoMuted());
        // Unmuting restores the info volume 0.8, not full volume.
        find(R.id.btn_volume_off).performClick();
        assertEquals(0.8f, player.msPlayer.getVolume(), 0.001);

        player.seekTo(4000);
        // Back ten from 4000 would give -6000; the position is expected to stop at 0.
        find(R.id.btn_back_ten).performClick();
        assertEquals(0, player.getCurrentPosition());

        // Settings opens a dialog titled Quality, and the subtitles button opens one titled
        // Subtitle.
        find(R.id.btn_settings).performClick();
        assertEquals("Quality", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        find(R.id.btn_subtitles_on).performClick();
        assertEquals("Subtitle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void publicCallsDrivePlayback() {
        start(vod("calls", "", ""));
        SimpleExoPlayer exoPlayer = player.msPlayer;
        // With the duration at 60000, forward 10000 from 55000 is expected to stop at 60000 and
        // backward 70000 to stop at 0.
        exoPlayer.duration = 60000;
        player.pause();
        assertFalse(exoPlayer.getPlayWhenReady());
        player.play();
        assertTrue(exoPlayer.getPlayWhenReady());
        player.seekTo(55000);
        player.forward(10000);
        assertEquals(60000, player.getCurrentPosition());
        player.backward(70000);
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.isPlayerVideoMuted());
        assertEquals(host + "/media/calls.m3u8", player.getMediaUrl());
        // After release msPlayer is null and isPlayerVideoMuted reports true.
        player.releasePlayer();
        assertNull(player.msPlayer);
        assertTrue(player.isPlayerVideoMuted());
    }

    @Test
    public void stateChangesReachCallbacks() throws Exception {
        MediastreamPlayerConfig config = vod("states", "", "");
        start(config);
        player.pause();
        idle();
        assertEquals("onPause", events.get(events.size() - 1));
        // onPlayerStateChanged is called directly; ENDED with loop off reports onEnd.
        player.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals("onEnd", events.get(events.size() - 1));
        // loop is set on the same config object after start and still takes effect at the next
        // ENDED, which reports onLoop and seeks from 5000 back to 0.
        config.loop = true;
        player.seekTo(5000);
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals("onLoop", events.get(events.size() - 1));
        assertEquals(0, player.getCurrentPosition());
        player.onPlayerError(new ExoPlaybackException("decoder"));
        assertEquals("onError", events.get(events.size() - 1));

        // BUFFERING starts the wait timer counted by getWaitingCount, and waitFor polls until that
        // count is 1. A second BUFFERING report is then expected to leave waitingTimer null.
        player.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        waitFor(() -> player.getWaitingCount() == 1);
        player.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertNull(field(player, "waitingTimer"));
    }

    @Test
    public void subtitlesAreMergedWithTheContent() {
        // Subtitle file urls begin with //, and the player is expected to give them an https
        // scheme.
        start(vod("subs", ",'subtitles':[{'language_name':'English','file':'//subs.example/en.vtt'},"
                + "{'language_name':'Spanish','file':'//subs.example/es.vtt'}]", ",'subtitles':true"));
        // The content and two subtitle tracks are merged into three sources, with the content
        // first.
        MergingMediaSource source = (MergingMediaSource) player.msPlayer.getMediaSource();
        assertEquals(3, source.mediaSources.length);
        assertTrue(source.mediaSources[0] instanceof HlsMediaSource);
        // The two subtitle sources may come in either order, so the English one is picked by its
        // language.
        SingleSampleMediaSource subtitles = (SingleSampleMediaSource) source.mediaSources[
                ((SingleSampleMediaSource) source.mediaSources[1]).format.language.equals("English") ? 1 : 2];
        assertEquals("https://subs.example/en.vtt", subtitles.uri.toString());
        assertEquals("English", subtitles.format.language);
        assertEquals("text/vtt", subtitles.format.sampleMimeType);
        assertEquals(View.VISIBLE, find(R.id.btn_subtitles_on).getVisibility());
    }

    @Test
    public void adsWrapTheContent() {
        // The ads map comes from ads.map in the info; mute_ads asks for silence while an ad plays.
        MediastreamPlayerConfig config = vod("ads", ",'ads':{'map':'https://ads.example/map'}", ",'mute_ads':true");
        config.customerID = "c1";
        config.referer = "app";
        start(config);
        AdsMediaSource source = (AdsMediaSource) player.msPlayer.getMediaSource();
        assertTrue(source.contentMediaSource instanceof HlsMediaSource);
        assertSame(view.getOverlayFrameLayout(), source.adUiViewGroup);
        ImaAdsLoader loader = (ImaAdsLoader) source.adsLoader;
        // The tag url is the map with getAdQueryString appended, giving customerID=c1&referer=app.
        assertEquals("https://ads.example/map?customerID=c1&referer=app", loader.adTagUri.toString());
        // Driving the first registered ad callback: an ad that plays sets volume 0, and its end
        // restores 0.8.
        loader.callbacks.get(0).onPlay();
        assertEquals(0f, player.msPlayer.getVolume(), 0.001);
        loader.callbacks.get(0).onEnded();
        assertEquals(0.8f, player.msPlayer.getVolume(), 0.001);

        // A config adURL replaces the map and is used as given, with no query string.
        config.adURL = "https://ads.example/tag";
        start(config);
        assertEquals(config.adURL, ((ImaAdsLoader) ((AdsMediaSource) player.msPlayer.getMediaSource()).adsLoader).adTagUri.toString());
    }

    @Test
    public void drmDataGivesWidevineSessionManager() {
        MediastreamPlayerConfig config = vod("drm", "", "");
        config.drmData = new MediastreamPlayerConfig.DrmData();
        config.drmData.drmUrl = "https://license.example/wv";
        // Headers come as flat name/value pairs; the trailing C has no value and is expected to be
        // dropped, leaving only A=1 and B=2.
        config.drmData.drmHeaders = new String[]{"A", "1", "B", "2", "C"};
        start(config);
        DefaultDrmSessionManager<?> manager = (DefaultDrmSessionManager<?>) player.msPlayer.drmSessionManager;
        // drmData is expected to give a Widevine session manager that sends the license url and
        // those headers.
        assertEquals(C.WIDEVINE_UUID, manager.uuid);
        HttpMediaDrmCallback callback = (HttpMediaDrmCallback) manager.callback;
        assertEquals("https://license.example/wv", callback.licenseUrl);
        Map<String, String> headers = new HashMap<>();
        headers.put("A", "1");
        headers.put("B", "2");
        assertEquals(headers, callback.keyRequestProperties);
    }

    @Test
    public void castSessionLoadsTheMedia() {
        MediastreamPlayerConfig config = vod("cast", "", "");
        config.castAvailable = true;
        start(config);
        // castAvailable puts a cast button with a background as the first child of cast_container.
        assertNotNull(((LinearLayout) find(R.id.cast_container)).getChildAt(0).getBackground());
        CastSession session = new CastSession();
        // Starting a session is expected to load the current media url with content type hls and
        // the info title, and to pause local playback.
        CastContext.getSharedInstance(activity).getSessionManager().startSession(session, "device-1");
        MediaInfo media = session.getRemoteMediaClient().getMediaInfo();
        assertEquals(player.getMediaUrl(), media.getContentId());
        assertEquals("hls", media.getContentType());
        assertEquals("Title cast", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertFalse(player.msPlayer.getPlayWhenReady());
    }

    @Test
    public void logoShowsInItsPlace() throws Exception {
        // The logo image is fetched from the static host under the player _id p1 that vod puts in
        // the info.
        MediaServer.route("/player/logo/p1.png", pngBytes());
        start(vod("logo1", "", ",'logo':{'position':'top-right','enabled':true,'url':''}"));
        ImageView logo = (ImageView) find(R.id.logo_top_right);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, find(R.id.logo_top_left).getVisibility());
        // The image loads in the background, so waitFor polls until the ImageView holds a bitmap.
        waitFor(() -> logo.getDrawable() != null && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        assertNotNull(request("/player/logo/p1.png"));

        start(vod("logo2", "", ",'logo':{'position':'control-bar','enabled':true,'url':'https://brand.example'}"));
        // A control-bar logo with a url opens that url with ACTION_VIEW when clicked.
        find(R.id.logo_control_bar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://brand.example", intent.getDataString());

        MediastreamPlayerConfig config = vod("logo3", "", ",'logo':{'position':'middle','enabled':true,'url':''}");
        // A middle position is expected to make start throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> start(config));
    }

    private static byte[] pngBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A 4×4 bitmap compressed to PNG gives the server a real image body for the logo route.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void audioFocusPausesAndResumes() {
        start(vod("focus", "", ""));
        ShadowAudioManager audio = shadowOf(activity.getSystemService(AudioManager.class));
        // The listener from the player's last audio focus request is driven directly.
        AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener();
        // A transient loss pauses and a later gain resumes; a permanent loss pauses and abandons
        // focus with the same listener.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(player.msPlayer.getPlayWhenReady());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(player.msPlayer.getPlayWhenReady());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.msPlayer.getPlayWhenReady());
        assertSame(listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void trackerPingsWhilePlaying() throws Exception {
        start(vod("track", "", ""));
        // Pings run on a timer; waiting for one under /track/ also gives the first ping time to
        // arrive.
        waitFor(() -> request("/track/sid-1/media/track?") != null);
        List<String> pings = MediaServer.REQUESTS.stream().filter(r -> r.contains("track/sid-1/media/track?")).toList();
        // Recorded requests keep arrival order: the first ping goes under /s/track/ and carries
        // &Du=, and the second does not.
        assertTrue(pings.get(0), pings.get(0).startsWith("/s/track/") && pings.get(0).contains("&Du="));
        assertFalse(pings.get(1), pings.get(1).contains("&Du="));
        // After a seek to 5000 ms and a READY report, a ping carries CT=5, the position in whole
        // seconds.
        player.seekTo(5000);
        player.onPlayerStateChanged(true, Player.STATE_READY);
        waitFor(() -> request("/track/sid-1/media/track?").contains("&CT=5&"));
        String ping = request("/track/sid-1/media/track?");
        // The query starts with the account id, the session id and getUniqueID, in that order.
        assertTrue(ping, ping.contains("?LE=acc&Wo=sid-1&iG=" + player.getUniqueID() + "&jE=30&Vv=0"));
        Object tracker = field(player, "tracker");
        // Pausing, ending and a player error each stop the ping timer, leaving pingTimer null.
        player.pause();
        idle();
        assertNull(field(tracker, "pingTimer"));
        player.play();
        idle();
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertNull(field(tracker, "pingTimer"));
        player.play();
        player.onPlayerStateChanged(true, Player.STATE_READY);
        player.onPlayerError(new ExoPlaybackException("network"));
        assertNull(field(tracker, "pingTimer"));
    }

    @Test
    public void youboraStartsWithTheAccountCode() {
        start(vod("youbora", "", ",'tracking':{'youbora':{'enabled':true,'account_code':'acme'}}"));
        // An enabled youbora entry in the info's tracking block is expected to start the plugin
        // with its account_code and attach it to the same ExoPlayer.
        assertEquals("acme", player.youboraPlugin.getOptions().getAccountCode());
        assertSame(player.msPlayer, player.youboraPlugin.getAdapter().getPlayer());
    }

    @Test
    public void installationKeepsOneIdPerHost() {
        Context context = RuntimeEnvironment.getApplication();
        // Ids are kept in SharedPreferences keyed by host: a second call for the same host reads
        // the stored id, and another host gets a new random UUID.
        String id = MediastreamInstallation.id(context, "https://a.example");
        assertEquals(id, MediastreamInstallation.id(context, "https://a.example"));
        assertNotEquals(id, MediastreamInstallation.id(context, "https://b.example"));
    }

    @Test
    public void missingFormatFallsBackToTheDefaultUrl() {
        // vod routes only an m3u8 src, so asking for DASH finds no mpd key.
        MediastreamPlayerConfig config = vod("dash", "", "");
        config.videoFormat = MediastreamPlayerConfig.VideoFormat.DASH;
        start(config);
        // The fallback url is the host, /video/, the id and .mpd; a DASH source and formatType
        // "dash" follow from it.
        assertEquals(host + "/video/dash.mpd", player.getMediaUrl());
        assertTrue(player.msPlayer.getMediaSource() instanceof DashMediaSource);
        assertEquals("dash", player.formatType);
    }
}
