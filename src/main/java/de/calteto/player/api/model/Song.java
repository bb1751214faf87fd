/*
 * Gson model of one song broadcast on a station: its titles, artist, album, covers in three sizes,
 * genre, broadcast id and purchase data. Besides the JSON fields it has a local playing flag.
 * Setters let callers change the stream title, id and purchase info after parsing.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Song {

    @SerializedName("songName")
    public String songName;

    @SerializedName("albumName")
    public String albumName;

    @SerializedName("artistName")
    public String artistName;

    /**
     * The JSON key coverImageUrl100 maps to the big cover, coverImageUrl60 to medium and
     * coverImageUrl30 to small.
     */
    @SerializedName("coverImageUrl100")
    public String coverImageBig;

    @SerializedName("coverImageUrl60")
    public String coverImageMedium;

    @SerializedName("coverImageUrl30")
    public String coverImageSmall;

    @SerializedName("streamTitle")
    public String streamTitle;

    @SerializedName("genre")
    public String genre;

    @SerializedName("idBroadcast")
    public long id;

    /**
     * Has no SerializedName, so Gson uses the key playing; it starts false and is otherwise
     * changed by the app through setPlaying.
     */
    @Expose
    public boolean playing = false;

    /**
     * A single purchase link, kept alongside the per-shop purchaseInfo object.
     */
    @SerializedName("itunesPurchaseUrl")
    public String purchaseUrl;

    @SerializedName("purchaseInfos")
    public PurchaseInfo purchaseInfo;

    public Song() {

    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverImageBig() {
        return coverImageBig;
    }

    public String getCoverImageSmall() {
        return coverImageSmall;
    }

    public String getCoverImageMedium() {
        return coverImageMedium;
    }

    public String getGenre() {
        return genre;
    }

    public long getId() {
        return id;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getSongName() {
        return songName;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public void setStreamTitle(final String streamTitle) {
        this.streamTitle = streamTitle;
    }

    public void setPlaying(final boolean playing) {
        this.playing = playing;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(final PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public String toString() {
        // Prints only the four text fields; ids, covers, genre and purchase data are left out.
        return "Song{" +
                "albumName='" + albumName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", songName='" + songName + '\'' +
                ", streamTitle='" + streamTitle + '\'' +
                '}';
    }
}
