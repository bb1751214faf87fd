/*
 * Shows the full list of stations similar to the one in playableId. The fragment is retained,
 * restores playableId from saved state, and in onViewCreated redraws currentData or shows
 * placeholders. It then observes getSimilarStationsFullList and passes each result to
 * updateContent. Filtering waits until data is present.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableListFragment;

import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;

public class StationSimilarFullListFragment extends PlayableListFragment {

    public static final String LOG_TAG = StationSimilarFullListFragment.class.getSimpleName();

    /**
     * Comes from BUNDLE_KEY_PLAYABLE_ID in the saved state; the similar short list puts the same
     * key into its navigation bundle.
     */
    public String playableId;

    @Override
    public void attachComponent(@NonNull BaseComponent component) {
        playerViewModel = ((FragmentComponent) component).playerViewModelProvider.get();
        listener = ((FragmentComponent) component).listenerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);

        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        s.a.a.a(LOG_TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", v, savedInstanceState);
        super.onViewCreated(v, savedInstanceState);
        setupRecyclerView();

        if (currentData != null) {
            updateData(currentData);
        } else {
            // Placeholders fill the list until the first result arrives.
            showPlaceholders();
        }

        liveData = listener.getSimilarStationsFullList(playableId);
        // Observer and LiveData are kept in the shared fields, tied to the view lifecycle owner.
        dataObserver = result -> {
            s.a.a.a(LOG_TAG).a("observe getSimilarStationsFullList -> [%s]", result);
            updateContent(result, currentData);
        };
        //noinspection ConstantConditions
        liveData.observe(getViewLifecycleOwner(), dataObserver);

        finishViewSetup();
    }

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        // Without a bundle, playableId keeps its current value; a missing key yields null.
        if (savedInstanceState != null) {
            playableId = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_ID");
        }
    }

    @Override
    public void applyFilter(String filterString) {
        // Before any data arrives the filter is ignored completely, and the adapter filter is not
        // set either.
        if (currentData != null) {
            if (adapter != null) {
                adapter.filter = filterString;
            }

            final String secondary = title;
            final String listTitle = TextUtils.isEmpty(secondary) ? getString(R.string.list_title_default_stations_similar) : secondary;
            showFilteredList(currentData.playables, filterString, listTitle);
        }
    }
}
