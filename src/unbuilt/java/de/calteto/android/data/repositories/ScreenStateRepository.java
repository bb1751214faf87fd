/*
 * Keeps one LiveData holder for each of four screen states: my podcasts, my stations, discover
 * stations and discover podcasts. The holders are made once in the constructor and kept for the
 * object's lifetime. Each getter writes a new default state into its holder and returns that same
 * holder, so anyone already observing it also sees the reset.
 */
package de.calteto.android.data.repositories;

import L7.StateRepository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.calteto.android.data.screen.PodcastDiscoverState;
import de.calteto.android.data.screen.PodcastMineState;
import de.calteto.android.data.screen.StationDiscoverState;
import de.calteto.android.data.screen.StationMineState;

import jc.Logger;

public class ScreenStateRepository extends Repository implements StateRepository {

    private static final String TAG = "ScreenStateRepository";

    /**
     * These are final and reused across calls, so repeated getter calls return the same LiveData
     * instance rather than a new one.
     */
    private final MutableLiveData<PodcastMineState> mMyPodcastsStateData;
    private final MutableLiveData<StationMineState> mMyStationStateData;
    private final MutableLiveData<StationDiscoverState> mDiscoverStationState;
    private final MutableLiveData<PodcastDiscoverState> mDiscoverPodcastState;


    public ScreenStateRepository() {
        Logger.log(TAG + ":init");

        mMyPodcastsStateData = new MutableLiveData<>();
        mMyStationStateData = new MutableLiveData<>();
        mDiscoverStationState = new MutableLiveData<>();
        mDiscoverPodcastState = new MutableLiveData<>();
    }

    // Each getter resets the screen state to a fresh default before returning it
    @Override
    public LiveData<PodcastMineState> getMyPodcastsScreenState() {
        // MutableLiveData.setValue must run on the main thread, so these getters must be called
        // there; a call from another thread throws.
        mMyPodcastsStateData.setValue(new PodcastMineState());

        return mMyPodcastsStateData;
    }

    @Override
    public LiveData<StationMineState> getMyStationsScreenState() {
        mMyStationStateData.setValue(new StationMineState());
        return mMyStationStateData;
    }

    @Override
    public LiveData<PodcastDiscoverState> getDiscoverPodcastScreenState() {
        mDiscoverPodcastState.setValue(new PodcastDiscoverState());
        return mDiscoverPodcastState;
    }

    @Override
    public LiveData<StationDiscoverState> getDiscoverStationScreenState() {
        mDiscoverStationState.setValue(new StationDiscoverState());
        return mDiscoverStationState;
    }

}
