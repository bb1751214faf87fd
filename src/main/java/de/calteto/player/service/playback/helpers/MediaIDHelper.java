package de.calteto.player.service.playback.helpers;

/**
 * Builds and reads the media ids of the queue items: a browse category, then "|", then the
 * music id of the item, which is "subdomain|episode" (episode -1 for a station), e.g.
 * "queue|abc|42".
 */
public class MediaIDHelper {

    public static final String MEDIA_ID_QUEUE = "queue";

    private static final char LEAF_SEPARATOR = '|';

    public static String createMediaID(String musicID, String category) {
        return category + LEAF_SEPARATOR + musicID;
    }

    /**
     * Returns the music id after the category, or null if the media id has no separator.
     */
    public static String extractMusicIDFromMediaID(String mediaID) {
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        return pos >= 0 ? mediaID.substring(pos + 1) : null;
    }
}
