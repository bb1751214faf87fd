/*
 * Shows a limited carousel of podcasts from local stations. When systemName is set,
 * checkLocationPermission runs after loadDelay and calls requestLocation. Its handlers pass the
 * last known location, or null, to loadLocalData, which observes the limited query. Without
 * systemName the module is hidden, and this fragment never asks for the permission itself.
 */
package de.calteto.android.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import de.calteto.android.domain.consts.DisplayType;

import f.f.a.d.j.b;
import f.f.a.d.o.e_2;
import f.f.a.d.o.g_2;

import app.core.main.data.util.PermissionUtils;
import app.core.main.inject.AppComponent;
import app.core.main.inject.ComponentProvider;
import app.core.main.viewmodel.PlayableListViewModel;

import logs.core.Logger;

/**
 * Fragment which shows the locally broadcasting podcasts.
 */

public class PodcastLocalStationsShortListFragment extends PlayableShortListFragment {

    public static final String TAG = PodcastLocalStationsShortListFragment.class.getSimpleName();

    @Override
    public void inject(ComponentProvider componentProvider) {
        ((AppComponent) componentProvider).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateTitle(title);

        // check the location permission after a delay, or hide the module
        if (systemName != null) {
            // View.postDelayed defers the location work by loadDelay milliseconds.
            requireView().postDelayed(this::checkLocationPermission, loadDelay);
        }
        else {
            hideModule();
        }

    }

    public final void checkLocationPermission() {

        // The posted call can run after the fragment has been detached; without a context nothing
        // is requested.
        if (getContext() == null) {
            return;
        }

        if (PermissionUtils.hasLocationPermission(requireContext())) {
            requestLocation(true);
        }
        else {
            requestLocation(false);
        }
    }

    public final void requestLocation(boolean hasLocationPermission) {

        // As in the full list, the handler given a Location passes it on and the two others fall
        // back to null, so data loads whenever the view still exists.
        if (hasLocationPermission) {
            g_2 task = b.a(requireContext()).d();
            task.f(requireActivity(), (e_2<Location>) location -> {
                Logger.tag(TAG).info("getLastLocation() success: [%s]", location);
                loadLocalData(location);
            });
            task.a(requireActivity(), () -> {
                Logger.tag(TAG).warn("getLastLocation() canceled");
                loadLocalData(null);
            });
            task.d(requireActivity(), e -> {
                Logger.tag(TAG).error(e, "getLastLocation() failed");
                loadLocalData(null);
            });
        }
        else {
            loadLocalData(null);
        }
    }

    public final void loadLocalData(Location location) {
        // Location results that arrive after the view is gone are ignored.
        if (getView() == null) {
            return;
        }

        Logger.tag(TAG).debug("doLoadLocalData() called with: location = [%s]", location);

        PlayableListViewModel viewModel = this.viewModel;
        int limit = this.limit;

        Logger.tag("l").debug("getPodcastsOfLocalStations() called with: location = [%s], limit = [%d]", location, limit);
        // Observed with the view lifecycle owner, and each result goes to onListDataChanged with
        // true as the second argument.
        viewModel.repository.getPodcastsOfLocalStationsWithLimit(location, DisplayType.CAROUSEL, limit)
                .observe(getViewLifecycleOwner(), listResource -> {
                    Logger.tag(TAG).debug("observe getPodcastsOfLocalStations -> [%s]", listResource);
                    onListDataChanged(listResource, true);
                });
    }

}
