/*
 * Shows a limited carousel of favorite stations with a path to the full list. onViewCreated
 * observes the repository's favorites capped at limit and passes each emission to
 * onListDataChanged. onHeaderChanged shows the footer only when more favorites exist than fit.
 * Playback and the carousel both use identifiers extracted from adapter.f(), and openFullList
 * records the event before handing a bundle with a scroll position to the
 * stationFavouritesFragment destination.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import d.b.a.l_2;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.HeaderData;

import f.i.a.g_2;

import app.core.shared.common.model.Resource;
import app.core.shared.di.AppComponent;
import app.core.shared.di.ComponentProvider;
import app.core.shared.helper.PlayableIdentifiers;
import app.core.shared.state.PreferenceCategory;
import app.core.shared.state.PreferenceStore;

public class StationFavoritesShortListFragment extends PlayableShortListFragment {

    public static final String TAG = StationFavoritesShortListFragment.class.getSimpleName();

    @Override
    public void injectDependencies(final ComponentProvider provider) {
        ((AppComponent) provider).inject(this);
    }

    @Override
    public void updateCarouselData(final String playableId) {
        // Rebuilds carouselData from the adapter's current items and the module title, and returns
        // early while no adapter exists.
        if (adapter == null) {
            return;
        }

        final j_2 pagedList = adapter.f();
        carouselData.playableIdentifiers = PlayableIdentifiers.extractIdentifiers(pagedList);
        carouselData.sectionTitle = title;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setModuleTitle(title);

        r.a.a.a("l").k("getStationFavorites() called with limit = [%d]", limit);
        viewModel.repository.getStationFavoritesLimited(null, limit).observe(getViewLifecycleOwner(), resource -> {
            r.a.a.a(TAG).k("observe getStationFavorites -> [%s]", resource);

            onListDataChanged(resource, false);
        });

        observeModuleData();
    }

    @Override
    public void onHeaderChanged(Resource<HeaderData> headerData) {
        super.onHeaderChanged(headerData);

        if (headerData.data != null) {
            // Example with limit 5: a total of 8 shows the footer if footerText is set, while a
            // total of 5 hides it. Without data the footer keeps its current visibility.
            if (headerData.data.getTotalCount() > limit) {
                if (!TextUtils.isEmpty(footerText)) {
                    mFooter.setText(footerText);
                    mFooter.setVisibility(View.VISIBLE);
                }
            } else {
                mFooter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayRequested(final MediaIdentifier mediaIdentifier) {
        // Nothing plays while the adapter is missing, since the queue is built from its items.
        if (adapter != null) {
            adapter.specialMediaIdentifier = mediaIdentifier;
            String listTitle = title;

            if (TextUtils.isEmpty(listTitle)) {
                listTitle = getString(R.string.your_favorites);
            }

            startPlayback(PlayableIdentifiers.extractIdentifiers(adapter.f()), mediaIdentifier, listTitle, true);
        }
    }

    public final void openFullList(int showItemAt) {
        if (getView() == null) {
            return;
        }

        PreferenceStore.storeFullListOpened(getContext(),
                PreferenceCategory.FULL_LIST.key,
                StationFavoritesShortListFragment.class.getSimpleName());

        final Bundle args = g_2.d0(systemName, title);
        // The requested position is 0 from the header button, or the last item's index from the
        // footer, as set up in the view binding.
        args.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", showItemAt);

        l_2.j_2.E0(getView()).f(R.id.stationFavouritesFragment, args, g_2.c0());
    }

}
