/*
 * Shows the full list of local stations, loading it with the device's last known location when
 * permission allows. onViewCreated either fetches the location at once, or asks for coarse
 * location and meanwhile loads without one. A grant reported to onRequestPermissionsResult fetches
 * again. Every path ends in doLoadLocalList, which swaps the observed repository list so that only
 * the latest query feeds submitListData.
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
import f.f.a.d.o.g_2;

import app.core.shared.common.util.PermissionUtils;
import app.core.shared.di.AppComponent;
import app.core.shared.di.ComponentProvider;
import app.core.shared.helper.PlayableIdentifiers;
import app.core.shared.location.LocationUtils;
import app.core.shared.ui.fragment.BaseListFragment;

public class StationLocalFullListFragment extends BaseListFragment {

    public static final String TAG = StationLocalFullListFragment.class.getSimpleName();

    @Override
    public void injectDependencies(final ComponentProvider provider) {
        final AppComponent component = (AppComponent) provider;
        playbackControls = component.playbackControlsProvider.get();
        viewModel = component.stationViewModelProvider.get();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The instance is retained across configuration changes, so a playableSource kept from
        // before can be shown straight away in onViewCreated.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (playableSource != null) {
            showListContent();
        }

        if (PermissionUtils.hasLocationPermission(requireContext())) {
            fetchLocation(true);
        } else {
            // Request code 4 is the value matched in onRequestPermissionsResult.
            requestPermissions(new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    4);
            // load without a location until the permission request is answered
            fetchLocation(false);
        }

        finishListSetup();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first, and only, requested permission triggers a new fetch. A denial
        // or an empty result keeps the location-free list that is already loaded.
        if (requestCode == 4
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                r.a.a.a(TAG).a("location permission granted");
                fetchLocation(true);
            }
        }
    }

    public final void fetchLocation(final boolean check) {
        if (check) {
            //noinspection MissingPermission
            g_2 lastLocationTask = b.a(requireContext()).d();
            // Three callbacks are registered on lastLocationTask. The first loads with the
            // delivered location and stores it through LocationUtils, and the other two load with
            // null.
            lastLocationTask.f(requireActivity(), (f.f.a.d.o.e_2<Location>) location -> {
                r.a.a.a(TAG).a("getLastLocation() success: [%s]", location);
                doLoadLocalList(location);
                LocationUtils.storeLocation(getContext(), location);
            });
            lastLocationTask.a(requireActivity(), () -> {
                r.a.a.a(TAG).m("getLastLocation() canceled");
                doLoadLocalList(null);
            });
            lastLocationTask.d(requireActivity(), e -> {
                r.a.a.a(TAG).n(e, "getLastLocation() failed");
                doLoadLocalList(null);
            });
        } else {
            doLoadLocalList(null);
        }
    }

    @Override
    public void onPlayRequested(final MediaIdentifier mediaIdentifier) {
        if (adapter != null) {
            adapter.specialMediaIdentifier = mediaIdentifier;
        }

        final String listTitle;

        // Without a set title, the default local-stations string names the queue.
        if (TextUtils.isEmpty(title)) {
            listTitle = getString(R.string.list_title_default_stations_local);
        } else {
            listTitle = title;
        }

        startPlayback(PlayableIdentifiers.extractIdentifiers(playableSource.getPagedList()), mediaIdentifier, listTitle, true);
    }

    public final void doLoadLocalList(final Location location) {
        // Without a view there is no view lifecycle owner to observe with, so the load is skipped.
        if (getView() == null) {
            return;
        }

        r.a.a.a(TAG).k("doLoadLocalList() called with: location = [%s]", location);

        r.a.a.a("f").k("getLocalStationFullList() called with: location = [%s]", location);
        // Detaching the previous observer stops an earlier location-free query from overwriting a
        // later result when two loads happen, as after a permission grant.
        if (listData != null && listObserver != null) {
            listData.removeObserver(listObserver);
        }
        listData = viewModel.repository.getLocalStationFullList(location, DisplayType.LIST);
        listObserver = resource -> {
            r.a.a.a(TAG).k("observe getLocalStationFullList -> [%s]", resource);

            submitListData(resource);
        };
        listData.observe(getViewLifecycleOwner(), listObserver);
    }

}
