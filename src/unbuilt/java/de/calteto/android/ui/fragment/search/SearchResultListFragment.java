/*
 * Shows the full, paged result list for one search type and lets podcast and episode searches be
 * narrowed by language and publish-date filters. onViewCreated reads the "searchType" argument,
 * sets up the RecyclerView with the adapter from createAdapter, and attaches the subclass observer
 * from createSearchObserver to the shared search-term LiveData. onResume loads podcast-language
 * tags once through TagSource; when they arrive, onTagsLoaded and setupPublishDateFilters build
 * the FilterDialog. addFilter and clearFilter edit the comma-separated language filter or the
 * single time filter on the view model, save them to preferences, and republish the search term so
 * observers search again. viewModel, searchTermHolder and tagSource are used without null checks,
 * so they must be assigned before onViewCreated and onResume run.
 */
package de.calteto.android.ui.fragment.search;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.MainActivity;

import app.shared.core.adapter.StationListAdapter;
import app.shared.core.adapter.filter.model.FilterItem;
import app.shared.core.data.search.SearchType;
import app.shared.core.data.resource.Resource;
import app.shared.core.data.term.SearchTermHolder;
import app.shared.core.tracking.PreferenceCategories;
import app.shared.core.tracking.PreferenceCategory;
import app.shared.core.tracking.ScreenTracker;
import app.shared.core.ui.fragment.MainNavigator;
import app.shared.core.ui.fragment.common.ResultsScrollListener;
import app.shared.core.ui.fragment.BaseFragment;
import app.shared.core.ui.fragment.CastHelper;
import app.shared.core.ui.fragment.Refreshable;
import app.shared.core.ui.listener.FavoriteListener;
import app.shared.core.ui.listener.PlayableListener;
import app.shared.core.ui.listener.SearchListener;
import app.shared.core.ui.dialog.FilterDialog;
import app.shared.core.list.ListFactory;
import app.shared.core.viewmodel.SearchViewModel;
import app.shared.core.viewmodel.TagSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * {@link SearchResultListFragment} shows the full list of results of a search query for one search type.
 */
public abstract class SearchResultListFragment<T extends UiListItem> extends BaseFragment implements PlayableListener, FavoriteListener, SearchListener, Refreshable {

    public static final String TAG = SearchResultListFragment.class.getSimpleName();

    /**
     * Holds the language and time filter strings and the preferences they are saved to; the filter
     * methods read and write its fields directly.
     */
    public SearchViewModel viewModel;
    /**
     * Created in onViewCreated only when null and set to null in onDestroyView, so each new view
     * gets a fresh adapter; most callers check it for null.
     */
    public StationListAdapter adapter;

    public LiveData<Resource<PagedList<UiListItem>>> pagedListLiveData;
    /**
     * Kept so that onDestroyView can remove the same instance that onViewCreated added.
     */
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Set from the "searchType" argument; it chooses the empty-screen hint, the result-count
     * plural, whether the filter button is shown, and the tracking category.
     */
    public SearchType searchType;

    @BindView(R.id.recView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tvTotalSearchResults)
    public TextView mTextViewTotalSearchResults;

    @BindView(R.id.emptyResultsContainer)
    public ViewGroup mEmptyScreenContainer;

    @BindView(R.id.search_empty_screen_hint)
    public TextView mTextViewEmptyScreenHint;

    @BindView(R.id.filterBtn)
    public ViewGroup mFilterBtn;

    @BindView(R.id.filterBtnTxt)
    public TextView mFilterBtnTxt;

    @BindView(R.id.filterBtnIcon)
    public AppCompatImageView mFilterBtnIcon;

    /**
     * Current query; showResults passes it to ListFactory, and updateSearchTerm republishes it
     * after a filter change.
     */
    public String searchTerm;

    /**
     * Stays null until the podcast language tags have loaded, and the filter-button click ignores
     * it while null; each rebuild replaces the previous dialog.
     */
    public FilterDialog filterDialog;

    public SearchTermHolder searchTermHolder;

    public LiveData<String> searchTermLiveData;

    /**
     * Keeps the podcastLanguages LiveData between resumes, so the tags are fetched once rather
     * than on every onResume.
     */
    public TagSource tagSource;

    public LiveData<Resource<HeaderData>> headerLiveData;

    public SearchResultListFragment() {
    }

    /**
     * The subclass observer reacts to each search-term value; it is bound to the view lifecycle,
     * so it stops when the view is destroyed.
     */
    public abstract Observer<String> createSearchObserver();

    /**
     * Called only when no adapter exists yet.
     */
    public abstract StationListAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Bindings may already be cleared by this point, so the null check stops a call on a
        // released view; detaching lets the RecyclerView drop its adapter.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        r.a.a.a(TAG).k("onDestroyView() called");
        // Clearing the adapter makes the next onViewCreated create a new one instead of reusing
        // one tied to the old view.
        adapter = null;
        mRecyclerView.removeOnScrollListener(scrollListener);

        // Stops the search observer for this view before the view goes away.
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObservers(getViewLifecycleOwner());
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreenView();
        // Only podcast and episode searches support filtering; other types hide the button.
        if (searchType == SearchType.SEARCH_PODCASTS || searchType == SearchType.SEARCH_EPISODES) {
            updateFilterCount();
            mFilterBtn.setVisibility(View.VISIBLE);

            // Both values are read now and captured by the lambda, so the dialog reflects the
            // filters as they were at resume time.
            final String languageFilter = viewModel.getLanguageFilter();
            final List<String> globalLanguages = viewModel.repository.getGlobalPodcastLanguages();

            // Load the podcast language tags only once
            TagSource source = tagSource;
            // The tag request is stored on the shared TagSource, so later resumes observe the same
            // LiveData and do not fetch again.
            if (source.podcastLanguages == null) {
                source.podcastLanguages = source.repository.fetchTags(100, TagType.PODCAST_LANGUAGE);
            }
            // Observed with the fragment's lifecycle rather than the view's; onTagsLoaded removes
            // the observers after the first non-empty list.
            source.podcastLanguages.observe(this, resource -> onTagsLoaded(globalLanguages, languageFilter, resource));
        } else {
            mFilterBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one publish-date item per name in the string array, marked selected when it equals
     * the stored time filter, with filter type 2. A null time filter selects none. The items are
     * combined with the language items into a new FilterDialog. Nothing happens without a context.
     */
    public final void setupPublishDateFilters(List<FilterItem> languages) {
        if (getContext() != null) {
            final String timeFilterToSelect = viewModel.getTimeFilter();

            final String[] namesTimeRange = getResources().getStringArray(R.array.search_filter_publish_date_names);
            List<FilterItem> timeRanges = new ArrayList<>();
            for (String timeName : namesTimeRange) {
                boolean isSelected = Objects.equals(timeName, timeFilterToSelect);
                timeRanges.add(new FilterItem(timeName, timeName, isSelected, 2));
            }

            filterDialog = new FilterDialog(getContext(), languages, timeRanges, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        r.a.a.a(TAG).k("onViewCreated() called: view = [%s], state = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        if (getContext() != null) {
            if (mRecyclerView != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                mRecyclerView.setLayoutManager(layoutManager);
                if (adapter == null) {
                    adapter = createAdapter();
                }
                mRecyclerView.setAdapter(adapter);

                // A null animator turns off item change animations, so frequent refreshes redraw
                // rows without animating.
                mRecyclerView.setItemAnimator(null);

                scrollListener = new ResultsScrollListener(this);
                mRecyclerView.addOnScrollListener(scrollListener);
            }
        }

        // Enum.valueOf throws if the argument is missing or not a constant name. This must run
        // before showEmptyScreen, which switches on searchType.
        searchType = SearchType.valueOf(requireArguments().getString("searchType"));
        showEmptyScreen();

        initializeViews();

        // Removes observers left from an earlier view before observing again, so observers do not
        // pile up across view recreations.
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObservers(getViewLifecycleOwner());
        }
        searchTermLiveData = searchTermHolder.searchTermData;
        searchTermLiveData.observe(getViewLifecycleOwner(), createSearchObserver());
    }

    /**
     * Submits the search list that ListFactory builds from type, term and time range, shows the
     * count label for zero, and hides the empty screen; nothing happens without a view.
     */
    public void showResults() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            adapter.submitList(ListFactory.createSearchList(searchType, searchTerm, viewModel.getTimeRange()));

            mTextViewTotalSearchResults.setText(getResultsText(0));

            hideEmptyScreen();
        }
    }

    /**
     * Shows "updating" in the count label and fills the list with as many placeholders as the
     * integer resource sets, in list display type.
     */
    public void showPlaceholders() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            mTextViewTotalSearchResults.setText(R.string.updating);

            adapter.submitList(ListFactory.createPlaceholderList(getResources().getInteger(R.integer.number_of_placeholders_in_full_list),
                    DisplayType.LIST));
        }
    }

    /**
     * Loading or empty emissions are ignored. On the first non-empty tag list, observing stops so
     * the dialog is built once. Each global language code becomes a type-1 item named after its
     * tag, and is selected when it occurs as a substring of the stored comma-separated filter. For
     * example, "de,en" with global codes [de, fr] selects de and not fr.
     */
    public void onTagsLoaded(List<String> globalTags, String searchTags, Resource<List<Tag>> resource) {
        if (resource.data != null && !resource.data.isEmpty()) { // observe ONLY when tags are ready
            tagSource.getPodcastLanguages().removeObservers(this);

            final List<FilterItem> filters = new ArrayList<>();
            for (final String tag : globalTags) {
                final boolean isSelected = searchTags != null && searchTags.contains(tag);
                final String tagName = findTagName(tag, resource.data);
                filters.add(new FilterItem(tagName, tag, isSelected, 1));
            }

            setupPublishDateFilters(filters);
        }
    }

    /**
     * Linear scan that returns the display name of the first tag whose system name equals the
     * code, or null if none does, which leaves that filter item without a label.
     */
    public final String findTagName(String tag, List<Tag> tags) {
        for (Tag t : tags) {
            if (Objects.equals(t.getSystemName(), tag)) {
                return t.getName();
            }
        }

        return null;
    }

    @Override
    public void onRefresh() {
        CastHelper.onRefresh(this);
    }

    /**
     * Clear the list and show the empty screen
     */
    public void clearResults() {
        // The adapter may already be null after onDestroyView, so only a live adapter is emptied.
        if (adapter != null) {
            adapter.submitList(null);
        }
        showEmptyScreen();
    }

    /**
     * Clears the count, shows the empty container, and picks a hint text per search type; any
     * other type leaves the hint blank.
     */
    public void showEmptyScreen() {
        mTextViewTotalSearchResults.setText("");
        mEmptyScreenContainer.setVisibility(View.VISIBLE);

        String emptyText = "";
        switch (searchType) {
            case SEARCH_PODCASTS:
                emptyText = getString(R.string.search_empty_screen_podcast);
                break;
            case SEARCH_EPISODES:
                emptyText = getString(R.string.search_empty_screen_episode);
                break;
            case SEARCH_STATIONS:
                emptyText = getString(R.string.search_empty_screen_station);
                break;
            case SEARCH_SONGS:
                emptyText = getString(R.string.search_empty_screen_song);
                break;
            default:
        }

        mTextViewEmptyScreenHint.setText(emptyText);
    }

    public final void hideEmptyScreen() {
        mEmptyScreenContainer.setVisibility(View.GONE);
    }

    /**
     * Static entry point that refreshes the given fragment's content.
     */
    public static void refreshFragment(SearchResultListFragment fra) {
        fra.refreshContent();
    }

    @Override
    public void onMediaChanged(String s) {
        refreshContent();
    }

    @Override
    public void onFavoriteSelected(Favoriteable fav) {

    }

    /**
     * Rebinds every visible row without replacing the list.
     */
    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDisplaySettingChanged(boolean imgAllowed) {

    }

    @Override
    public void onActiveMediaChanged(MediaIdentifier id) {
        // The active identifier is stored before refreshContent, so the redrawn rows can mark the
        // playing item.
        if (adapter != null) {
            adapter.activeMediaIdentifier = id;
        }
        refreshContent();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Needs a live adapter, so it is meant for the time between onViewCreated and
        // onDestroyView.
        adapter.updatePlaybackState(state);
    }

    @Override
    public void onFavoriteChanged(Favoriteable fav, boolean isFavorite) {
        refreshContent();
    }

    @Override
    public void trackScreenView() {
        // Tracks only while resumed and while the host activity, which must be a MainActivity,
        // reports the search page as active.
        if (isResumed() && ((MainActivity) requireActivity()).getActiveFragmentState() == MainNavigator.Page.SEARCH) {
            PreferenceCategory category = PreferenceCategories.forSearchType(searchType);

            // The category's browsingHistory is copied to old_BrowsingHistory before the screen is
            // tracked.
            old_BrowsingHistory = category.browsingHistory;
            ScreenTracker.trackScreen(requireActivity(), category, getClass().getSimpleName(), false);
        }
    }

    /**
     * listCount is used both to pick the plural form and as its format argument; types without a
     * plural resource fall back to the enum name.
     */
    public String getResultsText(int listCount) {
        Resources res = getResources();
        switch (searchType) {
            case SEARCH_STATIONS:
                return res.getQuantityString(R.plurals.quantity_stations_found, listCount, listCount);
            case SEARCH_PODCASTS:
                return res.getQuantityString(R.plurals.quantity_podcasts_found, listCount, listCount);
            case SEARCH_EPISODES:
                return res.getQuantityString(R.plurals.quantity_episodes_found, listCount, listCount);
            case SEARCH_SONGS:
                return res.getQuantityString(R.plurals.quantity_songs_found, listCount, listCount);
            default:
                return searchType.name();
        }
    }

    /**
     * Type 1 removes one code from the comma-separated language filter by rebuilding it from the
     * other entries. For example, "de,en,fr" without "en" becomes "de,fr". A single-entry filter
     * becomes null whatever was passed. Type 2 clears the time filter and deselects it in the
     * dialog. Both paths then republish the term and refresh the button.
     */
    public void clearFilter(String filter, int filterType) {
        if (filterType == 1) {
            String filters = viewModel.languageFilter;

            if (filters != null) {
                String[] strings = filters.split(",");

                // Reset to empty before rebuilding; if every entry matched the removed code, it
                // stays empty.
                viewModel.languageFilter = "";
                if (strings.length > 1) {
                    for (int i = 0; i < strings.length; i++) {
                        if (!strings[i].equals(filter)) {
                            if(!TextUtils.isEmpty(viewModel.languageFilter)) {
                                viewModel.languageFilter = viewModel.languageFilter.concat("," + strings[i]);
                            } else {
                                viewModel.languageFilter = strings[i];
                            }
                        }
                    }
                } else {
                    viewModel.languageFilter = null;
                }
            }
            // apply writes the preference asynchronously; a null value is stored as given.
            viewModel.preferences.edit().putString("KEY_SEARCH_FILTER_LANGUAGE", viewModel.languageFilter).apply();
        } else if (filterType == 2) {
            viewModel.timeFilter = null;
            viewModel.preferences.edit().putString("KEY_SEARCH_FILTER_TIME", viewModel.timeFilter).apply();
            filterDialog.selectPublishDate(null);
        }

        // Republishing the unchanged term makes the observers search again with the new filters.
        updateSearchTerm();
        updateFilterCount();
    }

    /**
     * Type 1 appends a language unless the current string already contains it. For example, null
     * plus "de" gives "de", adding "en" gives "de,en", and adding "de" again leaves it unchanged.
     * Type 2 replaces the single time filter.
     */
    public void addFilter(String filter, int filterType) {
        if (filterType == 1) {
            if (TextUtils.isEmpty(viewModel.languageFilter)) {
                viewModel.languageFilter = filter;
            } else if (!viewModel.languageFilter.contains(filter)) {
                viewModel.languageFilter = viewModel.languageFilter + "," + filter;
            }
            viewModel.preferences.edit().putString("KEY_SEARCH_FILTER_LANGUAGE", viewModel.languageFilter).apply();
        } else if (filterType == 2) {
            viewModel.timeFilter = filter;
            viewModel.preferences.edit().putString("KEY_SEARCH_FILTER_TIME", viewModel.timeFilter).apply();
            filterDialog.selectPublishDate(filter);
        }

        updateSearchTerm();
        updateFilterCount();
    }

    /**
     * The count is the number of comma-separated language entries plus one for a non-empty time
     * filter. For example, "de,en" with a time filter gives 3, which shows the plural label and
     * the selected button style; 0 shows the plain label.
     */
    public final void updateFilterCount() {
        String languageFilter = viewModel.getLanguageFilter();
        int count = 0;

        if (languageFilter != null) {
            count = languageFilter.split(",").length;
        }

        if (!TextUtils.isEmpty(viewModel.getTimeFilter())) {
            count += 1;
        }

        if (count > 0) {
            mFilterBtnTxt.setText(getResources().getQuantityString(R.plurals.search_filter_count, count, count));
            updateFilterButton(true);
        } else {
            mFilterBtnTxt.setText(getString(R.string.search_filter));
            updateFilterButton(false);
        }
    }

    /**
     * A selected button tints its icon and text white; otherwise both use the gray title color.
     * Nothing happens without a context.
     */
    public final void updateFilterButton(boolean isSelected) {
        if (getContext() != null) {
            mFilterBtn.setSelected(isSelected);

            int color = isSelected? Color.WHITE : ContextCompat.getColor(getContext(), R.color.colorGrayTitle);
            ImageViewCompat.setImageTintList(mFilterBtnIcon, ColorStateList.valueOf(color));

            mFilterBtnTxt.setTextColor(color);
        }
    }

    /**
     * Only valid terms are republished, trimmed. LiveData.setValue notifies observers even when
     * the value is unchanged, and it must be called on the main thread.
     */
    public final void updateSearchTerm() {
        if (searchTermHolder.isValidSearchTerm(searchTerm)) {
            String trimmed = searchTerm != null ? searchTerm.trim() : searchTerm;
            searchTermHolder.searchTermData.setValue(trimmed);
        }
    }
}
