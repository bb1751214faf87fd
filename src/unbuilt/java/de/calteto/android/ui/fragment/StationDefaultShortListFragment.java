/*
 * Shows a short list of stations for one system list type, loads it after a delay, and opens the
 * full list from either of two show-all buttons. onViewCreated runs the base setup, then after
 * moduleDelay calls loadStations and observeModuleData if the view still exists. loadStations
 * reuses or creates the view model's LiveData for the type and observes it, and every result goes
 * to the base class's onListDataChanged. onDestroyView detaches that observer before the base
 * teardown. Fields such as systemName, limit, listData and moduleDelay come from the base short
 * list fragment.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import f.i.a.AppUtils;

import h.b.a.g.a.ListType;
import h.b.a.g.a.StationListType;
import h.b.a.g.h.Resource;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.n.PreferenceCategory;
import h.b.a.n.PreferenceStore;
import h.b.a.q.StationListViewModel;

public class StationDefaultShortListFragment extends PlayableShortListFragment {

    public static final String TAG = StationDefaultShortListFragment.class.getSimpleName();

    @Override
    public void inject(ComponentProvider componentProvider) {
        ((AppComponent) componentProvider).inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        r.a.a.a(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Without a system name nothing is loaded. The module is hidden only if no list data was
        // kept from earlier, so earlier data stays shown.
        if (null != systemName) {
            requireView().postDelayed(() -> {
                // If we already navigated away when the handler executes don't do anything.
                if (getView() != null) {
                    loadStations();
                    observeModuleData();
                }
            }, moduleDelay);
        } else {
            if (null == listData) {
                hideModule();
            }
        }
    }

    public final void loadStations() {
        StationListViewModel stationListViewModel = viewModel;
        ListType systemType = systemName;
        int listLimit = limit;
        DisplayType displayType = initialDisplayType;
        r.a.a.a("l").k("getShortStationsList() called with: systemName = [%s], limit = [%d]",
                systemType,
                listLimit
        );

        // The view model keeps one LiveData per list type
        if (!stationListViewModel.stationLists.containsKey(systemType)) {
            // Only the first request for a type reaches the repository, and later calls reuse that
            // LiveData. A different limit or display type on a later call therefore has no effect.
            stationListViewModel.stationLists.put(systemType,
                    stationListViewModel.repository.getStationList(systemType, displayType, stationListViewModel.queryFor(systemType), listLimit, true));
        }

        listLiveData = stationListViewModel.stationLists.get(systemType);

        // Keeping the observer in dataSource lets onDestroyView remove exactly this observer from
        // the LiveData the view model keeps.
        dataSource = this::onStationsLoaded;
        listLiveData.observe(getViewLifecycleOwner(), dataSource);
    }

    public void onStationsLoaded(Resource stationListResource) {
        r.a.a.a(TAG).k("getShortStationsList for systemName [%s] -> [%s]", systemName,
                stationListResource);

        // Header validation is turned off only for the recent-stations list; every other type asks
        // onListDataChanged to validate it.
        boolean validateHeader = (systemName != StationListType.STATIONS_MY_RECENTS);

        onListDataChanged(stationListResource, validateHeader);
    }

    public final void openFullList() {
        if (getView() != null) {
            PreferenceStore.storeNavigation(
                    getContext(),
                    PreferenceCategory.FULL_LIST.key,
                    StationDefaultShortListFragment.class.getSimpleName()
            );

            // The arguments carry the system name and title, so the full list opens on the same
            // list type.
            Bundle args = AppUtils.createPlayableListArgs(systemName, title);
            d.b.a.l_2.j_2.E0(getView()).f(R.id.radioPlayableListFragment, args, AppUtils.defaultNavOptions());
        }
    }

    @Override
    public void onDestroyView() {
        if (null != listLiveData && dataSource != null) {
            // The LiveData stays in the view model's map after the view is gone, so this
            // fragment's observer is removed from it explicitly.
            listLiveData.removeObserver(dataSource);
        }
        super.onDestroyView();
    }

    @OnClick({ R.id.showAll })
    @SuppressWarnings("unused")
    public void showAllClicked() {
        r.a.a.a(TAG).k("showAllClicked() called");
        openFullList();
    }

    /**
     * The header and footer show-all buttons both lead to the same openFullList.
     */
    @OnClick({ R.id.showAllFooter })
    @SuppressWarnings("unused")
    public void showAllFooterClicked() {
        r.a.a.a(TAG).k("showAllFooterClicked() called");
        openFullList();
    }
}
