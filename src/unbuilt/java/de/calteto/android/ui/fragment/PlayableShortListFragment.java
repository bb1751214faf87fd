/*
 * Base for a list module that shows a short list of playables inside a larger screen: it shows
 * placeholders while loading, hides itself when data is empty or not found, and shows items in a
 * vertical list or a horizontal carousel. Subclasses inject viewModel and playbackQueue, then pass
 * list Resources to onListDataChanged and header Resources to onHeaderChanged. Those two methods
 * set visibility, title, orientation and adapter items. The instance is retained, so listData and
 * headerResource outlive the view and are replayed in onViewCreated. Favorite toggles are buffered
 * in favoriteStates and written out only in onPause, and each visibility change is reported to the
 * ControlsListener through stopUpdates.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.ui.util.AppUtils;

import d.o.q_2;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.radio.core.adapter.StationListAdapter;
import app.radio.core.data.lists.ListType;
import app.radio.core.data.resource.Resource;
import app.radio.core.di.AppComponent;
import app.radio.core.di.ComponentProvider;
import app.radio.core.params.ListParams;
import app.radio.core.prefs.PreferenceStore;
import app.radio.core.ui.PlaybackControls;
import app.radio.core.ui.fragment.BaseFragment;
import app.radio.core.ui.fragment.search.HeaderDataListener;
import app.radio.core.ui.listener.ControlsListener;
import app.radio.core.ui.listener.PlayableListListener;
import app.radio.core.ui.listener.ViewStateListener;
import app.radio.core.viewmodel.ShortListViewModel;

import java.util.HashMap;
import java.util.Map;

import r.a.a;

public abstract class PlayableShortListFragment extends BaseFragment
        implements PlayableListListener, ViewStateListener, PlaybackControls
{
    public static final String TAG = PlayableShortListFragment.class.getSimpleName();

    @BindView(R.id.recViewShortList)
    public RecyclerView mRecyclerView;

    @BindView(R.id.shortListTitle)
    public TextView mListTitle;

    @BindView(R.id.showAllFooter)
    public TextView mFooter;

    @BindView(R.id.showAll)
    public TextView mShowAllButton;

    public StationListAdapter adapter;
    public ControlsListener listener;

    /**
     * Set from the bundle in readArguments and used both to resolve display types and to key the
     * header data request in observeModuleData.
     */
    public ListType systemName; // to send it along to the full list
    public int limit;
    public String title;
    public String playableName;
    public String footerText;

    public q_2<Resource<j_2<UiListItem>>> dataSource;

    /**
     * Pending favorite edits keyed by item; a later toggle of the same item overwrites the earlier
     * one, so only the last state per item is applied in onPause.
     */
    public final Map<Favoriteable, Boolean> favoriteStates = new HashMap<>();
    /**
     * The display type asked for by the arguments, possibly replaced in onViewCreated by
     * AppUtils.getDisplayType; it takes priority over currentDisplayType when the first list item
     * has no display type of its own.
     */
    public DisplayType initialDisplayType;
    /**
     * The display type actually used for placeholders; it falls back to the list type's default
     * when no initial type could be resolved.
     */
    public DisplayType currentDisplayType;

    /**
     * Last UPDATED resource with items; because the instance is retained, it survives view
     * recreation and is shown again without a loading state.
     */
    public Resource<j_2<UiListItem>> listData;
    public Resource<HeaderData> headerResource;
    public HeaderData headerData;

    public LiveData<Resource<j_2<UiListItem>>> listLiveData;

    public ShortListViewModel viewModel;

    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent appComponent = (AppComponent)componentProvider;
        appComponent.inject(this);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        if (bundle != null) {
            systemName = (ListType)bundle.getSerializable("BUNDLE_KEY_SYSTEM_NAME");
            limit = bundle.getInt("BUNDLE_KEY_LIMIT");
            footerText = bundle.getString("BUNDLE_KEY_FOOTER_TEXT");
            // Missing delay defaults to 0, so subclasses that post their loading with this delay
            // start it on the next message loop pass.
            moduleDelay = bundle.getInt("BUNDLE_KEY_MODULE_DELAY", 0);
            title = bundle.getString("BUNDLE_KEY_TITLE");

            initialDisplayType = (DisplayType)bundle.getSerializable("BUNDLE_KEY_DISPLAY_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps listData, headerResource and favoriteStates across
        // configuration changes while the view itself is inflated again.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (systemName != null) {
            initialDisplayType = AppUtils.getDisplayType(systemName, initialDisplayType);
            currentDisplayType = initialDisplayType;

            // fall back to the list type's own display type
            if (currentDisplayType == null) {
                currentDisplayType = systemName.getDefaultDisplayType();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so that a scrolling parent, rather than this short list,
        // handles the scroll gestures.
        mRecyclerView.setNestedScrollingEnabled(false);

        Context context = requireContext();

        // The fragment is passed in three listener roles, so item callbacks such as favorite and
        // playback events come back to the methods of this class.
        adapter = new StationListAdapter(
                context,
                null,
                null,
                this,
                this,
                this,
                null,
                null);

        // With no item animator, the switch from placeholders to real items is not animated.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

        initHeaderView();
        initFooterView();

        // With retained data the module is rebuilt without placeholders (showLoading false);
        // otherwise it stays hidden until a subclass delivers data.
        if (listData != null) {
            onListDataChanged(listData, false);
            if (headerResource != null) {
                onHeaderChanged(headerResource);
            }
        } else {
            hideModule();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the field is dropped here; the RecyclerView keeps its adapter until onDestroy
        // clears it.
        if (adapter != null) {
            adapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        a.a(TAG).a("onDestroy() called");

        listener = null;

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // apply the favorite changes collected while the module was shown
        if (!favoriteStates.isEmpty()) {
            for (Map.Entry<Favoriteable, Boolean> entry : favoriteStates.entrySet()) {
                if (entry.getValue()) {
                    addFavorite(entry.getKey());
                } else {
                    removeFavorite(entry.getKey());
                }
            }
            favoriteStates.clear();
        }

        super.onPause();
    }

    /**
     * Falls back to the generic radio stations string when no title has been set or loaded yet.
     */
    public String getDisplayTitle() {
        return TextUtils.isEmpty(title) ?
               getString(R.string.word_radio_stations) :
               title;
    }

    /**
     * Does nothing while the fragment has no view; otherwise it makes the module visible, sets the
     * loading title and fills the adapter with placeholders instead of items.
     */
    public void showLoadingModule() {
        a.a(TAG).a("showLoadingModule [%s]", systemName);

        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            stopUpdates();
            updateTitle(null);

            AppUtils.prepareForLoading(getView());

            // Picks the placeholder count: carousels use the carousel count, subclasses that
            // implement HeaderDataListener use the short search list count, and all others use the
            // short list count.
            final boolean isCarousel = (currentDisplayType == DisplayType.CAROUSEL);
            setCarouselLayout(isCarousel);

            final int placeholderCount;
            if (currentDisplayType == DisplayType.CAROUSEL) {
                placeholderCount = getInteger(R.integer.number_of_stations_in_a_carousel);
            } else if (this instanceof HeaderDataListener) {
                placeholderCount = getInteger(R.integer.number_of_items_in_short_search_list);
            } else {
                placeholderCount = getInteger(R.integer.number_of_stations_in_short_list);
            }
            ListParams listParams = ListParams.create(placeholderCount, currentDisplayType);
            adapter.showPlaceholders(listParams);
        }
    }

    /**
     * Called after every visibility change of the module, so the ControlsListener, when set, can
     * react to it.
     */
    public void stopUpdates() {
        if (listener != null) {
            listener.onModuleVisibilityChanged();
        }
    }

    @Override
    public boolean isModuleVisible() {
        // whether this module is currently shown
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    /**
     * The first non-empty title wins: a title from the arguments stays, an empty one becomes the
     * data title or the updating string, and the updating string is replaced by the first
     * non-empty data title.
     */
    public void updateTitle(String dataTitle) {
        a.a(TAG).k("updateTitle: Data: [%s], Current: [%s], Playable: [%s]", dataTitle, title, playableName);
        // Example: with no title and a null data title (as showLoadingModule passes), the title
        // becomes the updating string and is shown; a later header title "Top" then replaces it.
        if (TextUtils.isEmpty(title)) {
            // no title, check the dynamic data one and otherwise fall back to the loading title
            if (TextUtils.isEmpty(dataTitle)) {
                title = getString(R.string.updating);
            } else {
                title = dataTitle;
            }
        } else {
            if (title.equals(getString(R.string.updating))) {
                // still showing the loading title, see if we have a dynamic one
                if (!TextUtils.isEmpty(dataTitle)) {
                    title = dataTitle;
                } else {
                    // do nothing, and show the loading title
                    return;
                }
            }
        }

        mListTitle.setText(title);
    }

    /**
     * Expects a LinearLayoutManager as set in onViewCreated, because it casts to that type to
     * switch between horizontal and vertical orientation; it does nothing while no layout manager
     * is set.
     */
    public void setCarouselLayout(final boolean isCarousel) {
        if (mRecyclerView.getLayoutManager() != null) {
            if (isCarousel) {
                ((LinearLayoutManager)mRecyclerView.getLayoutManager()).setOrientation(RecyclerView.HORIZONTAL);
            } else {
                ((LinearLayoutManager)mRecyclerView.getLayoutManager()).setOrientation(RecyclerView.VERTICAL);
            }
        }
    }

    @Override
    public void onFavoriteReset(Favoriteable playable) {
        // Drops the pending edit, so onPause leaves this item's favorite state unchanged.
        favoriteStates.remove(playable);
    }

    @Override
    public void onFavoriteChanged(Favoriteable playable, boolean isFavorite) {
        favoriteStates.put(playable, isFavorite);
    }

    @Override
    public void setControlsListener(ControlsListener controlsListener) {
        listener = controlsListener;
    }

    @Override
    public void addFavorite(Favoriteable station) {
        viewModel.setFavorite(station.getIdentifier(), true);
        PreferenceStore.storeFavorite(
                getContext(),
                screenName,
                getClass().getSimpleName(),
                station.getIdentifier(),
                getParentScreen(),
                true);
    }

    @Override
    public void onBlockedForAdUpdate(boolean isBlocked) {
        a.a(TAG).a("onBlockedForAdUpdate [%s]", isBlocked);
        // The adapter is fully rebound only when the blocked flag really changes, so repeated
        // identical updates cost nothing.
        if (adapter != null && isBlocked != adapter.blockedForAd) {
            adapter.blockedForAd = isBlocked;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMediaChanged(MediaIdentifier newIdentifier) {
        if (adapter != null) {
            adapter.mediaIdentifier = newIdentifier;

            // The display title is used here so that items are synced with a non-empty title even
            // before one was loaded.
            String title = getDisplayTitle();
            syncPlayingState(adapter.getItems(Playable.class), newIdentifier, title, true);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat newState) {
        if (adapter != null) {
            adapter.updatePlaybackState(newState);
        }
    }

    @Override
    public void removeFavorite(Favoriteable station) {
        viewModel.setFavorite(station.getIdentifier(), false);
        PreferenceStore.storeFavorite(
                getContext(),
                screenName,
                getClass().getSimpleName(),
                station.getIdentifier(),
                getParentScreen(),
                false);
    }

    @Override
    public void preparePlaylist(String s) {
        if (adapter != null) {
            playbackQueue.playables = adapter.getItems(Playable.class);
            playbackQueue.title = title;
        }
    }

    public void onHeaderChanged(Resource<HeaderData> headerData) {
        // Resources without data are ignored, so a header that is still loading never clears the
        // stored header or the title.
        if (headerData.data != null) {
            this.headerResource = headerData;
            updateTitle(headerData.data.getTitle());
        }
    }

    /**
     * Statuses are handled as follows: LOADING shows placeholders only when showLoading is true,
     * UPDATED with no items or NOT_FOUND hides the module, UPDATED with items shows them, and any
     * other status changes nothing.
     */
    public void onListDataChanged(final Resource<j_2<UiListItem>> listData, boolean showLoading) {
        if (showLoading && (listData.status == Resource.Status.LOADING)) {
            showLoadingModule();
        } else if (listData.status == Resource.Status.UPDATED) {
            if (listData.data == null || listData.data.isEmpty()) {
                hideModule();
            } else {
                // The module shown event is stored only when the module turns visible, not on each
                // later update of an already visible list.
                if ((getView() != null) && (getView().getVisibility() != View.VISIBLE)) {
                    PreferenceStore.storeModuleShown(
                            getContext(),
                            screenName,
                            getClass().getSimpleName(),
                            screenPosition);
                    getView().setVisibility(View.VISIBLE);
                    stopUpdates();
                }

                // The first item's display type decides the orientation; when it has none, the
                // initial type is used before the current type.
                UiListItem uiListItem = listData.data.get(0);
                DisplayType type = (uiListItem != null) ? uiListItem.getDisplayType() : null;
                if (type == null) {
                    type = (initialDisplayType != null) ? initialDisplayType : currentDisplayType;
                }
                setCarouselLayout(type == DisplayType.CAROUSEL);

                this.listData = listData;
                adapter.submitItems(listData.data);
            }
        } else if (listData.status == Resource.Status.NOT_FOUND) {
            hideModule();
        }
    }

    /**
     * Hiding uses GONE so the module takes no room in the screen; the listener is told through
     * stopUpdates.
     */
    public void hideModule() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            stopUpdates();
        }
    }

    public void observeModuleData() {
        // Needs a view because the view lifecycle owner is used, which ends the observation when
        // the view is destroyed.
        if (getView() != null) {
            viewModel.moduleRepository.getHeaderData(systemName).observe(getViewLifecycleOwner(), this::onHeaderChanged);
        }
    }

    /*
     * "Show all" trigger button
     */

    public void hideShowAllButton() {
        mShowAllButton.setVisibility(View.GONE);
    }
}
