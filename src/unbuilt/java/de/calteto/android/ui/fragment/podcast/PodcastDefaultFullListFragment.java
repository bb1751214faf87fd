/*
 * With no system name, only the empty state is shown. Otherwise the title is shown, previously
 * held data is restored or placeholders appear. Then the repository's full list is observed in the
 * display type chosen for that system name, with LIST as the fallback. Each emission is passed to
 * updateContent together with the data already held.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.ui.fragment.PlayableListFragment;

import g.a.a.r0.c.d.DisplayTypeHelper;

import i.b.a.g.a.SystemIdentifier;
import i.b.a.i.AppComponent;
import i.b.a.i.FragmentComponent;

import s.a.Timber;

/**
 * Displays the full list of podcasts for one system name.
 */
public class PodcastDefaultFullListFragment extends PlayableListFragment {

    public static final String TAG2 = PodcastDefaultFullListFragment.class.getSimpleName();

    @Override
    public void onListEmpty() {
        showEmptyState();
    }

    @Override
    public void inject(AppComponent appComponent) {
        final FragmentComponent component = (FragmentComponent) appComponent;
        playbackRepository = component.playbackRepositoryProvider.get();
        // The inherited listener field holds the full-list repository here.
        listener = component.podcastFullListRepositoryProvider.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        if (systemName == null) {
            onListEmpty();
        } else {
            showTitle(title);
            // Data kept from an earlier view is shown again at once instead of waiting for the new
            // observation.
            if (currentData != null) {
                updateData(currentData); // restore
            } else {
                showPlaceholders();
            }
            DisplayType displayType = DisplayTypeHelper.getDisplayType(systemName, DisplayType.LIST);

            // Throws ClassCastException if systemName is not a SystemIdentifier.
            liveData = listener.getPodcastFullList((SystemIdentifier) systemName, displayType);
            liveData.observe(getViewLifecycleOwner(), resource -> {
                Timber.tag(TAG2).a("observe getPodcastFullList -> [%s]", resource);
                updateContent(resource, currentData);
            });
        }
    }
}
