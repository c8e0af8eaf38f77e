// Stand-in for ExoPlayer 2's DefaultRenderersFactory: nothing here renders, it keeps its context.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
