// Stand-in for ExoPlayer 2's DefaultTimeBar: a View that keeps its scrubber, buffered and played
// colours.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {
    public int scrubberColor;
    public int bufferedColor;
    public int playedColor;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrubberColor(int scrubberColor) {
        this.scrubberColor = scrubberColor;
    }

    public void setBufferedColor(int bufferedColor) {
        this.bufferedColor = bufferedColor;
    }

    public void setPlayedColor(int playedColor) {
        this.playedColor = playedColor;
    }
}
