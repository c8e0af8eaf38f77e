/*
 * Builds a FrameLayout that holds a PlayerView, sets up a VOD media by account and id, and hands
 * both to MediastreamPlayer. It then logs each playback event under the tag "Example", which
 * exampleActivityPlaysVod reads back.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The README's example: an app's Activity that plays a VOD media in a PlayerView.
 */
public class ExampleActivity extends Activity {
    /**
     * Package-private so that exampleActivityPlaysVod can take the player from the Activity once
     * it is set up.
     */
    MediastreamPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is also passed to the player; controlsWork shows that full screen moves
        // the PlayerView out of it and back again.
        FrameLayout container = new FrameLayout(this);
        PlayerView playerView = new PlayerView(this);
        container.addView(playerView);
        setContentView(container);

        // Only accountID, id and type are set, so autoplay and volume stay null and come from the
        // media info.
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        config.accountID = "ACCOUNT_ID";
        config.id = "MEDIA_ID";
        config.type = MediastreamPlayerConfig.VideoTypes.VOD;

        // The activity is given twice; constructorRefusesWrongArguments shows that a first
        // argument which is not an Activity throws IllegalArgumentException.
        player = new MediastreamPlayer(this, this, playerView, config, container);
        player.addPlayerCallback(new MediastreamPlayerCallback() {
            @Override
            public void onPlay() {
                Log.i("Example", "onPlay");
            }

            @Override
            public void onPause() {
                Log.i("Example", "onPause");
            }

            @Override
            public void onReady() {
                Log.i("Example", "onReady");
            }

            @Override
            public void onEnd() {
                Log.i("Example", "onEnd");
            }

            @Override
            public void onLoop() {
                Log.i("Example", "onLoop");
            }

            @Override
            public void onError(ExoPlaybackException error) {
                Log.e("Example", "onError", error);
            }

            @Override
            public void onFullScreen() {
                Log.i("Example", "onFullScreen");
            }

            @Override
            public void offFullScreen() {
                Log.i("Example", "offFullScreen");
            }
        });
    }
}
