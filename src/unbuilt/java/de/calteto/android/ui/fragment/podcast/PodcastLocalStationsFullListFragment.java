/*
 * Shows a full list of podcasts from local stations, loaded for the device's last known location.
 * onViewCreated either asks for the last location straight away or requests coarse location
 * permission and loads without a location in the meantime; a later grant triggers a new request.
 * Every load replaces liveData and dataObserver, and a generation counter lets only the newest
 * load update the content. The retained instance keeps currentData, which is shown again when a
 * new view is created.
 */
package de.calteto.android.ui.fragment.podcast;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.injection.BaseComponent;
import de.calteto.android.injection.FragmentComponent;
import de.calteto.android.model.util.ResourceUtils;
import de.calteto.android.ui.fragment.PlayableListFragment;

import g.g.a.d.m.g_2;

import s.a.a;

public class PodcastLocalStationsFullListFragment extends PlayableListFragment {

  public static final String TAG5 = PodcastLocalStationsFullListFragment.class.getSimpleName();

  /**
   * Incremented on each load; an observer acts only while its captured value is still the newest.
   * Example: without permission the null-location load gets 1, and after the grant the location
   * load gets 2, so late results from load 1 are ignored.
   */
  private int loadGeneration;

  @Override
  public void inject(BaseComponent injectComponent) {
    FragmentComponent injector = (FragmentComponent) injectComponent;
    playbackViewModel = injector.playbackViewModelProvider.get();
    listener = injector.podcastListProvider.get();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The fragment is retained across configuration changes, which keeps currentData for
    // onViewCreated to redisplay.
    setRetainInstance(true);
    return inflater.inflate(R.layout.fragment_full_list, container, false);
  }

  public final void loadLocalList(Location location) {
    a.a(TAG5).d("doLoadLocalList() called with: location = [%s]", location);

    // The observer is tied to the view lifecycle owner, so a call without a view loads nothing.
    if (getView() != null) {
      final int generation = ++loadGeneration;
      // A null location is passed on as it is; 100 is the limit given to the query.
      liveData = listener.getPodcastsOfLocalStations(location, 100);
      dataObserver = resource -> {
        a.a(TAG5).a("observe getPodcastsOfLocalStations -> [%s]", resource);
        if (generation == loadGeneration) {
          updateContent(resource, currentData);
        }
      };
      liveData.a(getViewLifecycleOwner(), dataObserver);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Code 4 matches the permission request in onViewCreated; a denial or an empty result does
    // nothing further, leaving the null-location load already started.
    if (requestCode == 4) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        a.a(TAG5).a("location permission granted");

        // location permission is granted -> get the last location
        requestLocation(true);
      }
    }
  }

  public final void requestLocation(boolean allowed) {
    if (allowed) {
      // The callbacks that log a cancel or a failure both fall back to a null-location load, so
      // the list is loaded in every outcome.
      g_2<Location> lastLocationTask = g.g.a.d.i.d_2.a(requireContext()).c();
      lastLocationTask.a(requireActivity(), (g.g.a.d.m.e_2<Location>) location -> {
        a.a(TAG5).a("getLastLocation() success: [%s]", location);
        loadLocalList(location);
      });
      lastLocationTask.a(requireActivity(), () -> {
        a.a(TAG5).e("getLastLocation() canceled");
        loadLocalList((Location) null);
      });
      lastLocationTask.a(requireActivity(), (g.g.a.d.m.d_2) exception -> {
        a.a(TAG5).e(exception, "getLastLocation() failed");
        loadLocalList((Location) null);
      });
    }
    else {
      loadLocalList((Location) null);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    a.a(TAG5).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);

    super.onViewCreated(view, savedInstanceState);

    setupRecyclerView();

    // A retained instance shows its earlier data at once while the new load runs.
    if (currentData != null) {
      updateData(currentData);
    }

    if (ResourceUtils.hasLocationPermission(requireContext())) {
      requestLocation(true);
    }
    else {
      requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
      requestLocation(false);
    }

    finishSetup();
  }

  @Override
  public void setTitle(String caller) {
    if (adapter != null) {
      adapter.caller = caller;
    }

    // use the title that has been received with the data or a proper default
    String title = TextUtils.isEmpty(listTitle) ? getString(R.string.list_title_default_stations_local) : listTitle;
    applyTitle(currentData.identifier, caller, title);
  }
}
