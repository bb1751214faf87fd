/*
 * Shows the full list of podcasts from local stations, queried with the device's last known
 * location when permission allows. onViewCreated requests the location directly, or it asks for
 * coarse location with request code 4 and loads the list without a location in the meantime. A
 * later grant arrives in onRequestPermissionsResult and triggers a new request. loadLocalList
 * replaces any earlier observer, so only the newest query updates the list, and item clicks open a
 * detail screen with the identifiers of the whole list.
 */
package de.calteto.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;

import f.f.a.d.j.b;
import f.f.a.d.o.e_2;
import f.f.a.d.o.g_2;

import app.core.main.data.util.PermissionUtils;
import app.core.main.inject.AppComponent;
import app.core.main.inject.ComponentProvider;
import app.core.main.view.fragment.PlayableFullListFragment;
import app.core.main.utils.ListUtils;

import logs.core.Logger;

/**
 * Fragment that shows the podcasts of local stations.
 */
public class PodcastLocalStationsFullListFragment extends PlayableFullListFragment {

    public static final String TAG = PodcastLocalStationsFullListFragment.class.getSimpleName();

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Keeps this instance, and so fields such as listData, across configuration changes.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void inject(ComponentProvider componentProvider) {
        final AppComponent component = (AppComponent) componentProvider;

        this.baseDependency = component.baseDependencyProvider.get();
        this.podcastViewModel = component.podcastViewModelProvider.get();
    }

    /**
     * Of the three handlers below, the one given a Location passes it on, and the two others load
     * with null, so the list loads in each case.
     */
    public final void requestLocation(boolean hasLocationPermission) {
        if (hasLocationPermission) {
            g_2 task = b.a(requireContext()).d();
            task.f(requireActivity(), (e_2<Location>) location -> {
                Logger.tag(TAG).info("getLastLocation() success: [%s]", location);
                loadLocalList(location);
            });
            task.a(requireActivity(), () -> {
                Logger.tag(TAG).warn("getLastLocation() canceled");
                loadLocalList(null);
            });
            task.d(requireActivity(), e -> {
                Logger.tag(TAG).error(e, "getLastLocation() failed");
                loadLocalList(null);
            });
        }
        else {
            loadLocalList(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.tag(TAG).debug("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);

        // Restores the title when list data is already present, as in a retained instance.
        if (listData != null) {
            restoreTitle();
        }

        if (PermissionUtils.hasLocationPermission(requireContext())) {
            requestLocation(true);
        }
        else {
            // The list loads at once without a location; a later grant leads to a second load with
            // one.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
            requestLocation(false);
        }

        completeSetup();
    }

    public final void loadLocalList(Location location) {
        Logger.tag(TAG).debug("doLoadLocalList() called with: location = [%s]", location);
        // Results that arrive after the view is gone are dropped.
        if (getView() == null) {
            return;
        }

        Logger.tag("f").debug("getPodcastsOfLocalStations() called with: location = [%s]", location);
        // Detaches the previous query's observer first, so an older result cannot overwrite a
        // newer one, e.g. the null-location load followed by a located load after permission is
        // granted.
        if (fullListData != null && fullListObserver != null) {
            fullListData.removeObserver(fullListObserver);
        }
        fullListData = podcastViewModel.repository.getPodcastsOfLocalStations(location, DisplayType.LIST);
        fullListObserver = listResource -> {
            Logger.tag(TAG).debug("observe getPodcastsOfLocalStations -> [%s]", listResource);
            updateList(listResource);
        };

        fullListData.observe(getViewLifecycleOwner(), fullListObserver);
    }

    @Override
    public void onItemClicked(MediaIdentifier itemId) {
        if (adapter != null) {
            adapter.clickedItem = itemId;
        }

        // Falls back to the default local-stations title when listTitle is empty.
        String title = !TextUtils.isEmpty(listTitle) ? listTitle : getString(R.string.list_title_default_stations_local);
        // Relies on listData being set. The identifiers of its whole content go to the detail
        // screen along with the clicked item.
        openDetail(ListUtils.extractIdentifiers(listData.getContent()), itemId, title, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4: {
                // Only a grant triggers a new request; after a denial the list stays as loaded
                // without a location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.tag(TAG).info("location permission granted");
                    requestLocation(true);
                }
                break;
            }
        }
    }

}
