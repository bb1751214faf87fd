/*
 * Shows the full list of podcasts for a playable id and a set of family names. restoreArguments
 * fills playableId and familyNames from a bundle. onViewCreated then shows retained currentData or
 * placeholders, and registers dataObserver on the LiveData from
 * listener.getPodcastsOfFamiliesFullList, which passes each resource with currentData to
 * updateContent.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableListFragment;

import app.core.shared.di.BaseComponent;
import app.core.shared.di.FragmentComponent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import s.a.a;

public class PodcastOfFamiliesFullListFragment extends PlayableListFragment {
    public static final String TAG = PodcastOfFamiliesFullListFragment.class.getSimpleName();

    public Set<String> familyNames;
    public String playableId;

    @Override
    public void onListEmpty() {
        showEmptyState();
    }

    @Override
    public void inject(BaseComponent baseComponent) {
        FragmentComponent component = ((FragmentComponent) baseComponent);
        this.viewModel = component.viewModelProvider.get();
        this.listener = component.listenerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as currentData across configuration changes,
        // which is what lets onViewCreated redraw the old data instead of placeholders.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        if (currentData != null) {
            updateData(currentData);
        }
        else {
            showPlaceholders();
        }

        // A new LiveData and observer are created on every view creation, so both fields hold only
        // those of the current view.
        liveData = listener.getPodcastsOfFamiliesFullList(playableId, familyNames);
        dataObserver = resource -> {
            a.a(TAG).a("observe getPodcastsOfFamiliesFullList -> [%s]", resource);
            updateContent(resource, currentData);
        };
        liveData.a(getViewLifecycleOwner(), dataObserver);

    }

    //region arguments

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);

        if (savedInstanceState != null) {
            playableId = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_ID");
            // requireNonNull throws NullPointerException when the bundle has no families array. A
            // name that appears twice in the array collapses into one set entry.
            familyNames = new HashSet<>(Arrays.asList(Objects.requireNonNull(savedInstanceState.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"))));
        }
    }

    //endregion
}
