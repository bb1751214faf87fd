/*
 * Shows a short carousel of stations in the same family as playableId, with a link to the full
 * family list. onViewCreated shows any stationResult already held, or hides the module. After
 * moduleDelay it creates the observer, requests the short family list and observes it.
 * onDestroyView removes that observer. openAll navigates with playableId added to the list bundle.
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

import shared.radio.core.data.model.PlayableList;
import shared.radio.core.data.resource.Resource;
import shared.radio.core.data.util.ListUtils;
import shared.radio.core.di.BaseComponent;
import shared.radio.core.di.FragmentComponent;

import s.a.a;

public class StationFamilyShortListFragment extends ShortPlayableListFragment {

    public static final String TAG = StationFamilyShortListFragment.class.getSimpleName();

    public String playableId;

    public LiveData<Resource<PlayableList>> stationsData;
    /**
     * Stays null until the delayed load creates it, which is why onDestroyView checks it as well
     * as stationsData.
     */
    public Observer<Resource<PlayableList>> stationsObserver;

    @Override
    public void inject(BaseComponent injectI) {
        ((FragmentComponent) injectI).inject(this);
    }

    @Override
    public void onDestroyView() {

        if (stationsData != null && stationsObserver != null) {
            stationsData.removeObserver(stationsObserver);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(TAG).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);

        super.onViewCreated(view, savedInstanceState);

        // Earlier results are drawn at once so the module does not stay hidden while the new load
        // waits.
        if (stationResult != null) {
            updateStationScreen(stationResult);
        } else {
            hide();
        }

        // The load is delayed by moduleDelay and skipped if the view has been destroyed in the
        // meantime.
        requireView().postDelayed(() -> {
            if (getView() != null) {

                stationsObserver = resource -> {
                    a.a(TAG).d("observe getShortStationFamilyList -> [%s]", resource);
                    // Unlike the default short list, this module always passes false as the last
                    // argument to handleResource.
                    handleResource(resource, stationResult, PlayableType.STATION, false);
                };

                stationsData = playbackListener.getShortStationFamilyList(playableId, 0, limit);
                stationsData.observe(getViewLifecycleOwner(), stationsObserver);
            }
        }, moduleDelay);
    }

    public void openAll() {
        a.a(TAG).a("openAll() called");

        if (getView() != null) {
            Bundle args = ListUtils.createListBundle(systemName, false, title);
            // playableId is added on top of the generic list bundle so the full-list destination
            // can load the same family.
            args.putString("BUNDLE_KEY_PLAYABLE_ID", playableId);
            Navigation.findNavController(getView()).navigate(R.id.familyStationFragment, args, ListUtils.defaultNavOptions());
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            playableId = arguments.getString("BUNDLE_KEY_PLAYABLE_ID");
            // The title is always taken from the arguments, and is null if the key is missing.
            title = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }
}
