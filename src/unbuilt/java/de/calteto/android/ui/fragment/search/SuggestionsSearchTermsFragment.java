/*
 * Shows two search term lists as child fragments. Recent searches start empty and are refreshed
 * from SearchTermsViewModel; the most searched terms are read from the preferences as JSON each
 * time the view is created. inject must run before onViewCreated, because the recent-terms
 * observer uses the injected model. Both lists are replaced on each view creation and are not
 * retained.
 */
package de.calteto.android.ui.fragment.search;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.NavigationAwareFragment;

import app.shared.core.data.prefs.AppPreferences;
import app.shared.core.di.AppComponent;
import app.shared.core.di.ProductionComponent;
import app.shared.core.viewmodel.SearchTermsViewModel;

import java.util.ArrayList;

/**
 * Controller to show suggestions for recent and popular searches.
 *
 */
public class SuggestionsSearchTermsFragment extends NavigationAwareFragment {
    public static final String TAG = SuggestionsSearchTermsFragment.class.getSimpleName();

    public SearchTermsViewModel searchTermsRepository;
    /**
     * The recent-terms list that the observer updates; it is reassigned on each view creation.
     */
    public SearchTermsFragment searchTermsFragment;

    @Override
    public void inject(AppComponent component) {
        ProductionComponent castedComponent = (ProductionComponent) component;
        searchTermsRepository = castedComponent.searchTermsViewModelProvider.get();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, 
                             @Nullable Bundle savedInstanceState) {
        // This fragment is not retained across configuration changes, and its child lists are
        // rebuilt in onViewCreated either way.
        setRetainInstance(false);
        return inflater.inflate(R.layout.fragment_all_search_terms, container, false);
    }

    @Override
    public void onDestroy() {
        s.a.a.a(TAG).a("onDestroy() called");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Resources resources = getResources();

        FragmentManager childFragmentManager = getChildFragmentManager();

        Fragment fragment;
        FragmentTransaction transaction;

        // recent searches start empty and are filled by the observer below
        final String lastSearchedTitle = resources.getString(R.string.title_last_searched);

        // A new list replaces the one in its container on every view creation. The field above
        // always points to the newest one.
        fragment = new SearchTermsFragment();
        Bundle args = new Bundle();
        args.putString("title", lastSearchedTitle);
        // An empty list, so the recent list shows no items until the observer delivers terms.
        args.putStringArrayList("items", new ArrayList<>());
        fragment.setArguments(args);
        fragment.setRetainInstance(false);
        searchTermsFragment = (SearchTermsFragment) fragment;

        transaction = childFragmentManager.beginTransaction();
        // Uses replace rather than add, so a recreated view ends up with one list per container
        // instead of stacking onto restored ones.
        transaction.replace(R.id.containerSearchTerms1, fragment);
        transaction.commit();

        AppPreferences sharedPrefs = AppPreferences.INSTANCE;
        // When nothing is stored under this key, the default passed here is null.
        String searchTerms = sharedPrefs.getString("search_popular_terms", null);
        final Object popularTerms = sharedPrefs.gson.fromJson(searchTerms, 
            AppPreferences.STRING_LIST_TYPE);

        // the most searched terms, as stored in the preferences
        final String mostSearchedTitle = resources.getString(R.string.title_most_searched);
        fragment = new SearchTermsFragment();
        args = new Bundle();
        args.putString("title", mostSearchedTitle);
        // The parsed value must be an ArrayList, or this cast throws ClassCastException.
        args.putStringArrayList("items", (ArrayList<String>) popularTerms);

        fragment.setArguments(args);
        fragment.setRetainInstance(false);
        transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.containerSearchTerms2, fragment);
        transaction.commit();

        // keep the recent search list up to date
        searchTermsRepository.getSearchTerms().observe(getViewLifecycleOwner(), 
                                          searchTerms1 -> {
                s.a.a.a(TAG).a("onChanged() called with: searchTerms = [%s]", searchTerms1);
                // Each emission hands the whole current term list to the recent list.
                searchTermsFragment.setItems(searchTerms1);
            });
    }
}
