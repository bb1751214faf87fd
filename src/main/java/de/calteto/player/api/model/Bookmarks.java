/*
 * Holds a user's song, station and podcast bookmarks as parsed from the bookmarks response, each
 * in its own nested holder whose list reads the JSON pageItems key. The no-argument constructors
 * give every list an empty ArrayList, so sections missing from the JSON read as empty rather than
 * null. Song entries arrive as wrappers and are turned into Song objects only when
 * SongBookmarks.getSongs is called, while station and podcast lists are used as parsed.
 * isBookmarkedStation searches both station and podcast lists, and merge swaps all three holders
 * in place.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class Bookmarks
{
    @SerializedName ("songBookmarks")
    public SongBookmarks songBookmarks;

    @SerializedName ("stationBookmarks")
    public StationBookmarks stationBookmarks;

    @SerializedName ("podcastBookmarks")
    public PodcastBookmarks podcastBookmarks;


    /*
     * Don't remove this constructor in use by Serialization!
     */
    public Bookmarks()
    {
        songBookmarks = new SongBookmarks();
        stationBookmarks = new StationBookmarks();
        podcastBookmarks = new PodcastBookmarks();
    }

    /**
     * Stores the given holders as they are; passing null for any of them makes its getter return
     * null and makes isBookmarkedStation throw.
     */
    public Bookmarks(SongBookmarks songBookmarks, StationBookmarks stationBookmarks, PodcastBookmarks podcastBookmarks)
    {
        this.songBookmarks = songBookmarks;
        this.stationBookmarks = stationBookmarks;
        this.podcastBookmarks = podcastBookmarks;
    }

    public SongBookmarks getSongBookmarks()
    {
        return songBookmarks;
    }

    public StationBookmarks getStationBookmarks()
    {
        return stationBookmarks;
    }

    public PodcastBookmarks getPodcastBookmarks()
    {
        return podcastBookmarks;
    }

    /**
     * Matches by exact numeric id against both station and podcast lists, so a podcast id also
     * counts. The || skips the podcast scan once a station matches. For example, id 42 found only
     * among podcasts gives false from the first any and true from the second.
     */
    public boolean isBookmarkedStation(final long stationId)
    {
        List<Station> allStations = getStationBookmarks().getStations();
        List<Station> allPodcasts = getPodcastBookmarks().getPodcasts();
        return Linq.any(allStations, new Func1<Station, Boolean>()
        {
            @Override
            public Boolean call(Station station)
            {
                return station.getId() == stationId;
            }
        }) ||
            Linq.any(allPodcasts, new Func1<Station, Boolean>()
            {
                @Override
                public Boolean call(Station station)
                {
                    return station.getId() == stationId;
                }
            });
    }

    @Override
    public String toString()
    {
        return "Bookmarks: songBookmarks=" + songBookmarks + " stationBookmarks=" + stationBookmarks;
    }

    /**
     * Replaces all three holders by reference rather than combining their contents, and returns
     * this so the call can be chained.
     */
    public Bookmarks merge(SongBookmarks songBookmarks, StationBookmarks stationBookmarks, PodcastBookmarks podcastBookmarks)
    {
        this.songBookmarks = songBookmarks;
        this.stationBookmarks = stationBookmarks;
        this.podcastBookmarks = podcastBookmarks;
        return this;
    }

    public static class SongBookmarks
    {
        /*
         * Raw "pageItems" of the server response; they are turned into the "songs" list
         * on the first call of {@link #getSongs()}.
         */
        @SerializedName ("pageItems")
        public List<SongBookmarkWrapper> wrappers;

        /**
         * Derived list filled by getSongs. If the JSON itself carries a songs key, Gson fills this
         * list directly and the wrapper conversion is skipped.
         */
        public List<Song> songs;

        // Don't remove this constructor needed by Gson for serialization
        public SongBookmarks()
        {
            wrappers = new ArrayList<>();
            songs = new ArrayList<>();
        }

        public List<Song> getSongs()
        {
            // Converts only while songs is empty and wrappers is not, so once songs holds entries,
            // later changes to wrappers are not reflected; with no wrappers it returns the empty
            // list.
            if (songs.isEmpty() && !wrappers.isEmpty())
            {
                for (SongBookmarkWrapper wrapper : wrappers)
                {
                    SongBookmark bookmark = wrapper.getSongBookmark();
                    Song song = wrapper.getSong();
                    // A wrapper without a nested song still yields an entry: a fresh Song holding
                    // only the stream title and purchase info. For example, wrappers A (with a
                    // song) and B (without) give two songs, the second one built here.
                    if (song == null)
                    {
                        song = new Song();
                    }
                    // The stream title always comes from the bookmark and overwrites any title the
                    // nested song had.
                    song.setStreamTitle(bookmark.getStreamTitle());
                    song.setPurchaseInfo(wrapper.getPurchaseInfo());
                    songs.add(song);
                }
            }
            return songs;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            // Because this calls getSongs, printing a SongBookmarks also triggers the wrapper
            // conversion.
            sb.append("SongBookmarks (size: ").append(getSongs().size()).append("): ");
            for (Song song : getSongs())
            {
                sb.append("||").append(song.getStreamTitle());
            }
            return sb.toString();
        }
    }

    public static class StationBookmarks
    {
        @SerializedName ("pageItems")
        public List<Station> stations;

        // Don't remove this constructor in use by Gson for serialization
        public StationBookmarks()
        {
            stations = new ArrayList<>();
        }

        public List<Station> getStations()
        {
            return stations;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("StationBookmarks (size: ").append(stations.size()).append("): ");
            for (Station station : stations)
            {
                sb.append(" ").append(station.getName());
            }
            return sb.toString();
        }
    }

    public static class PodcastBookmarks
    {
        @SerializedName ("pageItems")
        public List<Station> podcasts;

        // Don't remove this constructor in use by Gson for serialization
        public PodcastBookmarks()
        {
            podcasts = new ArrayList<>();
        }

        public List<Station> getPodcasts()
        {
            return podcasts;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("PodcastBookmarks (size: ").append(podcasts.size()).append("): ");
            for (Station podcast : podcasts)
            {
                sb.append(" ").append(podcast.getName());
            }
            return sb.toString();
        }
    }
}
