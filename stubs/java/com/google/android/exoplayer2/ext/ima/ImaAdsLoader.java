// Stand-in for ExoPlayer 2's IMA extension loader. The ads SDK is not here: the loader keeps the
// ad tag and the callbacks that the SDK's ad events reach, when a run calls them as the SDK would.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.source.ads.AdsLoader;

import java.util.ArrayList;
import java.util.List;

public final class ImaAdsLoader implements AdsLoader {
    public final Context context;
    public final Uri adTagUri;
    public final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>();

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.context = context;
        this.adTagUri = adTagUri;
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void release() {
        callbacks.clear();
    }
}
