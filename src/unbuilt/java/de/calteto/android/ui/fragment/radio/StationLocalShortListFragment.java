/*
 * Shows a short preview of local stations, loaded with the device location when permission is
 * already granted. onViewCreated redraws any earlier stationResult or hides the module, then posts
 * startLocationRequest after moduleDelay. The location path and the fallback both end in
 * loadLocalList, whose results go to handleResource. openAll navigates to the full local list.
 */
package de.calteto.android.ui.fragment.radio;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import app.common.core.data.model.PlayableList;
import app.common.core.data.resource.Resource;
import app.common.core.data.util.ResourceUtils;
import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;
import app.common.core.tracking.Tracker;
import app.common.core.tracking.TrackingScreen;

public class StationLocalShortListFragment extends ShortPlayableListFragment {

    public static final String LOG_TAG = StationLocalShortListFragment.class.getSimpleName();

    /**
     * Holds the LiveData from the latest load; each loadLocalList call replaces it.
     */
    public LiveData<Resource<PlayableList>> liveData;

    @Override
    public void inject(@NonNull BaseComponent component) {
        ((FragmentComponent) component).inject(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Without an earlier result the module stays hidden until handleResource receives data.
        if (stationResult != null) {
            updateStationScreen(stationResult);
        } else {
            hide();
        }

        // Postpone the location request by the module delay
        requireView().postDelayed(this::startLocationRequest, moduleDelay);
    }

    /**
     * This runs after a delay, so the fragment may already be detached and requireContext would
     * throw.
     */
    public final void startLocationRequest() {
        if (getContext() == null) {
            return;
        }

        if (ResourceUtils.hasLocationPermission(requireContext())) {
            requestLocation(true);
        } else {
            // Unlike the full list, no permission is requested here; without it the list is loaded
            // without a location.
            requestLocation(false);
        }
    }

    public final void requestLocation(boolean sendInPositionToBackend) {
        // Success passes the location, which may be null. Cancellation and failure load with a
        // null location, so some list is always requested.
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
        // Skip if the view has already been destroyed
        if (getView() == null) {
            return;
        }

        // The list is requested with this module's limit and display type and observed with the
        // view lifecycle owner, so delivery stops once the view is destroyed.
        liveData = playbackListener.getLocalStationsList(location, limit, displayType);
        //noinspection ConstantConditions
        liveData.observe(getViewLifecycleOwner(), result -> {
            s.a.a.a(LOG_TAG).a("observe getLocalStationsList -> [%s]", result);
            // handleResource gets the new result, the earlier stationResult and the station type.
            handleResource(result, stationResult, PlayableType.STATION, true);
        });
    }

    public void openAll() {
        s.a.a.a(LOG_TAG).a("openAll() called");
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(),
                TrackingScreen.FULL_LIST.screenName,
                StationLocalShortListFragment.class.getSimpleName());

        // The bundle is built with the flag false and carries no scroll position, unlike the
        // favorites short list.
        Bundle bundle = ResourceUtils.createListBundle(systemName, false, title);
        Navigation.findNavController(getView()).
                navigate(R.id.localStationFragment, bundle, ResourceUtils.getNavOptions());
    }
}
