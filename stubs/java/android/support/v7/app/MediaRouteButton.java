// Stand-in for the Android support library's MediaRouteButton: a View that shows its remote
// indicator drawable.
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }

    /**
     * Sets the background here; the real button draws it as its indicator.
     */
    public void setRemoteIndicatorDrawable(Drawable drawable) {
        setBackground(drawable);
    }
}
