/*
 * Shows the full list of playables of one system type, using the PlayableListFragment base for
 * list setup, data updates and filtering. After the view is created it renders prepared data or
 * placeholders. It then requests fresh playables for the type, display type and sort order from
 * the injected listener and passes each result to updateContent. Without a system name it reports
 * the list as empty.
 */
package de.calteto.android.ui.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.ui.fragment.PlayableListFragment;

import g.a.a.r0.c.d.d_2;

import i.b.a.g.a.PlayableType;
import i.b.a.i.BaseComponent;
import i.b.a.i.FragmentComponent;

import s.a.a;

public class StationDefaultFullListFragment extends PlayableListFragment {
    
    public static final String TAG = StationDefaultFullListFragment.class.getSimpleName();
    
    @Override
    public void injectComponent( BaseComponent component ) {
        FragmentComponent fragmentComponent = (FragmentComponent) component;
        appSettings = fragmentComponent.appSettingsProvider.get();
        listener = fragmentComponent.playableListenerFactoryProvider.get();
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }
    
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        a.a(TAG).d("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        initList();
        // A null systemName means no request is made at all.
        if (systemName != null) {
            // If current data is prepared -> use it
            if (currentData != null) {
                updateData(currentData);
            } else {
                showPlaceholders();
            }
            // Fetch fresh data
            DisplayType displayType = d_2.a(systemName, (DisplayType) null);
            liveData = listener.getPlayables((PlayableType) systemName, displayType, sortBy);
            // The observer is kept in dataObserver. currentData is read each time a result
            // arrives, not when the observer is created.
            dataObserver = resource -> {
            
                a.a(TAG).a("playableListResource [%s]", resource.status);
            
                updateContent(resource, currentData);
            
            };
        
            liveData.a(getViewLifecycleOwner(), dataObserver);
        } else {
            onListEmpty();
        }
        onViewReady();
    }
    
    /**
     * Expects currentData to be set before a query arrives. The title falls back to the generic
     * radio stations string when playableTitle is null or empty.
     */
    @Override
    public void onQueryChanged( String newText ) {
        if (adapter != null) {
            adapter.filter = newText;
        }
    
        String titleText = TextUtils.isEmpty(playableTitle)
                ? getString(R.string.word_radio_stations)
                : playableTitle;
    
        filterList(currentData.playables, newText, titleText);
    }
}
