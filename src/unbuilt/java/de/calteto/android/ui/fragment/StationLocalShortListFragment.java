/*
 * Shows a limited list of local stations and starts loading only after delayMillis. The delayed
 * task chooses its path by location permission: it asks for the last known location only when
 * permission is already held and never requests it. Every path reaches loadLocalStations, which
 * observes the repository's local list using limit and initialDisplayType.
 */
package de.calteto.android.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import f.f.a.d.j.b;
import f.f.a.d.o.g_2;

import app.core.shared.common.util.PermissionUtils;
import app.core.shared.di.AppComponent;
import app.core.shared.di.ComponentProvider;

import r.a.a;

public class StationLocalShortListFragment extends PlayableShortListFragment {

    public static final String TAG = StationLocalShortListFragment.class.getSimpleName();

    @Override
    public void injectDependencies(final ComponentProvider provider) {
        ((AppComponent) provider).inject(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both loading and observeModuleData wait for the delay, and the runnable is posted on
        // this fragment's view.
        requireView().postDelayed(() -> {
            loadWithLocationCheck();

            observeModuleData();
        }, delayMillis);
    }

    public final void loadWithLocationCheck() {
        // The delayed task may run after the fragment has lost its context, in which case it stops
        // here.
        if (getContext() == null) {
            return;
        }

        if (PermissionUtils.hasLocationPermission(requireContext())) {
            fetchLocation(true);
        } else {
            fetchLocation(false);
        }
    }

    public final void fetchLocation(boolean check) {
        if (check) {
            //noinspection MissingPermission
            g_2 lastLocationTask = b.a(requireContext()).d();
            // As in the full list, the first callback loads with the delivered location and the
            // other two load with null; the location is not stored here.
            lastLocationTask.f(requireActivity(), (f.f.a.d.o.e_2<Location>) location -> {
                a.a(TAG).a("getLastLocation() success: [%s]", location);
                loadLocalStations(location);
            });
            lastLocationTask.a(requireActivity(), () -> {
                a.a(TAG).m("getLastLocation() canceled");
                loadLocalStations(null);
            });
            lastLocationTask.d(requireActivity(), e -> {
                a.a(TAG).n(e, "getLastLocation() failed");
                loadLocalStations(null);
            });
        } else {
            loadLocalStations(null);
        }
    }

    public final void loadLocalStations(Location location) {
        // No view means no view lifecycle owner to observe with, so the load is skipped.
        if (getView() == null) {
            return;
        }

        a.a("l").k("getLocalStationsList() called with: location = [%s], limit = [%d], overrideTo = [%s]", location, limit, initialDisplayType);

        listLiveData = viewModel.repository.getLocalStationsList(location, initialDisplayType, limit);
        listLiveData.observe(getViewLifecycleOwner(), resource -> {
            a.a(TAG).k("observe getLocalStationsList -> [%s]", resource);

            onListDataChanged(resource, true);
        });
    }

}
