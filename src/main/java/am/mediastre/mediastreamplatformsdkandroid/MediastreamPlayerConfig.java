package am.mediastre.mediastreamplatformsdkandroid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * MediastreamPlayerConfig
 *
 * Settings that the app gives to MediastreamPlayer. A null Float, Boolean or Integer means that
 * the setting is not given, so the value fetched with the media info is used.
 */
public class MediastreamPlayerConfig {
    public String id;
    public String accountID;
    public String customerID;
    public String referer;
    public String src;
    public String adURL;
    public String customPlayerId;
    public VideoTypes type = VideoTypes.VOD;
    public VideoFormat videoFormat = VideoFormat.HLS;
    public Environment environment = Environment.PRODUCTION;
    public boolean debug = false;
    public boolean showControls = true;
    public boolean castAvailable = false;
    public boolean mute = false;
    public boolean showLiveBanner = false;
    public boolean subtitles = false;
    public boolean dvr = false;
    public boolean loop = false;
    /**
     * Zero or less adds no windowDvr. Only a positive value on a LIVE stream with dvr on reaches
     * the query.
     */
    public int windowDvr = 0;
    public Integer baseColor;
    public Boolean autoplay;
    public Float volume;
    public DrmData drmData;

    /**
     * Media type: its name is the path of the media info request and of the default media url.
     */
    public enum VideoTypes {
        /**
         * Each name comes from toString, not from the constant, so changing the string changes the
         * request path.
         */
        LIVE {
            @Override
            public String toString() {
                return "live-stream";
            }
        },
        VOD {
            @Override
            public String toString() {
                return "video";
            }
        }
    }

    /**
     * Stream format: its name is the key under "src" in the media info and the extension of the
     * default media url.
     */
    public enum VideoFormat {
        HLS {
            @Override
            public String toString() {
                return "m3u8";
            }
        },
        DASH {
            @Override
            public String toString() {
                return "mpd";
            }
        },
        MP4 {
            @Override
            public String toString() {
                return "mp4";
            }
        }
    }

    /**
     * Embed host of each environment. The system property mediastream.embed.host points
     * PRODUCTION at another host.
     */
    public enum Environment {
        PRODUCTION {
            @Override
            public String toString() {
                // The property is read at each toString call, so setting it after class load still
                // takes effect. Unset, the default host is used.
                return System.getProperty("mediastream.embed.host", "https://embed.example");
            }
        },
        DEV {
            @Override
            public String toString() {
                return "https://develop.embed.example";
            }
        }
    }

    /**
     * DRM license url and its request headers as flat name/value pairs.
     */
    public static class DrmData {
        public String drmUrl;
        /**
         * Even indexes hold names and odd indexes hold values. A last name with no value is
         * dropped, as "C" is in the DRM test.
         */
        public String[] drmHeaders;
    }

    /**
     * Query string appended to the media url: customerID, and windowDvr for a LIVE stream with
     * DVR on and a window.
     * @return "?" and the pairs, or "" when there is none
     */
    public String getMediaQueryString() {
        String windowParam = null;
        // windowDvr 30 on a VOD gives ""; on a LIVE stream with dvr on it gives "?windowDvr=30".
        if (type == VideoTypes.LIVE && dvr && windowDvr > 0) {
            windowParam = String.valueOf(windowDvr);
        }
        return queryString(new String[]{"customerID", customerID, "windowDvr", windowParam});
    }

    /**
     * Query string appended to the ads map url: customerID and referer.
     * @return "?" and the pairs, or "" when there is none
     */
    public String getAdQueryString() {
        return queryString(new String[]{"customerID", customerID, "referer", referer});
    }

    private static String queryString(String[] pairs) {
        String query = "";
        // Stopping at length - 1 skips a trailing name with no value, so an odd-length array never
        // reads past its end.
        for (int i = 0; i < pairs.length - 1; i += 2) {
            // A null value drops the whole pair, while an empty string is kept as "name=".
            if (pairs[i + 1] != null) {
                // Only the value is encoded, not the name: "a&b=c" becomes a%26b%3Dc and a space
                // becomes "+".
                query += (query.isEmpty() ? "?" : "&") + pairs[i] + "=" + encode(pairs[i + 1]);
            }
        }
        return query;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
