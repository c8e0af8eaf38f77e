/*
 * Checks which name/value pairs the two query strings carry, and that their values are
 * URL-encoded.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediastreamPlayerConfigTest {
    @Test
    public void mediaQueryStringHasWindowOnlyForLiveDvrWithWindow() {
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        assertEquals("", config.getMediaQueryString());
        config.dvr = true;
        config.windowDvr = 30;
        // DVR and a window are set, but type is still the default VOD, so there is no windowDvr
        // pair yet.
        assertEquals("", config.getMediaQueryString());
        config.type = MediastreamPlayerConfig.VideoTypes.LIVE;
        assertEquals("?windowDvr=30", config.getMediaQueryString());
        // A zero window drops windowDvr again, and the & and = in customerID become %26 and %3D.
        config.windowDvr = 0;
        config.customerID = "a&b=c";
        assertEquals("?customerID=a%26b%3Dc", config.getMediaQueryString());
    }

    @Test
    public void adQueryStringTakesCustomerAndReferer() {
        MediastreamPlayerConfig config = new MediastreamPlayerConfig();
        assertEquals("", config.getAdQueryString());
        // customerID is null and so skipped; the colon, slashes, ? and = in the referer are all
        // encoded.
        config.referer = "https://site.example/page?x=1";
        assertEquals("?referer=https%3A%2F%2Fsite.example%2Fpage%3Fx%3D1", config.getAdQueryString());
    }
}
