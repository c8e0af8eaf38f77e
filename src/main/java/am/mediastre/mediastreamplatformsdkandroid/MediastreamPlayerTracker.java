/*
 * Builds tracking URLs from the player's state and config and sends them as background HTTP GET
 * requests on a repeating timer. startTrackPing schedules a PingTask that runs at once and then
 * every PING_INTERVAL_SECONDS; each run calls track, which builds the query with getUrlQueryString
 * and hands the URL to a SendTrackDataTask. The firstStart field is shared by PingTask, track and
 * getUrlQueryString: it adds one extra start request on the first run and decides whether Du is
 * sent. stopTrackPing cancels the timer.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helper for MediastreamPlayer that periodically sends playback statistics to the tracking service
 */

public class MediastreamPlayerTracker {
    private MediastreamPlayer player;
    private MediastreamPlayerConfig config;
    private boolean firstStart;
    /**
     * Used both as the timer period (30 * 1000 = 30000 ms) and as the jE value.
     */
    private static Integer PING_INTERVAL_SECONDS = 30;
    private Timer pingTimer;

    private static String TRACK_HOST_PROD = "https://track.example/";
    private static String TRACK_HOST_DEV = "https://qa.track.example/";

    /**
     * Every URL is built by appending paths to this value, so it must end in "/".
     */
    private String TRACK_HOST = "";

    /**
     * The start of the Du interval; while null, Du is omitted.
     */
    private Date canPlayDate;

    private String uniqueId;

    public MediastreamPlayerTracker(MediastreamPlayer player, MediastreamPlayerConfig config) {
        this.config = config;
        this.firstStart = true;
        this.player = player;

        // Any environment other than DEV uses the production host, which the system property
        // mediastream.track.host (ending in "/") points at another host.
        if (config.environment == MediastreamPlayerConfig.Environment.DEV) {
            this.TRACK_HOST = TRACK_HOST_DEV;
        } else {
            this.TRACK_HOST = System.getProperty("mediastream.track.host", TRACK_HOST_PROD);
        }

        uniqueId = player.getUniqueID();

    }

    /**
     * Must be called before startTrackPing for the first run to include Du, because the first run
     * starts with no delay.
     */
    public void setCanPlayDate(Date canPlayDate) {
        this.canPlayDate = canPlayDate;
    }

    /**
     * Each call creates a new Timer and keeps only the latest in pingTimer, so stopTrackPing
     * cancels only that one.
     */
    public void startTrackPing() {
        if (this.config.debug) {
            Log.v("MediastreamPlatformSDK:","Tracker: start");
        }

        this.pingTimer = new Timer();
        this.pingTimer.schedule(new PingTask(), 0, PING_INTERVAL_SECONDS * 1000);
    }

    /**
     * If no timer is running, this only logs.
     */
    public void stopTrackPing() {
        if (this.config.debug) {
            Log.v("MediastreamPlatformSDK:","Tracker: stop");
        }

        if (this.pingTimer != null){
            this.pingTimer.cancel();
            // Clearing the field lets a later startTrackPing create a fresh timer.
            this.pingTimer.purge();
            this.pingTimer = null;
        }
    }

    /**
     * The parameter picks the "s/" path, while the firstStart field, still true during the start
     * request, decides whether getUrlQueryString adds Du.
     */
    private final void track(boolean firstStart) {

        String urlQueryString = this.getUrlQueryString();

        String type = "media";

        if (this.config.type == MediastreamPlayerConfig.VideoTypes.LIVE) {
            type = "live";
        }

        String url = this.TRACK_HOST;

        if (firstStart) {
            url = url + "s/";
        }

        url = url + "track/" + player.getSessionID()  + "/" + type + "/" + this.config.id + urlQueryString;

        if (firstStart) {
            if (config.debug) {
                Log.v("MediastreamPlatformSDK:","Tracker.track: Setting firstStart to false");
            }
            // The field is cleared only after the query is built, so the start request still
            // carries Du and the regular request that follows does not.
            this.firstStart = false;
        }

        if (this.config.debug) {
            Log.v("MediastreamPlatformSDK:","Tracker.track: Tracking on: " + url);
        }

        // The request runs in the background and its result is never inspected.
        new SendTrackDataTask().execute(url);
    }

    private String getUrlQueryString() {

        // LE is always the first parameter after "?", so each later parameter begins with "&".
        String urlQueryString = "?";

        urlQueryString += "LE=".concat(config.accountID);

        if (config.customerID != null) {
            urlQueryString += "&YB=".concat(Uri.encode(config.customerID));
        }

        if (player != null) {
            urlQueryString += "&Wo=".concat(player.getSessionID());
        }

        urlQueryString += "&iG=".concat(uniqueId);

        urlQueryString += "&jE=".concat(PING_INTERVAL_SECONDS.toString());

        urlQueryString += "&Vv=" + this.player.getWaitingCount();

        if (this.config.referer != null) {
            urlQueryString += "&ref=".concat(Uri.encode(this.config.referer));
        }

        if (player != null) {

            Integer height = player.getHeight();
            Integer bitrate = player.getBitrate();
            Long bandwidth = player.getBandwidth();
            // Integer division turns milliseconds into whole seconds: 95500 becomes 95.
            Long duration = player.getDuration() / 1000L;
            Long currentPosition = player.getCurrentPosition() / 1000L;
            String hostname = player.getHostname();

            // Values of zero or below are not sent.
            if (height > 0) {
                urlQueryString += "&VH=".concat(height.toString());
            }

            if (bitrate > 0) {
                urlQueryString += "&cP=".concat(bitrate.toString());
            }

            if (bandwidth > 0) {
                urlQueryString += "&bw=".concat(bandwidth.toString());
            }

            if (duration > 0) {
                urlQueryString += "&mD=".concat(duration.toString());
            }

            if (currentPosition > 0) {
                urlQueryString += "&CT=".concat(currentPosition.toString());
            }

            if (player != null) {
                urlQueryString += "&pt=" + player;
            }

            if (hostname != null) {
                urlQueryString += "&es=" + hostname;
            }
        }

        if (this.firstStart && this.canPlayDate != null) {
            // Milliseconds elapsed between canPlayDate and this request.
            long downloadTime = (new Date()).getTime() - this.canPlayDate.getTime();
            urlQueryString += "&Du=" + downloadTime;
        }

        // The current time in milliseconds is always the last parameter.
        urlQueryString += "&_=" + (new Date()).getTime();

        return urlQueryString;
    }

    private class SendTrackDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {

            String trackUrl = url[0];

            HttpURLConnection urlConnection = null;

            try {

                URL u = new URL(trackUrl);

                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.setRequestProperty("User-Agent", "android-sdk-client");

                // Other status codes are ignored without any message.
                if (urlConnection.getResponseCode() == 200) {
                    System.out.println("Tracking OK");
                }

            } catch (Exception e) {
                // Any failure, including a bad URL or a network error, is printed and ends the
                // task with null.
                System.out.println("Error on tracking: " + e);
                return null;
            } finally {

                // The connection is closed whether the request succeeded or threw.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }
            return null;
        }
    }

    private class PingTask extends TimerTask {
        @Override
        public void run() {
            // The start ping goes first and clears firstStart, so only it carries Du.
            if (firstStart) {
                track(true);
            }
            track(false);
            // The count is cleared only after both requests are built, so both report the waits
            // since the previous run.
            player.clearWaitingCount();
        }
    }

}
