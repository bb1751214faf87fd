/*
 * Short carousel of stations for one highlight. After the views are set up it waits loadDelay
 * milliseconds, then observes highlightsViewModel's short station list for systemName, limit and
 * queryOptions, and hands each result to onListResourceChanged. Without a systemName it reports no
 * data unless preloadedItems exist. The observer is stored next to its live data so onDestroyView
 * can detach it.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import i.b.a.i.AppComponent;
import i.b.a.i.AppComponentImpl;
import i.b.a.q.HighlightsViewModel;

public class HighlightsShortListFragment extends PlayableShortListFragment {

    public static final String TAG = HighlightsShortListFragment.class.getSimpleName();

    public HighlightsViewModel highlightsViewModel;

    @Override
    public void inject(final AppComponent appComponent) {
        playbackState = ((AppComponentImpl) appComponent).playbackStateProvider.get();
        playbackViewModel = ((AppComponentImpl) appComponent).playbackViewModelProvider.get();
        highlightsViewModel = ((AppComponentImpl) appComponent).highlightsViewModelProvider.get();
    }

    @Override
    public void onDestroyView() {
        // Both stay null until the delayed load runs, so a view destroyed before the delay ends
        // has nothing to detach.
        if (listLiveData != null && listObserver != null) {
            listLiveData.removeObserver(listObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        if (systemName != null) {
            requireView().postDelayed(() -> {
                // The view may be gone by the time the delay ends; then nothing is loaded or
                // observed.
                if (getView() != null) {
                    s.a.a.a(TAG).d("loadData() called");

                    listLiveData = highlightsViewModel.getShortStationsList(systemName, limit, queryOptions);
                    listObserver = listResource -> {
                        s.a.a.a(TAG).d("observe getShortStationsList for systemName [%s] -> [%s]", systemName, listResource);
                        onListResourceChanged(listResource, true);
                    };

                    listLiveData.observe(getViewLifecycleOwner(), listObserver);

                    onLoadingStarted();
                }
            }, loadDelay);
        } else {
            if (preloadedItems == null) {
                onNoData();
            }
        }
    }
}
