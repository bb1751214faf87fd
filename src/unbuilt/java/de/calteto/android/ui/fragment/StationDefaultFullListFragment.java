/*
 * Shows a full list of stations or podcasts for the list type held by the base list fragment, and
 * navigates onward when an item is picked. onViewCreated shows the header or a loading state, asks
 * the list view model for playables with a type-specific limit, and observes the result for the
 * lifetime of the view. Each update goes to the base class's showPlayableList. Without a list type
 * it shows the empty state, and the footer is set up in either case.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;

import f.i.a.AppUtils;

import h.b.a.g.a.PodcastListType;
import h.b.a.g.a.StationListOptions;
import h.b.a.g.a.StationListType;
import h.b.a.g.h.Resource;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.o.n.BaseListFragment;
import h.b.a.p.ScreenNames;

public class StationDefaultFullListFragment extends BaseListFragment {

    public static final String TAG = StationDefaultFullListFragment.class.getSimpleName();

    public StationDefaultFullListFragment() {
        // empty
    }

    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent component = (AppComponent) componentProvider;
        this.playbackPresenter = component.playbackPresenterProvider.get();
        this.viewModel = component.listViewModelProvider.get();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as listType and headerResource across
        // configuration changes while the view is rebuilt.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        r.a.a.a(TAG).k("onViewCreated() called: view = [%s], state = [%s]", 
                view, savedInstanceState);

        if (null != listType) {
            if (null != headerResource) {
                // A header that has already loaded is shown at once; otherwise the loading state
                // covers the wait.
                showHeader();
            } else {
                showLoading();
            }

            DisplayType initialDisplayType = AppUtils.getDisplayType(listType, null);
            Integer limit = null;

            // Top charts are capped: for STATIONS_TOP or PODCASTS_TOP the request asks for 100
            // items, and every other type passes a null limit.
            if (listType == StationListType.STATIONS_TOP || listType == PodcastListType.PODCASTS_TOP) {
                limit = 100;
            }

            // listType is cast to StationListOptions, so it must implement that type or the cast
            // throws ClassCastException.
            listLiveData = viewModel.getPlayables((StationListOptions) listType, limit, initialDisplayType, playableIdentifier);

            listObserver = this::onPlayableListLoaded;
            listLiveData.observe(getViewLifecycleOwner(), listObserver);
        } else {
            showEmpty();
        }
        setupFooter();
    }

    public void onPlayableListLoaded(Resource playableListResource) {
        r.a.a.a(TAG).a("playableListResource [%s]", playableListResource.status);
        showPlayableList(playableListResource);
    }

    @Override
    public void onItemClicked(@NonNull MediaIdentifier identifier) {
        if (null != listData) {
            // The chosen identifier is stored on the current list data, when there is any, before
            // navigating.
            listData.selectedIdentifier = identifier;
        }

        String actionBarTitle = title;
        // A null or empty title falls back to the localized radio stations label.
        if (TextUtils.isEmpty(actionBarTitle)) {
            actionBarTitle = getString(R.string.word_radio_stations);
        }

        // headerResource is used here without a check, so this relies on the header having loaded
        // before any item can be clicked.
        navigateTo(ScreenNames.of(headerResource.getName()), identifier, actionBarTitle, true);
    }
}
