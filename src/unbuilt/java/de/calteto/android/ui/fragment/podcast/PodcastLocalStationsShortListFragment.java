/*
 * Shows a short list of podcasts from local stations, loaded after a delay and with a Location
 * when location permission is held. onViewCreated shows any cached podcastResult or hides the
 * list, then posts requestLocation after delayMillis. requestLocation passes the permission result
 * to fetchLastLocation, and each of its paths ends in loadLocalData with a Location or null.
 * loadLocalData asks playbackListener for up to limit entries and hands each resource to
 * handleResource.
 */
package de.calteto.android.ui.fragment.podcast;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.ShortPlayableListFragment;

import e.b.a.v;

import g.g.a.d.m.g_2;

import app.core.shared.data.model.PlayableList;
import app.core.shared.data.resource.Resource;
import app.core.shared.data.util.ResourceUtils;
import app.core.shared.di.BaseComponent;
import app.core.shared.di.FragmentComponent;
import app.core.shared.tracking.Tracker;
import app.core.shared.tracking.TrackingScreen;

import s.a.a;

public class PodcastLocalStationsShortListFragment extends ShortPlayableListFragment {
    public static final String TAG = PodcastLocalStationsShortListFragment.class.getSimpleName();

    @Override
    public void inject(BaseComponent baseComponent) {
        ((FragmentComponent) baseComponent).inject(this);
    }

    /**
     * Unlike the other short lists in this package, openAll adds no playable id to the bundle:
     * only systemName, false and title go in, with the podcastOfLocalStationListFragment
     * destination id.
     */
    public void openAll() {
        a.a(TAG).a("openAll() called");
        if (getView() == null) {
            return;
        }

        Tracker.trackScreen(getContext(), TrackingScreen.FULL_LIST.trackingName,
                PodcastLocalStationsShortListFragment.class.getSimpleName());

        final Bundle args = ResourceUtils.createBundle(systemName, false, title);

        v.a(getView()).a(R.id.podcastOfLocalStationListFragment, args, ResourceUtils.getNavOptions());
    }

    public final void requestLocation() {
        if (getContext() == null) {
            // the fragment may no longer have a context
            return;
        }

        // Both branches go through fetchLastLocation, so the permission result alone decides
        // whether a Location is looked up.
        if (ResourceUtils.hasLocationPermission(requireContext())) {
            fetchLastLocation(true);
        }
        else {
            fetchLastLocation(false);
        }
    }

    public final void fetchLastLocation(boolean permissionWasGranted) {
        // Without permission the local data is loaded without a location
        if (permissionWasGranted) {
            // Three lambdas are passed to task.a. The one given a Location loads with it. The
            // no-argument one and the one given an exception both load with null, so each of these
            // paths still loads the list.
            g_2 task = g.g.a.d.i.d_2.a(requireContext()).c();
            task.a(requireActivity(), (g.g.a.d.m.e_2<Location>) location -> {
                a.a(TAG).a("getLastLocation() success: [%s]", location);
                loadLocalData(location);
            });

            task.a(requireActivity(), () -> {
                a.a(TAG).e("getLastLocation() canceled");
                loadLocalData(null);
            });

            task.a(requireActivity(), (g.g.a.d.m.d_2) exception -> {
                a.a(TAG).e(exception, "getLastLocation() failed");
                loadLocalData(null);
            });
        }
        else {
            loadLocalData(null);
        }
    }

    //region data loading

    public final void loadLocalData(Location location) {
        // getViewLifecycleOwner() throws once the view is destroyed, and the location lambdas can
        // run after that, so the load is skipped then. Each call that gets past this check asks
        // for a new LiveData.
        if (getView() == null) {
            return;
        }

        a.a(TAG).d("doLoadLocalData() called with: location = [%s]", location);

        LiveData<Resource<PlayableList>> liveData = playbackListener.getPodcastsOfLocalStations(location, limit);
        liveData.a(getViewLifecycleOwner(), resource -> {
            a.a(TAG).a("observe getPodcastsOfLocalStations -> [%s]", resource);
            handleResource(resource, podcastResult, PlayableType.PODCAST, false);
        });
    }

    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without systemName no location is requested and the list stays hidden.
        if (systemName != null) {

            if (this.podcastResult != null) {
                updatePodcastScreen(podcastResult);
            }
            else {
                hide();
            }

            // Request the user location and load the local data after the delay
            requireView().postDelayed(this::requestLocation, delayMillis);
        }
        else {
            hide();
        }
    }
}
