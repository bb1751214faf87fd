/*
 * Shows the full list of podcasts similar to one playable, keyed only by playableId read in
 * restoreArguments. onViewCreated redraws retained currentData or shows placeholders. It then
 * registers an observer on listener.getSimilarPodcastsFullList(playableId), which passes each
 * resource to updateContent.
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

import s.a.a;

public class PodcastSimilarFullListFragment extends PlayableListFragment {

    public static final String TAG = PodcastSimilarFullListFragment.class.getSimpleName();

    public String playableId;

    @Override
    public void onListEmpty() {
        showEmptyState();
    }

    @Override
    public void inject(BaseComponent baseComponent) {
        // Takes viewModel and listener from the component's providers instead of calling
        // inject(this).
        FragmentComponent component = ((FragmentComponent) baseComponent);
        this.viewModel = component.viewModelProvider.get();
        this.listener = component.listenerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the instance across configuration changes preserves currentData, so a recreated
        // view can show it at once.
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

        // A playableId that was never filled, because the bundle was null or lacked the key, is
        // passed on unchanged.
        this.liveData = listener.getSimilarPodcastsFullList(playableId);
        this.dataObserver = listResource -> {
            a.a(TAG).a("observe getSimilarPodcastsFullList -> [%s]", listResource);
            updateContent(listResource, currentData);
        };
        liveData.a(getViewLifecycleOwner(), dataObserver);
    }

    //region arguments

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);

        if (savedInstanceState != null) {
            playableId = savedInstanceState.getString("BUNDLE_KEY_PLAYABLE_ID");
        }
    }

    //endregion
}
