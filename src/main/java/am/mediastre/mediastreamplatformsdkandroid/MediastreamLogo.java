package am.mediastre.mediastreamplatformsdkandroid;

/**
 * Player logo read from the media info: where it stands, whether it shows, the url it opens and
 * the player id that names its image.
 */
public class MediastreamLogo {
    public String position;
    public boolean enabled;
    public String url;
    public String playerID;

    /**
     * Values are stored unchecked, and the fields stay public, so position and url may be
     * anything, null included.
     */
    public MediastreamLogo(String position, boolean enabled, String url, String playerID) {
        this.position = position;
        this.enabled = enabled;
        this.url = url;
        this.playerID = playerID;
    }
}
