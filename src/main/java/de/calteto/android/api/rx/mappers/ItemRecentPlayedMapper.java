package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * A mapper class to select recent played stations which are not currently playing
 * and return them as a stripped station list
 */
public class ItemRecentPlayedMapper implements Func1<List<Station>, List<StrippedStation>> {
  public static final String TAG = "ItemRecentPlayedMapper";
  public boolean isPlaying;
  /**
   * The flag says whether the first station in the list is the one currently playing.
   */
  public ItemRecentPlayedMapper(boolean playing) {
    isPlaying = playing;
  }

  @Override
  public List<StrippedStation> call(final List<Station> stations) {
    List<StrippedStation> strippedStations = new ArrayList<>();
    // The stations list must be non-null, because size() is called before any check.
    Timber.tag(TAG).d("stations size:"+stations.size());
    if (stations.size() > 0) {
      // When isPlaying is true the first station is skipped. With one station and isPlaying set,
      // the result is empty.
      for (int i = isPlaying ? 1 : 0; i < stations.size(); i++) {
        strippedStations.add(new StrippedStation(stations.get(i)));
      }
    }
    Timber.tag(TAG).d("mStrippedStations size:"+strippedStations.size());
    return strippedStations;
  }
}
