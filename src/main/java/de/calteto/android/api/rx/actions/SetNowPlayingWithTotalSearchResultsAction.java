/*
 * Applies the now-playing update to the stations held inside a StrippedStationListTotalResults and
 * leaves the total count untouched. call builds the id list from the wrapper's stations and
 * queries the provider; onNext then sets the first song on each listed station.
 */
package de.calteto.android.api.rx.actions;

import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SetNowPlayingWithTotalSearchResultsAction implements Action1<StrippedStationListTotalResults> {

    public static final String TAG = SetNowPlayingWithTotalSearchResultsAction.class.getName();
    public NowPlayingByStationsProvider mProvider;

    public SetNowPlayingWithTotalSearchResultsAction(NowPlayingByStationsProvider provider) {
        mProvider = provider;
    }

    @Override
    public void call(final StrippedStationListTotalResults stations) {
        // getStations() is read here and again in onNext. If the wrapper's list is swapped with
        // setStations in between, the loop walks the new list while the query used the old ids.
        mProvider.getNowPlayingByStations(extractIdsFromStations(stations.getStations()), 1, new Observer<NowPlayingByStations>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {

            }

            @Override
            public void onNext(final NowPlayingByStations nowPlayingByStations) {
                // The wrapper has no toString override, so this logs its class name and hash, not
                // the station list.
                Timber.tag(TAG).d("Setting now playing song to stations: " + String.valueOf(stations) + ", " + Thread.currentThread().getName());
                for (final StrippedStation station : stations.getStations()) {
                    final List<Song> songs = nowPlayingByStations.getNowPlaying().get(station.getId());
                    // Stations without an entry, or with an empty list, keep their existing
                    // now-playing song.
                    if (songs != null && !songs.isEmpty()) {
                        station.setNowPlaying(songs.get(0));
                    }
                }
            }
        });

    }

    public static List<Long> extractIdsFromStations(final List<StrippedStation> stations) {
        return Linq.map(stations, new Func1<StrippedStation, Long>() {
            @Override
            public Long call(final StrippedStation station) {
                return station.getId();
            }
        });
    }
}
