package am.mediastre.mediastreamplatformsdkandroid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Unique id of this installation for each host, made once and kept in the app's preferences.
 */
public class MediastreamInstallation {
    private static final String PREFERENCES = "MediastreamInstallation";

    /**
     * Synchronized so two first calls for one host cannot each make and store a different id.
     */
    public static synchronized String id(Context context, String host) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(host, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, but the in-memory preferences already hold the id
            // for the next call.
            preferences.edit().putString(host, id).apply();
        }
        return id;
    }
}
