// Stand-in for ExoPlayer 2's AdsMediaSource: content wrapped for ads, kept with its ads loader,
// the view group for the ads' UI and the listener of ad events.
package com.google.android.exoplayer2.source.ads;

import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class AdsMediaSource implements MediaSource {
    public final MediaSource contentMediaSource;
    public final DataSource.Factory dataSourceFactory;
    public final AdsLoader adsLoader;
    public final ViewGroup adUiViewGroup;
    public final Handler eventHandler;
    public final EventListener eventListener;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory, AdsLoader adsLoader,
            ViewGroup adUiViewGroup, Handler eventHandler, EventListener eventListener) {
        this.contentMediaSource = contentMediaSource;
        this.dataSourceFactory = dataSourceFactory;
        this.adsLoader = adsLoader;
        this.adUiViewGroup = adUiViewGroup;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onAdLoadError(IOException error);

        void onInternalAdLoadError(RuntimeException error);

        void onAdClicked();

        void onAdTapped();
    }
}
