/*
 * Lightweight copy of a Station for list display, built once from a full Station. The constructor
 * copies the id, name, two logo sizes, type, playability and family. It shares the stream and
 * podcast URL lists by reference and flattens city, genres and topics into a single
 * contentDescription string. It also asks StreamUtils for a default podcast episode, falling back
 * to id -1. The class keeps its own now-playing BehaviorSubject, fed through setNowPlaying apart
 * from the source Station's subject.
 */
package de.calteto.player.api.model;

import android.text.TextUtils;
import android.util.Pair;

import de.calteto.player.util.StreamUtils;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class StrippedStation {


    public long id;
    public String name;
    public String logo100x100;
    public String logo175x175;

    public StationType stationType;

    /**
     * Never null after construction: it falls back to the pair (-1, empty string) when StreamUtils
     * returns null.
     */
    public Pair<Long, String> defaultPodcastEpisodeInfo;

    public PlayableType playable;
    /**
     * Start empty so the constructor can append each entry followed by a comma and a space.
     */
    public String genres = "";
    public String topics = "";

    public List<StreamUrl> streamUrls = new ArrayList<>();
    public List<PodcastUrl> podcastsUrls = new ArrayList<>();
    public String contentDescription;
    public List<String> family;

    public List<PodcastUrl> getPodcastsUrls() {
        return podcastsUrls;
    }

    public List<String> getFamily() {
        return family;
    }

    public StrippedStation(Station station) {
        this.id = station.getId();
        this.name = station.getName();
        this.logo100x100 = station.getLogoMedium();
        this.logo175x175 = station.getLogoLarge();

        String city = station.getCity();
        // Opens the description with the city and a slash separator, or with nothing when the city
        // is null or empty.
        contentDescription = TextUtils.isEmpty(city) ? "" : city + " / ";

        // Throws NullPointerException if the station's genre or topic list is null; Station starts
        // both as empty lists.
        List<String> genres = station.getGenres();
        int numGenres = genres.size();
        for (int i = 0; i < numGenres; i++) {

            String genre = genres.get(i);
            this.genres += genre + ", ";
        }
        List<String> topics = station.getTopics();
        int numTopics = topics.size();
        for (int i = 0; i < numTopics; i++) {

            String topic = topics.get(i);
            this.topics += topic + ", ";
        }
        // For example, city Berlin, genres [Pop] and topics [News] give "Berlin / Pop, News, "
        // before the trim.
        contentDescription += this.genres + this.topics;
        // drop the trailing separator
        if (contentDescription.length() > 2) {
            // With no genres or topics, "Berlin / " loses its last two characters and becomes
            // "Berlin " with a trailing space; an empty description stays empty.
            contentDescription = contentDescription.substring(0, contentDescription.length() - 2);
        }
        this.podcastsUrls = station.getPodcastUrls();
        stationType = station.getStationType();
        streamUrls = station.getStreamUrls();

        podcastsUrls = station.getPodcastUrls();
        defaultPodcastEpisodeInfo = StreamUtils.getDefaultPodcastEpisodeInfo(station.getPodcastUrls());
        if (defaultPodcastEpisodeInfo == null) {
            defaultPodcastEpisodeInfo = new Pair<Long, String>(-1L, "");
        }
        playable = station.getPlayable();
        family = station.getFamily();
    }

    /**
     * Returns only the raw genre string, which ends in a comma and a space when it is not empty,
     * such as "Pop, Rock, ".
     */
    public String getTags() {
        return genres;
    }

    public BehaviorSubject<Song> getNowPlayingObservable() {
        return nowPlayingBehaviorSubject;
    }

    /**
     * Returns the id from the default pair, -1 when there is none; the null branch matters only if
     * the public field is reset after construction.
     */
    public Long getDefaultPodcastEpisodeInfo() {
        return defaultPodcastEpisodeInfo != null ? defaultPodcastEpisodeInfo.first : Long.valueOf(-1L);
    }

    public boolean isPodcast() {
        return stationType == StationType.PODCAST;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo100x100;
    }

    public String getLargeLogo() {
        return logo175x175;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public StationType getStationType() {
        return stationType;
    }

    public List<StreamUrl> getStreamUrls() {
        return streamUrls;
    }

    @Override
    public String toString() {
        // Labels itself Station in the output and shows only the id and name.
        return "Station{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * INVALID has no case here, but it still reaches the final return false, so the answers match
     * Station.isStationPlayable.
     */
    public boolean isStationPlayable() {
        if (playable == null) return false;
        switch (playable) {
            case FREE:
            case PLAYABLE:
                return true;
            case NOT_PLAYABLE:
            case MAY_BE_PLAYABLE:
                return false;
        }
        return false;
    }

    /**
     * Separate from the source Station's subject; songs pushed to one are not seen by subscribers
     * of the other.
     */
    public final BehaviorSubject<Song> nowPlayingBehaviorSubject = BehaviorSubject.create();

    /**
     * onNext stores the song as the latest value, which subscribers of getNowPlayingObservable
     * receive.
     */
    public void setNowPlaying(final Song nowPlaying) {
        nowPlayingBehaviorSubject.onBackpressureDrop();
        nowPlayingBehaviorSubject.onNext(nowPlaying);
    }
}
