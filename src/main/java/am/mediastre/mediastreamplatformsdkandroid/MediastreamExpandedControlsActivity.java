package am.mediastre.mediastreamplatformsdkandroid;

import android.app.Activity;

/**
 * Activity for the expanded controls of a cast session.
 */
public class MediastreamExpandedControlsActivity extends Activity {
}
