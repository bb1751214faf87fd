package de.calteto.player.api;

import com.google.gson.JsonObject;

import de.calteto.android.api.ApiConst;
import de.calteto.player.api.model.ConfigurableStationSection;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * The app configuration files on the highlights config host, one set per language.
 */
public interface HighlightsConfigApi
{
    /**
     * Runs synchronously on the calling thread. The "highlight" field tells whether the highlights
     * section is active.
     */
    @GET(ApiConst.HIGHLIGHTS_CONFIG_ENDPOINT)
    JsonObject getHighlightsConfig(@Path("language") String language);

    @GET(ApiConst.HIGHLIGHTS_STATIONS_CONFIG_ENDPOINT)
    Observable<ConfigurableStationSection> getHighlightsStationsFromConfig(@Path("language") String language);
}
