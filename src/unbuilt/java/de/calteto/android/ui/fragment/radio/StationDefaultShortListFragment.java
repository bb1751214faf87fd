/*
 * Shows a short list of stations for one system name and lets the user open the full list.
 * onViewCreated first shows any stationResult already held, or hides the module. After moduleDelay
 * it asks playbackListener for the short stations list and observes it, and stationsObserver hands
 * each resource to handleResource. onDestroyView detaches that observer. Both show-all clicks go
 * to navigateToFullList.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import shared.radio.core.data.list.ListSystemName;
import shared.radio.core.data.model.PlayableList;
import shared.radio.core.data.resource.Resource;
import shared.radio.core.data.util.ListUtils;
import shared.radio.core.di.BaseComponent;
import shared.radio.core.di.FragmentComponent;
import shared.radio.core.tracking.Tracker;
import shared.radio.core.tracking.TrackingScreen;

import s.a.a;

public class StationDefaultShortListFragment extends ShortPlayableListFragment {

    public static final String TAG = StationDefaultShortListFragment.class.getSimpleName();

    /**
     * The last argument to handleResource is false only for the recents list and true for every
     * other system name.
     */
    public Observer<Resource<PlayableList>> stationsObserver = resource -> {
        a.a(TAG).d("getShortStationsList for systemName [%s] -> [%s]", systemName, resource);
        handleResource(resource, stationResult, PlayableType.STATION, systemName != ListSystemName.STATIONS_MY_RECENTS);
    };
    public LiveData<Resource<PlayableList>> stationsData;

    @Override
    public void inject(BaseComponent injectI) {
        ((FragmentComponent) injectI).inject(this);
    }

    @Override
    public void onDestroyView() {

        // stationsData stays null if the view is destroyed before the delayed load runs, so both
        // fields are checked before removing the observer.
        if (stationsData != null && stationsObserver != null) {
            stationsData.removeObserver(stationsObserver);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Without a system name nothing is loaded, and the module stays visible only if an earlier
        // result exists.
        if (systemName != null) {

            if (stationResult != null) {
                updateStationScreen(stationResult);
            } else {
                hide();
            }

            // The load waits moduleDelay milliseconds and checks getView() again, because the view
            // may be gone by then. Observing with the view lifecycle owner ties the subscription
            // to this view instance.
            requireView().postDelayed(() -> {
                if (getView() != null) {
                    stationsData = playbackListener.getShortStationsList(systemName, limit, displayType);
                    stationsData.observe(getViewLifecycleOwner(), stationsObserver);
                }
            }, moduleDelay);
        } else if (stationResult == null) {
            hide();
        }
    }

    public void showAllClicked() {
        a.a(TAG).d("showAllClicked() called");

        navigateToFullList();
    }

    public void showAllFooterClicked() {
        a.a(TAG).d("showAllFooterClicked() called");

        navigateToFullList();
    }

    public final void navigateToFullList() {
        // findNavController needs an attached view, so a click that arrives after the view is
        // destroyed is ignored.
        if (getView() != null) {

            Tracker.trackScreen(getContext(), TrackingScreen.FULL_LIST.screenName, StationDefaultShortListFragment.class.getSimpleName());

            // The bundle carries the same systemName and title as this short list, so the full
            // list shows the same list.
            Bundle args = ListUtils.createListBundle(systemName, false, title);

            Navigation.findNavController(getView()).navigate(R.id.radioPlayableListFragment, args, ListUtils.defaultNavOptions());
        }
    }
}
