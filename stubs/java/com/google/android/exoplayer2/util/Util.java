// Stand-in for ExoPlayer 2's Util: the running SDK, the user agent, DRM scheme names and the
// content type of a media url.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;
import java.util.UUID;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // ExoPlayer also appends its library version here; this stub does not.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** "widevine" names the Widevine scheme, a UUID string names itself, anything else nothing. */
    public static UUID getDrmUuid(String drmScheme) {
        // ExoPlayer also names playready and clearkey; here they give null.
        if ("widevine".equals(drmScheme.toLowerCase(Locale.US))) {
            return C.WIDEVINE_UUID;
        }
        try {
            return UUID.fromString(drmScheme);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The content type from the url's path: its query string does not change it. */
    @C.ContentType
    public static int inferContentType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        if (path.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith("/manifest")) {
            return C.TYPE_SS;
        } else if (path.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        }
        return C.TYPE_OTHER;
    }
}
