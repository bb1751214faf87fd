/*
 * Gson model of a radio station or podcast channel as delivered by the API: logos in four sizes,
 * stream and podcast URL lists, descriptive metadata and a playability state. It also holds an
 * RxJava BehaviorSubject into which the app pushes the current Song through setNowPlaying. A new
 * subscriber gets the latest song at once, then every later one. Helper methods work out whether
 * the station can be played, whether it is a podcast and whether any of its streams is marked
 * invalid.
 */
package de.calteto.player.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class Station {

    @SerializedName("id")
    public long id;

    @SerializedName("logo44x44")
    public String logo44x44;

    @SerializedName("logo100x100")
    public String logo100x100;

    @SerializedName("logo175x175")
    public String logo175x175;

    @SerializedName("logo300x300")
    public String logo300x300;

    /**
     * Starts as an empty list so iteration such as isStreamUrlsInValid works when the JSON omits
     * the key; setStreamUrls(null) would replace it with null.
     */
    @SerializedName("streamUrls")
    public List<StreamUrl> streamUrls = new ArrayList<>();

    @SerializedName("podcastUrls")
    public List<PodcastUrl> podcastUrls = new ArrayList<>();

    @SerializedName("playable")
    public PlayableType playable;

    @SerializedName("podcastChannel")
    public String podcastChannel;

    @SerializedName("name")
    public String name;

    @SerializedName("rank")
    public int rank;

    /**
     * Unlike genres and topics, the family, language and types lists have no default and stay null
     * when absent from the JSON.
     */
    @SerializedName("family")
    public List<String> family;

    /**
     * Read from either DESCRIPTION or description in the JSON, and written back under DESCRIPTION.
     */
    @SerializedName(value = "DESCRIPTION", alternate = "description")
    public String description;

    @SerializedName("stationType")
    public StationType stationType;

    @SerializedName("website")
    public String website;

    @SerializedName("country")
    public String country;

    @SerializedName("shortDescription")
    public String shortDescription;

    @SerializedName("currentTitle")
    public String currentTitle;

    @SerializedName("language")
    public List<String> language;

    @SerializedName("rating")
    public float rating;

    @SerializedName("continent")
    public String continent;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("region")
    public String region;

    @SerializedName("subdomain")
    public String subdomain;

    @SerializedName("city")
    public String city;

    @SerializedName("hideReferer")
    public boolean hideReferer;

    @SerializedName("types")
    public List<String> types;

    @SerializedName("genres")
    public List<String> genres = new ArrayList<>();

    @SerializedName("topics")
    public List<String> topics = new ArrayList<>();

    /**
     * Starts with no value, so a subscriber receives nothing until the first song is pushed
     * through setNowPlaying.
     */
    public final BehaviorSubject<Song> nowPlayingBehaviorSubject = BehaviorSubject.create();

    public PlayableType getPlayable() {
        return playable;
    }

    public void setPlayable(final PlayableType playable) {
        this.playable = playable;
    }

    /**
     * Only FREE and PLAYABLE count as playable; null, the three other listed states and any state
     * not covered by the switch all reach false.
     */
    public boolean isStationPlayable() {
        if (playable == null) return false;
        switch (playable) {
            case FREE:
            case PLAYABLE:
                return true;
            case NOT_PLAYABLE:
            case MAY_BE_PLAYABLE:
            case INVALID:
                return false;
        }
        return false;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getCity() {
        return city;
    }

    public long getId() {
        return id;
    }

    public String getPodcastChannel() {
        return podcastChannel;
    }

    public int getRank() {
        return rank;
    }

    public List<String> getFamily() {
        return family;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public StationType getStationType() {
        return stationType;
    }

    public String getWebsite() {
        return website;
    }

    public String getCountry() {
        return country;
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public List<StreamUrl> getStreamUrls() {
        return streamUrls;
    }

    public List<PodcastUrl> getPodcastUrls() {
        return podcastUrls;
    }

    public List<String> getLanguage() {
        return language;
    }

    public float getRating() {
        return rating;
    }

    public String getContinent() {
        return continent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The small, medium, large and extra large getters return the 44x44, 100x100, 175x175 and
     * 300x300 logo fields in that order.
     */
    public String getLogoSmall() {
        return logo44x44;
    }

    public String getLogoMedium() {
        return logo100x100;
    }

    public String getLogoLarge() {
        return logo175x175;
    }

    public String getLogoExtraLarge() {
        return logo300x300;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setLogo44x44(final String logo44x44) {
        this.logo44x44 = logo44x44;
    }

    public void setStreamUrls(final List<StreamUrl> streamUrls) {
        this.streamUrls = streamUrls;
    }

    /**
     * Writes the same field that getLogoMedium reads.
     */
    public void setMediumLogo(final String mediumLogo) {
        this.logo100x100 = mediumLogo;
    }

    /**
     * onNext stores the song as the subject's latest value and emits it to current subscribers;
     * later subscribers receive it first.
     */
    public void setNowPlaying(final Song nowPlaying) {
        nowPlayingBehaviorSubject.onBackpressureDrop();
        nowPlayingBehaviorSubject.onNext(nowPlaying);
    }

    public boolean isPodcast() {
        // A null stationType counts as not a podcast.
        return stationType == StationType.PODCAST;
    }

    @Override
    public String toString() {
        // Prints only the id and name.
        return "Station{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Returns true at the first stream whose status is INVALID. An empty list, or streams that are
     * only VALID or null, give false: for example, the statuses [VALID, null, INVALID] return true
     * at the third entry. Throws NullPointerException if streamUrls was set to null.
     */
    public boolean isStreamUrlsInValid() {
        for (StreamUrl streamUrl : streamUrls) {
            if (streamUrl.isStreamStatusInValid()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHideReferer() {
        return hideReferer;
    }
}
