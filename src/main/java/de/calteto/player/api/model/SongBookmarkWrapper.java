/*
 * Gson model pairing a bookmark with the song info and purchase info sent with it, read under the
 * keys songBookmark, songInfo and purchaseInfos. Any part absent from the JSON stays null.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class SongBookmarkWrapper {

    @SerializedName("songBookmark")
    public SongBookmark songBookmark;

    @SerializedName("songInfo")
    public Song song;

    @SerializedName("purchaseInfos")
    public PurchaseInfo purchaseInfo;

    public SongBookmarkWrapper() {

    }

    public SongBookmark getSongBookmark() {
        return songBookmark;
    }

    public Song getSong() {
        return song;
    }

    public PurchaseInfo getPurchaseInfo( ) {
        return purchaseInfo;
    }
}
