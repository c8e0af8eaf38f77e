// Stand-in for Youbora's ExoPlayer 2 adapter: keeps the player whose events it would report.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class Exoplayer2Adapter {
    private final SimpleExoPlayer player;

    public Exoplayer2Adapter(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
