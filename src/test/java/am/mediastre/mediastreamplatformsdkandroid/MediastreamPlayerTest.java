package am.mediastre.mediastreamplatformsdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private String host;
    private Activity activity;
    private FrameLayout container;
    private PlayerView view;
    private MediastreamPlayer player;

    @Before
    public void startServer() throws Exception {
        host = MediaServer.start();
        MediaServer.route("/api/session", "{\"status\":\"ok\",\"data\":{\"MDSTRMSID\":\"sid-1\"}}");
    }

    @After
    public void stopPlayer() {
        if (player != null && player.msPlayer != null) {
            player.releasePlayer();
        }
    }

    /** Routes the media info of a VOD id, with quotes written as ', and returns its config. */
    private MediastreamPlayerConfig vod(String id, String info, String playerInfo) {
        MediaServer.route("/video/" + id + ".json", ("{'src':{'m3u8':'" + host + "/media/" + id + ".m3u8'},'title':'Title "
                + id + "'" + info + ",'player':{'_id':'p1','autoplay':true,'volume':80" + playerInfo + "}}").replace('\'', '"'));
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        config.accountID = "acc";
        config.id = id;
        return config;
    }

    /** Starts a player on a new Activity as an app does, with a callback that records events. */
    private MediastreamPlayer start(MediastreamPlayerConfig config) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        view = new PlayerView(activity);
        container.addView(view);
        activity.setContentView(container);
        player = new MediastreamPlayer(activity, activity, view, config, container);
        if (player.msPlayer != null) {
            player.addPlayerCallback((MediastreamPlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{MediastreamPlayerCallback.class}, (proxy, method, args) -> events.add(method.getName())));
        }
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
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String request(String prefix) {
        for (String request : MediaServer.REQUESTS) {
            if (request.startsWith(prefix)) {
                return request;
            }
        }
        return null;
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void exampleActivityPlaysVod() throws Exception {
        vod("MEDIA_ID", ",'show_title':true", ",'base_color':'#FF0000'");
        MediaServer.route("/media/MEDIA_ID.m3u8", "#EXTM3U\n#EXTINF:10,\nhttps://www.edge.example/seg1.ts\n");
        player = Robolectric.buildActivity(ExampleActivity.class).setup().get().player;
        view = (PlayerView) field(player, "msPlayerView");
        idle();

        assertEquals(host + "/media/MEDIA_ID.m3u8", player.getMediaUrl());
        assertEquals("Title MEDIA_ID", ((TextView) find(R.id.txt_title)).getText().toString());
        assertEquals(Color.RED, ((DefaultTimeBar) find(R.id.exo_progress)).playedColor);
        assertEquals(0.8f, player.msPlayer.getVolume(), 0.001);
        assertTrue(player.msPlayer.getPlayWhenReady());
        assertEquals("edge.example", player.getHostname());
        assertEquals("sid-1", player.getSessionID());
        assertTrue(request("/api/session").contains("MDSTRMUID=MEDIA_ID.json"));
        String logs = ShadowLog.getLogsForTag("Example").toString();
        assertTrue(logs, logs.contains("onReady") && logs.contains("onPlay"));
    }
}
