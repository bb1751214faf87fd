/*
 * Rx action that takes StrippedStation objects, asks the provider for now-playing data for their
 * ids, and writes the first song found for each station back onto that same object. Nothing is
 * returned. The stations are changed in place inside the observer's onNext, whenever the provider
 * delivers a result.
 */
package de.calteto.android.api.rx.actions;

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

public class SetNowPlayingAction implements Action1<List<StrippedStation>> {

    public static final String TAG = SetNowPlayingAction.class.getName();
    public NowPlayingByStationsProvider mProvider;

    public SetNowPlayingAction(NowPlayingByStationsProvider provider) {
        mProvider = provider;
    }

    @Override
    public void call(final List<StrippedStation> stations) {
        // The ids go to the provider along with the fixed argument 1. Completion and errors are
        // ignored, so on failure the stations keep their previous now-playing value.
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
                for (final StrippedStation station : stations) {
                    // The result map is looked up by each station's id, and a station with no
                    // entry or an empty song list is skipped.
                    final List<Song> songs = nowPlayingByStations.getNowPlaying().get(station.getId());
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
