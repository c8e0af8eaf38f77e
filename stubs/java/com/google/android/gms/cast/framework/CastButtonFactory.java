// Stand-in for Google Cast's CastButtonFactory. No cast device or route is here, so the button
// is only made clickable, as it is once routes are found.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setClickable(true);
    }
}
