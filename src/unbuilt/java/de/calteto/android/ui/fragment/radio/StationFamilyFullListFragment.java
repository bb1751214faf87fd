/*
 * Shows the full list of stations in the family of the station given by playableId. onCreateView
 * retains the instance and inflates the full-list layout. onViewCreated sets up the recycler,
 * redraws currentData kept from before, and then observes getFamilyStationFullList. Each resource
 * is passed to updateContent together with currentData. readArguments supplies playableId.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.PlayableListFragment;

import shared.radio.core.di.BaseComponent;
import shared.radio.core.di.FragmentComponent;

import s.a.a;

public class StationFamilyFullListFragment extends PlayableListFragment {

    public static final String TAG = StationFamilyFullListFragment.class.getSimpleName();

    public String playableId;

    @Override
    public void inject(BaseComponent injectI) {
        FragmentComponent fragComp = (FragmentComponent) injectI;

        viewModelFactory = fragComp.viewModelFactoryProvider.get();
        listener = fragComp.listenerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as currentData across configuration changes,
        // which lets onViewCreated redraw them at once.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        if (currentData != null) {
            updateData(currentData);
        }

        liveData = listener.getFamilyStationFullList(playableId, 100, 0);
        // A new observer is created on each onViewCreated and bound to the new view lifecycle, so
        // the old one ends with the old view.
        dataObserver = resource -> {
            a.a(TAG).a("observe getFamilyStationFullList -> [%s]", resource);
            updateContent(resource, currentData);
        };
        liveData.observe(getViewLifecycleOwner(), dataObserver);

        // The loading state is shown after the observer is attached, and updateContent then
        // replaces it with the data.
        showLoading();
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            playableId = arguments.getString("BUNDLE_KEY_PLAYABLE_ID");
        }
    }

    @Override
    public void setTitle(String title) {
        if (adapter != null) {
            adapter.title = title;
        }
        // TextUtils.isEmpty treats null like empty, so a missing title falls back to the default
        // family-stations title.
        String newTitle = (TextUtils.isEmpty(this.title)) ? getString(R.string.list_title_default_stations_of_family) : this.title;
        // currentData must be set before setTitle is called, because its totalCount is read here.
        updateHeader(currentData.totalCount, title, newTitle);
    }
}
