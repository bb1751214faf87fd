/*
 * Turns section-type enums into user-facing text. One group of methods gives the header title for
 * station, translated-tag and song sections, and the other gives the message shown when such a
 * section has no items. Each method switches over the enum, reads a string resource for the
 * matched constant and falls back to an empty string for any constant it does not list. A null
 * section type makes the switch throw NullPointerException before any fallback is reached.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.res.Resources;

import de.calteto.android.R;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;

public final class SectionHeaderUtils {

    public static String getStationSectionHeader(final Context context, final StationSectionType sectionType) {
        // Only the constants listed here get a title. For instance, RECENT_CARD and
        // RECOMMENDED_CARD, which have empty-state messages below, fall through to the empty
        // string.
        switch (sectionType) {
            case CITIES:
                return context.getString(R.string.rde_label_cities);
            case EDITOR_PICK:
                return context.getString(R.string.rde_label_editorialPicks);
            case HIGHLIGHTS:
                return context.getString(R.string.rde_label_highlights);
            case LOCAL_STATIONS:
                return context.getString(R.string.rde_label_localStations);
            case FAMILY_STATIONS:
                return context.getString(R.string.rde_label_familyStations);
            case MY_PODCASTS:
                return context.getString(R.string.rde_label_myPodcasts);
            case MY_STATIONS:
                return context.getString(R.string.rde_label_myStations);
            case PODCASTS:
                return context.getString(R.string.rde_label_podcasts);
            case RECENT:
                return context.getString(R.string.rde_label_recentlyListened);
            case RECOMMENDED:
                return context.getString(R.string.rde_label_recommended);
            case SIMILAR_PODCASTS:
                return context.getString(R.string.rde_label_similarPodcasts);
            case SIMILAR_STATIONS:
                return context.getString(R.string.rde_label_similarStations);
            case TOP_STATIONS:
                // The top-stations title is the only one here built from a format string, and its
                // argument is the app_name resource.
                return context.getString(R.string.rde_label_topOnDomain, context.getString(R.string.app_name));
        }
        return "";
    }

    public static String getTranslatedTagSectionHeader(final Context context, final TranslatedTagSectionType sectionType) {
        // Reads strings through Resources, which gives the same result as the Context.getString
        // calls above.
        final Resources resources = context.getResources();

        // Lists the five tag section types; any other value returns the empty string after the
        // switch.
        switch (sectionType) {
            case CITIES:
                return resources.getString(R.string.rde_label_cities);
            case COUNTRIES:
                return resources.getString(R.string.rde_label_countries);
            case GENRES:
                return resources.getString(R.string.rde_label_genres);
            case LANGUAGES:
                return resources.getString(R.string.rde_label_languages);
            case TOPICS:
                return resources.getString(R.string.rde_label_topics);
        }

        return "";
    }

    /**
     * Only MY_SONGS and PLAYLIST have titles; any other song section type yields an empty string.
     */
    public static String getSongSectionHeader(final Context context, final SongSectionType sectionType) {
        final Resources resources = context.getResources();

        switch (sectionType) {
            case MY_SONGS:
                return resources.getString(R.string.rde_label_mySongs);
            case PLAYLIST:
                return resources.getString(R.string.rde_label_playlist_s);
        }

        return "";
    }

    public static String getEmptyStationSectionMessage(final Context context, final StationSectionType sectionType) {
        final Resources resources = context.getResources();

        switch (sectionType) {
            // CITIES, HIGHLIGHTS, RECENT and RECOMMENDED have a header but no entry here, so their
            // empty message is the empty string. RECENT_CARD and RECOMMENDED_CARD appear only in
            // this switch.
            case EDITOR_PICK:
                return resources.getString(R.string.rde_label_editorialPicksEmpty);
            case FAMILY_STATIONS:
                return resources.getString(R.string.rde_label_familyStationsEmpty);
            case LOCAL_STATIONS:
                return resources.getString(R.string.rde_label_localStationsEmpty);
            case MY_PODCASTS:
                return resources.getString(R.string.rde_label_myPodcastsEmpty);
            case MY_STATIONS:
                return resources.getString(R.string.rde_label_myStationsEmpty);
            // PODCASTS shares the similar-podcasts empty text with SIMILAR_PODCASTS below.
            case PODCASTS:
                return resources.getString(R.string.rde_label_similarPodcastsEmpty);
            case RECENT_CARD:
                return resources.getString(R.string.rde_label_recentActivityEmptyText);
            case RECOMMENDED_CARD:
                return resources.getString(R.string.rde_label_recommendedEmpty);
            case SIMILAR_PODCASTS:
                return resources.getString(R.string.rde_label_similarPodcastsEmpty);
            case SIMILAR_STATIONS:
                return resources.getString(R.string.rde_label_similarStationsEmpty);
            case TOP_STATIONS:
                // TOP_STATIONS uses a plain string here, unlike its header, which is formatted
                // with the app name.
                return resources.getString(R.string.rde_label_topDomesticEmpty);
        }
        return "";
    }

    /**
     * Mirrors getSongSectionHeader, returning the empty-state text for the same two constants and
     * an empty string otherwise.
     */
    public static String getEmptySongSenctionMessage(final Context context, final SongSectionType sectionType) {
        final Resources resources = context.getResources();

        switch (sectionType) {
            case MY_SONGS:
                return resources.getString(R.string.rde_label_mySongsEmpty);
            case PLAYLIST:
                return resources.getString(R.string.rde_label_playlistEmpty);
        }
        return "";
    }

    /**
     * Covers the same five tag section types as getTranslatedTagSectionHeader, so every type with
     * a title also has an empty message.
     */
    public static String getEmptyTranslatedTagSectionMessage(final Context context, final TranslatedTagSectionType sectionType) {
        final Resources resources = context.getResources();

        switch (sectionType) {
            case CITIES:
                return resources.getString(R.string.rde_label_citiesEmpty);
            case COUNTRIES:
                return resources.getString(R.string.rde_label_countriesEmpty);
            case GENRES:
                return resources.getString(R.string.rde_label_genresEmpty);
            case LANGUAGES:
                return resources.getString(R.string.rde_label_languagesEmpty);
            case TOPICS:
                return resources.getString(R.string.rde_label_topicsEmpty);
        }
        return "";
    }
}
