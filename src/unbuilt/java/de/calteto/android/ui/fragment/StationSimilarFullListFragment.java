/*
 * Shows the full list of stations similar to one station, which is identified by a
 * PlayableIdentifier from the arguments. parseArguments reads that identifier, and onViewCreated
 * queries the repository by its slug and sends each emission to submitListData. onPlayRequested
 * builds the playback queue from the loaded list.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;

import app.core.shared.di.AppComponent;
import app.core.shared.di.ComponentProvider;
import app.core.shared.helper.PlayableIdentifiers;
import app.core.shared.ui.fragment.BaseListFragment;

public class StationSimilarFullListFragment extends BaseListFragment {

    public static final String TAG = StationSimilarFullListFragment.class.getSimpleName();

    public PlayableIdentifier playableIdentifier;

    @Override
    public void injectDependencies(final ComponentProvider provider) {
        final AppComponent component = (AppComponent) provider;
        playbackControls = component.playbackControlsProvider.get();
        viewModel = component.stationViewModelProvider.get();
    }

    @Override
    public void parseArguments(final Bundle arguments) {
        super.parseArguments(arguments);

        if (arguments != null) {
            // The identifier must be present, because onViewCreated calls getSlug() on it without
            // a check.
            playableIdentifier = arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Retaining the instance lets a list loaded earlier survive a configuration change, so
        // onViewCreated can show it at once instead of the loading state.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (playableSource != null) {
            showListContent();
        } else {
            showLoading();
        }

        final String slug = playableIdentifier.getSlug();
        r.a.a.a("f").k("getSimilarStationsFullList() called with: playableId = [%s]", slug);
        // listData and listObserver are inherited fields, and they are replaced on every view
        // creation.
        listData = viewModel.repository.getSimilarStationsFullList(slug, DisplayType.LIST);
        listObserver = resource -> {
            r.a.a.a(TAG).k("observe getSimilarStationsFullList -> [%s]", resource);

            submitListData(resource);
        };
        listData.observe(getViewLifecycleOwner(), listObserver);

        finishListSetup();
    }

    @Override
    public void onPlayRequested(final MediaIdentifier mediaIdentifier) {
        // Requests made before any list has loaded are ignored, because the queue comes from
        // playableSource.
        if (playableSource != null) {
            if (adapter != null) {
                adapter.specialMediaIdentifier = mediaIdentifier;
            }

            final String listTitle;

            // Without a title, the default similar-stations string names the queue.
            if (TextUtils.isEmpty(title)) {
                listTitle = getString(R.string.list_title_default_stations_similar);
            } else {
                listTitle = title;
            }

            startPlayback(PlayableIdentifiers.extractIdentifiers(playableSource.getPagedList()), mediaIdentifier, listTitle, true);
        }
    }

}
