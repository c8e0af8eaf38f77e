package am.mediastre.mediastreamplatformsdkandroid;

import android.content.Context;

/**
 * Google Analytics settings of the media: the tracking id and the context to report from. No
 * analytics library is part of this build, so nothing is sent.
 */
public class MediastreamGoogleAnalytics {
    private String trackingId;
    private Context context;

    /**
     * Both values are stored as given, with no check, so either may be null.
     */
    public MediastreamGoogleAnalytics(String trackingId, Context context) {
        this.trackingId = trackingId;
        this.context = context;
    }
}
