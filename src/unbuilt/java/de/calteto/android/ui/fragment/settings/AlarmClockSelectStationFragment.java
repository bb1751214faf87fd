/*
 * Lists the STATIONS_MY_RECENTS stations so the user can pick the alarm station, with the one
 * passed in through the arguments shown as selected. handleArguments reads the playable
 * identifier, and onViewCreated uses its slug as the adapter's selected id. onViewCreated then
 * observes the station list and passes each update to updateList. Choosing an item highlights it,
 * saves it through the selection view model's repository, and triggers the activity's back
 * handling. showEmptyViewIfNeeded reveals the empty view and, the first time it runs, adds an
 * action module child fragment that offers discover and search destinations.
 */
package de.calteto.android.ui.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.adapter.StationListAdapter;
import app.core.main.data.model.SortOrder;
import app.core.main.data.model.StationListType;
import app.core.main.di.AppComponent;
import app.core.main.di.ComponentProvider;
import app.core.main.ui.fragment.ActionModuleFragment;
import app.core.main.ui.fragment.BaseListFragment;
import app.core.main.ui.listener.ItemSelectionListener;
import app.core.main.viewmodel.StationSelectionViewModel;

import d.l.a.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;

import r.a.a;

public class AlarmClockSelectStationFragment extends BaseListFragment implements ItemSelectionListener {
    
    public static final String TAG = AlarmClockSelectStationFragment.class.getSimpleName();
    
    /**
     * Supplied by inject; while it is null, onItemSelected does nothing.
     */
    public StationSelectionViewModel presenter;
    
    /**
     * Set from the arguments in handleArguments; onViewCreated dereferences it, so the arguments
     * must carry it.
     */
    public PlayableIdentifier playableIdentifier;
    
    /**
     * Posted rather than run inline. It checks the view again because the view may be gone by the
     * time it runs. It builds the module and a child transaction targeting R.id.emptyView under
     * ActionModuleFragment.TAG, with fade animations for enter, exit, pop enter and pop exit.
     */
    public Runnable showEmptyViewRunnable = () -> {
        if (getView() != null) {
            getView().findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            ActionModuleFragment actionModuleFragment = createEmptyStationModule();
            FragmentTransaction ft = getChildFragmentManager().f();
            ft.setCustomAnimations(R.anim.anim_fade_in, R.anim.anim_fade_out,
                     R.anim.anim_fade_in, R.anim.anim_fade_out);
            ft.c(R.id.emptyView, actionModuleFragment, ActionModuleFragment.TAG);
            ft.g();
        }
    };
    
    @Override
    public void onItemRemoved(String itemId) {
        // Only the adapter's id collection changes here.
        adapter.itemIds.remove(itemId);
    }
    
    @Override
    public void inject(ComponentProvider provider) {
        // The provider must be an AppComponent, or the cast throws ClassCastException. Each view
        // model is fetched from its provider on every call.
        AppComponent component = (AppComponent) provider;
        playerViewModel = component.playerViewModelProvider.get();
        stationsViewModel = component.stationsViewModelProvider.get();
        presenter = component.stationSelectionViewModelProvider.get();
    }
    
    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        Context context = requireContext();
        // This fragment, an ItemSelectionListener, is handed to the adapter; the remaining six
        // arguments are null.
        adapter = new StationListAdapter(context, this, null, null, null, null, null, null);
        return adapter;
    }
    
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Without arguments, playableIdentifier keeps its previous value, which may be null.
        if (arguments != null) {
            playableIdentifier = arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }
    
    @Override
    public void showEmptyViewIfNeeded() {
        //check if we already laid out a module
        if (getChildFragmentManager().J(ActionModuleFragment.TAG) == null) {
            // First time: the runnable is posted with zero delay, so the transaction runs later
            // from the view's message queue instead of inside this call.
            if (getView() != null) {
                getView().postDelayed(showEmptyViewRunnable, 0);
            }
        } else {
            // A module was already added, so the container is only made visible again and no
            // second module is created.
            if (getView() != null) {
                getView().findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            }
        }
    }
    
    public final ActionModuleFragment createEmptyStationModule() {
        
        // Both buttons navigate with a bundle that sets initial tab 1; button one leads to the
        // radio destination and button two to search.
        Bundle backStationsBundle = new Bundle();
        backStationsBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        Bundle backSearchBundle = new Bundle();
        backSearchBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        
        if (TextUtils.isEmpty("EMPTY_STATION")) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }
        
        String moduleTextPrimary = getString(R.string.alarmclock_action_module_text);
        String moduleTextSecondary = getString(R.string.alarmclock_action_module_info);
        String buttonTextDiscover = getString(R.string.word_discover);
        String buttonTextSearch = getString(R.string.word_search_verb);
        
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_ID", "EMPTY_STATION");
        bundle.putString("ACTION_TEXT", moduleTextPrimary);
        bundle.putString("ACTION_TEXT_SECONDARY", moduleTextSecondary);
        bundle.putString("ACTION_BUTTON1_TEXT", buttonTextDiscover);
        bundle.putString("ACTION_BUTTON2_TEXT", buttonTextSearch);
        bundle.putInt("ACTION_BUTTON1_DESTINATION", R.id.radioFragment);
        bundle.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        bundle.putBundle("ACTION_NAV_BUNDLE1", backStationsBundle);
        bundle.putBundle("ACTION_NAV_BUNDLE2", backSearchBundle);
        bundle.putInt("ACTION_ICON", -1);
        
        return ActionModuleFragment.newInstance(bundle);
    }
    
    @Override
    public void onItemSelected(String itemId, String itemTitle, String itemSubTitle) {
        a.a(TAG).a("onItemSelected() with itemId = [%s], itemTitle = [%s]", itemId, itemTitle);
        
        // The highlight changes at once, then id, title and subtitle are saved as the alarm
        // station before leaving the screen. Without a presenter, nothing happens, not even the
        // highlight.
        if (presenter != null) {
            StationListAdapter adapter = this.adapter;
            adapter.selectedId = itemId;
            adapter.notifyDataSetChanged();
            presenter.repository.setAlarmStation(itemId, itemTitle, itemSubTitle);
            
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as playableIdentifier and presenter across
        // configuration changes.
        setRetainInstance(true);
        final View fragmentRootView = inflater.inflate(R.layout.fragment_full_list, container, false);
        return fragmentRootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The station passed in is highlighted by its slug; adapter and playableIdentifier must
        // both be set at this point.
        adapter.selectedId = playableIdentifier.getSlug();
        
        // When recyclerView is null, setup is skipped.
        if (recyclerView != null) {
            setupRecyclerView();
        }
        
        // The observation is tied to the view lifecycle, so it stops when the view is destroyed
        // and a new observer is added on each onViewCreated. Every emitted resource is passed to
        // updateList.
        stationsViewModel.getStations(StationListType.STATIONS_MY_RECENTS, null, DisplayType.SELECTION_LIST, SortOrder.NONE)
            .observe(getViewLifecycleOwner(), resource -> {
                a.a(TAG).k("observe getStationFullList -> [%s]", resource);
                updateList(resource);
            });
    }
}
