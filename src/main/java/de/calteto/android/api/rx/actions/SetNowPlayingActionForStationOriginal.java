/*
 * Same now-playing update as for StrippedStation lists, applied to full Station objects. The ids
 * are collected, the provider is queried, and in onNext each station gets the first song listed
 * under its id.
 */
package de.calteto.android.api.rx.actions;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.Linq;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SetNowPlayingActionForStationOriginal implements Action1<List<Station>> {

    public static final String TAG = SetNowPlayingActionForStationOriginal.class.getName();
    public NowPlayingByStationsProvider mProvider;

    public SetNowPlayingActionForStationOriginal(NowPlayingByStationsProvider provider) {
        mProvider = provider;
    }

    @Override
    public void call(final List<Station> stations) {
        // Passes 1 as the second argument. onCompleted and onError do nothing, so a failed request
        // leaves every station as it was.
        mProvider.getNowPlayingByStations(extractIdsFromStations(stations), 1, new Observer<NowPlayingByStations>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {

            }

            @Override
            public void onNext(final NowPlayingByStations nowPlayingByStations) {
                Timber.tag(TAG).d("Setting now playing song to stations: " + String.valueOf(stations) + ", " + Thread.currentThread().getName());
                for (final Station station : stations) {
                    final List<Song> songs = nowPlayingByStations.getNowPlaying().get(station.getId());
                    // Only a non-null, non-empty song list changes the station; an earlier value
                    // is never cleared.
                    if (songs != null && !songs.isEmpty()) {
                        station.setNowPlaying(songs.get(0));
                    }
                }
            }
        });
    }

    /**
     * Builds the id list with Linq.map, turning each station into its id for the provider query.
     */
    public static List<Long> extractIdsFromStations(final List<Station> stations) {
        return Linq.map(stations, new Func1<Station, Long>() {
            @Override
            public Long call(final Station station) {
                return station.getId();
            }
        });
    }
}
