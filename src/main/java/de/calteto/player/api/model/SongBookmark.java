/*
 * Gson model of a bookmarked song entry, holding only the stream title recorded for it.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

public class SongBookmark {

    @SerializedName("streamTitle")
    public String streamTitle;

    public SongBookmark() {

    }

    public String getStreamTitle() {
        return streamTitle;
    }
}
