package de.calteto.android.model;

/**
 * A radio station as the V0 layer keeps it in the broadcast database (see
 * BroadcastContentProvider) and shows it in its lists.
 */
public class Broadcast {

    public int id;
    /** The broadcast id of the links row (favourite, recommendation, history) it was read through. */
    public int linkId;
    public String name;
    public String subDomain;
    public String streamUrl;
    public String iconUrl;
    public String link;
    public int bitrate;
    public String country;
    public float rating;
    /** The first of the station's genres, the one a list row shows. */
    public String oneGenre;
    public String currentTrack;
    public int rank;
    public String city;
    public String[] genres;
    public String description;
    /** The large picture is pictureBaseUrl + picture4Name. */
    public String pictureBaseUrl;
    public String picture4Name;
    public boolean podcast;
    /** Checked in a list with check boxes. */
    public boolean selected;

    public boolean isPodcast() {
        return podcast;
    }
}
