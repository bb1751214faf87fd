package de.calteto.android.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.V4MigrationPreferences;

/**
 * Keeps four boolean flags in SharedPreferences, one each for favourite and last-heard stations
 * and podcasts. Each getter reads its key with a false default, so a flag reads false until its
 * setter has run; setters pass their key and true to android.support.v4.media.session.a_2.x, and
 * this class has no method that clears a flag. isV4MigrationFinished is true only when all four
 * getters return true. Each call fetches the preferences object again rather than keeping it.
 */
public class V4MigrationPreferenceRepository implements V4MigrationPreferences
{
    private static final String KEY_MIGRATION_FAVORITE_PODCASTS =
            "FAVORITE_PODCASTS_MIGRATED";

    private static final String KEY_MIGRATION_FAVORITE_STATIONS =
            "FAVORITE_STATIONS_MIGRATED";
    private static final String KEY_MIGRATION_LAST_HEARD_PODCASTS =
            "LAST_HEARD_PODCASTS_MIGRATED";
    private static final String KEY_MIGRATION_LAST_HEARD_STATIONS =
            "LAST_HEARD_STATIONS_MIGRATED";
    /**
     * Context passed to n1.a_2.a on every preference access.
     */
    private final Context mAppContext;

    public V4MigrationPreferenceRepository( Context appContext )
    {
        mAppContext = appContext;
    }

    private SharedPreferences fetchPreferences()
    {
        return n1.a_2.a( mAppContext );
    }

    @Override
    public boolean isV4MigrationFavoritePodcasts()
    {
        return fetchPreferences().getBoolean( KEY_MIGRATION_FAVORITE_PODCASTS, false );
    }

    @Override
    public boolean isV4MigrationFavoriteStations()
    {
        return fetchPreferences().getBoolean( KEY_MIGRATION_FAVORITE_STATIONS, false );
    }

    @Override
    public boolean isV4MigrationFinished()
    {
        // Short-circuits in this order. For example, with favourite stations still false it
        // returns false without reading the other three keys.
        return isV4MigrationFavoriteStations() &&
                isV4MigrationFavoritePodcasts() &&
                isV4MigrationLastHeardStations() &&
                isV4MigrationLastHeardPodcasts();
    }

    @Override
    public boolean isV4MigrationLastHeardPodcasts()
    {
        return fetchPreferences().getBoolean( KEY_MIGRATION_LAST_HEARD_PODCASTS, false );
    }

    @Override
    public boolean isV4MigrationLastHeardStations()
    {
        return fetchPreferences().getBoolean( KEY_MIGRATION_LAST_HEARD_STATIONS, false );
    }

    @Override
    public void setV4MigrationFavoritePodcasts()
    {
        // Each setter passes its own key, so the four flags are set independently and in any
        // order.
        android.support.v4.media.session.a_2.x( fetchPreferences(), KEY_MIGRATION_FAVORITE_PODCASTS, true );
    }

    @Override
    public void setV4MigrationFavoriteStations()
    {
        android.support.v4.media.session.a_2.x( fetchPreferences(), KEY_MIGRATION_FAVORITE_STATIONS, true );
    }

    @Override
    public void setV4MigrationLastHeardPodcasts()
    {
        android.support.v4.media.session.a_2.x( fetchPreferences(), KEY_MIGRATION_LAST_HEARD_PODCASTS, true );
    }

    @Override
    public void setV4MigrationLastHeardStations()
    {
        android.support.v4.media.session.a_2.x( fetchPreferences(), KEY_MIGRATION_LAST_HEARD_STATIONS, true );
    }
}
