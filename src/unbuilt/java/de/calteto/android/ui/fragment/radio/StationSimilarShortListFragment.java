/*
 * Shows a short preview of stations similar to playableId, loaded after moduleDelay. readArguments
 * takes playableId and the delay from the arguments. onViewCreated redraws any earlier
 * stationResult or hides the module, then posts the load. The observer is kept so onDestroyView
 * can remove it, and openAll passes playableId on to the full similar list.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import app.common.core.data.model.PlayableList;
import app.common.core.data.resource.Resource;
import app.common.core.data.util.ResourceUtils;
import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;
import app.common.core.tracking.Tracker;
import app.common.core.tracking.TrackingScreen;

public class StationSimilarShortListFragment extends ShortPlayableListFragment {

    public static final String LOG_TAG = StationSimilarShortListFragment.class.getSimpleName();

    public LiveData<Resource<PlayableList>> liveData;
    public String playableId;
    /**
     * Kept together with liveData so the exact observer can be removed in onDestroyView.
     */
    public Observer<Resource<PlayableList>> observer;

    @Override
    public void inject(@NonNull BaseComponent component) {
        ((FragmentComponent) component).inject(this);
    }

    @Override
    public void onDestroyView() {
        // Both fields are null if the view is destroyed before the delayed load ran, so removal is
        // skipped then.
        if (liveData != null && observer != null) {
            liveData.removeObserver(observer);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (stationResult != null) {
            updateStationScreen(stationResult);
        } else {
            hide();
        }

        // Postpone loading the list by the module delay
        requireView().postDelayed(() -> {
            // The delayed task can run after the view is gone; without this check
            // getViewLifecycleOwner would throw.
            if (getView() != null) {
                liveData = playbackListener.getSimilarStationsList(playableId, limit);
                observer = result -> {
                    s.a.a.a(LOG_TAG).d("observe getSimilarStationsList -> [%s]", result);
                    handleResource(result, stationResult, PlayableType.STATION, true);
                };
                //noinspection ConstantConditions
                liveData.observe(getViewLifecycleOwner(), observer);
            }
        }, moduleDelay);
    }

    public void openAll() {
        s.a.a.a(LOG_TAG).a("openAll() called");
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(),
                TrackingScreen.FULL_LIST.screenName,
                StationSimilarShortListFragment.class.getSimpleName());

        Bundle bundle = ResourceUtils.createListBundle(systemName, false, title);
        // Forwarded under the key that the full list's restoreArguments reads.
        bundle.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
        Navigation.findNavController(getView())
                .navigate(R.id.stationSimilarFullListFragment, bundle, ResourceUtils.getNavOptions());
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            playableId = arguments.getString("BUNDLE_KEY_PLAYABLE_ID");
            // A missing key gives a delay of 0, so the load is posted with no delay.
            moduleDelay = arguments.getInt("BUNDLE_KEY_MODULE_DELAY");
        }
    }
}
