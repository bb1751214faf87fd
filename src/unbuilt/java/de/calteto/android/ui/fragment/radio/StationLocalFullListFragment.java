/*
 * Shows the full list of local stations, requested by the device location when permission allows.
 * onViewCreated redraws any retained currentData, then either asks for the last known location or
 * requests coarse location permission and loads without a location in the meantime. Every path
 * ends in loadLocalList, which swaps the observed LiveData and sends results to updateContent. A
 * permission granted later triggers a second load with the location.
 */
package de.calteto.android.ui.fragment.radio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableListFragment;

import app.common.core.data.util.ResourceUtils;
import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;

public class StationLocalFullListFragment extends PlayableListFragment {

    public static final String LOG_TAG = StationLocalFullListFragment.class.getSimpleName();

    @Override
    public void attachComponent(@NonNull BaseComponent component) {
        // Both dependencies come from providers on the component, so each attach takes whatever
        // instances those providers return.
        playerViewModel = ((FragmentComponent) component).playerViewModelProvider.get();
        listener = ((FragmentComponent) component).listenerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance keeps fields such as currentData, liveData and dataObserver across
        // configuration changes, which is what lets onViewCreated redraw currentData.
        setRetainInstance(true);

        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        s.a.a.a(LOG_TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", v, savedInstanceState);
        super.onViewCreated(v, savedInstanceState);
        setupRecyclerView();

        if (currentData != null) {
            updateData(currentData);
        }

        // With permission the last location is requested. Without it, permission is requested
        // under request code 4 and the list is loaded without a location so the screen is not
        // blank while the dialog is open.
        if (ResourceUtils.hasLocationPermission(requireContext())) {
            requestLocation(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
            // Load the list without a location meanwhile
            requestLocation(false);
        }

        finishViewSetup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 4 matches the request in onViewCreated. Only one permission is asked for, so
            // only the first result is checked.
            case 4:
                // We have received a result for requesting permissions
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // location permissions granted
                    s.a.a.a(LOG_TAG).a("location permission granted");
                    // On denial nothing more happens, and the list loaded without a location
                    // stays.
                    requestLocation(true);
                }
                break;
        }
    }

    public final void requestLocation(boolean sendInPositionToBackend) {
        // The success value of getLastLocation may itself be null. Cancellation and failure also
        // fall back to a null location, so every outcome loads a list. The listeners are tied to
        // the activity's lifecycle.
        if (sendInPositionToBackend) {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(requireContext());
            Task<Location> task = locationClient.getLastLocation();
            task.addOnSuccessListener(requireActivity(), location -> {
                s.a.a.a(LOG_TAG).a("getLastLocation() success: [%s]", location);
                loadLocalList(location);
            });
            task.addOnCanceledListener(requireActivity(), () -> {
                s.a.a.a(LOG_TAG).e("getLastLocation() canceled");
                loadLocalList((Location) null);
            });
            task.addOnFailureListener(requireActivity(), exception -> {
                s.a.a.a(LOG_TAG).e(exception, "getLastLocation() failed");
                loadLocalList((Location) null);
            });
        } else {
            loadLocalList((Location) null);
        }
    }

    public final void loadLocalList(@Nullable Location location) {
        // Task callbacks can arrive after the view is destroyed, and getViewLifecycleOwner would
        // throw then.
        if (getView() == null) {
            return;
        }

        s.a.a.a(LOG_TAG).d("doLoadLocalList() called with: location = [%s]", location);

        // At most 100 stations are requested. Each call replaces liveData and dataObserver, and
        // the earlier observation is removed first.
        if (liveData != null && dataObserver != null) {
            liveData.removeObserver(dataObserver);
        }
        liveData = listener.getLocalStationFullList(location, 100);
        dataObserver = result -> {
            s.a.a.a(LOG_TAG).a("observe getLocalStationFullList -> [%s]", result);
            // Each result goes to updateContent together with the data currently shown.
            updateContent(result, currentData);
        };
        //noinspection ConstantConditions
        liveData.observe(getViewLifecycleOwner(), dataObserver);
    }

    @Override
    public void applyFilter(String filterString) {
        if (adapter != null) {
            adapter.filter = filterString;
        }

        final String secondary = title;
        // An empty title falls back to the default local stations title; e.g. a null title gives
        // the default string. currentData must already be set here.
        final String listTitle = TextUtils.isEmpty(secondary) ? getString(R.string.list_title_default_stations_local) : secondary;
        showFilteredList(currentData.playables, filterString, listTitle);
    }
}
