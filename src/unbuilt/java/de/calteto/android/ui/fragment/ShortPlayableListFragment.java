/*
 * Shows a short list of playables, either podcast episodes or stations, in a RecyclerView laid out
 * as a horizontal carousel or a vertical list. onViewCreated resolves the display type, builds the
 * recycler view and adapter, then calls setupViews, setupListeners and startLoading. Loaded
 * resources pass through handleResource, which shows placeholders, hides the module, or hands the
 * data to updatePodcastScreen or updateStationScreen; both of those end in updateTitle, which
 * submits the items to the adapter. Clicks go to the injected PlaybackController. putPending
 * records a playback event and sets blockedForAd, removePending undoes both, and onPause replays
 * whatever is still pending.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;

import app.base.core.adapter.PodcastEpisodeAdapter;
import app.base.core.data.consts.ListSystemName;
import app.base.core.data.consts.SystemName;
import app.base.core.data.model.Content;
import app.base.core.data.model.ListItem;
import app.base.core.data.model.Playable;
import app.base.core.data.model.PlayableKey;
import app.base.core.data.model.PlayableList;
import app.base.core.data.model.PlaybackEvent;
import app.base.core.data.resource.Resource;
import app.base.core.data.util.ResourceUtils;
import app.base.core.di.BaseComponent;
import app.base.core.di.FragmentComponent;
import app.base.core.repository.PlaybackController;
import app.base.core.tracking.Tracker;
import app.base.core.ui.PlayableFragmentListener;
import app.base.core.ui.base.BaseFragment;
import app.base.core.ui.listener.ListListener;
import app.base.core.ui.listener.LoadingListener;
import app.base.core.ui.listener.PlaybackListener;
import app.base.core.view.SwipeDeleteCallback;
import app.base.core.view.ViewUtils;

import lib.common.core.support.display.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment to display a specific list of PlayableItems in a recycler view.
 */
public abstract class ShortPlayableListFragment extends BaseFragment implements PlaybackListener, ListListener, PlayableFragmentListener
{
    /**
     * Used as the Timber log tag and passed to createTrackingOrigin for click tracking.
     */
    public static final String TAG = ShortPlayableListFragment.class.getSimpleName();

    /**
     * Read from the arguments; drives display type resolution and the recents-specific handling in
     * updateTitle and handleResource.
     */
    public SystemName systemName;
    /**
     * Compared with a station list's totalCount to decide whether the footer is shown; it is 0
     * when the argument is absent.
     */
    public int limit;
    /**
     * Gates attachSwipeDelete; when false, no ItemTouchHelper is ever attached.
     */
    public boolean swipeDeleteEnabled;

    /**
     * Can be used to set a title - if not set, the title of the loaded data is used.
     */
    public String title;

    /**
     * Appears only in the updateTitle log line.
     */
    public String playableName;

    /**
     * Shown only when non-empty and the station total exceeds limit.
     */
    public String footerText;

    /**
     * Receives handlePlayable for every click and long click on a list item.
     */
    @Inject
    public PlaybackController playbackListener;

    /**
     * The last applied podcast and station lists; each serves as the previous items when the next
     * list is diffed, and stationResult also feeds onRefresh and select.
     */
    public PlayableList podcastResult;
    public PlayableList stationResult;
    /**
     * Argument value, possibly replaced by AppUtils.resolveDisplayType; currentDisplayType falls
     * back to the system name's default when this is null.
     */
    public DisplayType displayType;
    public DisplayType currentDisplayType;

    public PodcastEpisodeAdapter adapter;

    /**
     * Set by putPending and cleared by removePending and onDestroyView; while true,
     * shouldUpdateList always returns false.
     */
    public boolean blockedForAd;
    /**
     * While true, shouldUpdateList accepts only a null item list or an UPDATED status; reset in
     * onDestroyView.
     */
    public boolean waitingForUpdate;

    /**
     * Maps each held-back playback event to its continueCurrentPlayable flag; a true value is
     * replayed as a long click.
     */
    public final Map<PlaybackEvent, Boolean> pendingRequests = new HashMap<>();
    /**
     * Notified on every visibility change made by hide, show and showLoading; dropped in
     * onDestroy.
     */
    public LoadingListener loadingListener;

    /**
     * This and the other view fields are filled by ShortPlayableListFragment_ViewBinding and set
     * to null when it unbinds.
     */
    public RecyclerView mRecyclerView;

    /**
     * Kept so the previous helper can be detached before a new one is attached.
     */
    private ItemTouchHelper swipeDeleteHelper;

    public TextView mListTitle;

    public TextView mFooter;

    public TextView mShowAllButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // A retained instance keeps fields such as stationResult and podcastResult across
        // configuration changes, while the view and adapter are rebuilt.
        setRetainInstance( true );
        return inflater.inflate( R.layout.fragment_short_list, container, false );
    }

    @Override
    public void onDestroy()
    {
        Timber.tag( TAG ).a( "onDestroy() called" );
        // The listener and the adapter are released so neither outlives the fragment.
        loadingListener = null;
        if ( mRecyclerView != null )
        {
            mRecyclerView.setAdapter( null );
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // The adapter is rebuilt in setupRecyclerView for the next view; the flags are reset after
        // super so a new view starts unblocked.
        if ( adapter != null )
        {
            adapter = null;
        }

        super.onDestroyView();
        blockedForAd = false;
        waitingForUpdate = false;
    }

    @Override
    public void onPause()
    {
        // Replays each held-back event through the normal click path, for example {A→true,
        // B→false} calls onItemLongClick for A and onItemClick for B. The map is cleared only
        // after the loop, because removing entries while iterating over entrySet would throw.
        if ( !pendingRequests.isEmpty() )
        {
            for ( Map.Entry<PlaybackEvent, Boolean> entry : pendingRequests.entrySet() )
            {
                if ( entry.getValue() )
                {
                    onItemLongClick( ( ( Playable ) entry.getKey() ).id, ( ( Playable ) entry.getKey() ).type );
                }
                else
                {
                    onItemClick( ( ( Playable ) entry.getKey() ).id, ( ( Playable ) entry.getKey() ).type );
                }
            }
            pendingRequests.clear();
        }
        super.onPause();
    }

    @Override
    public void inject( BaseComponent baseComponent )
    {
        ( ( FragmentComponent ) baseComponent ).inject( this );
    }

    @Override
    public void readArguments( Bundle args )
    {
        super.readArguments( args );

        if ( args != null )
        {
            // getSerializable and getString give null for absent keys, and getInt gives 0 for
            // absent keys, so a missing limit makes any non-empty station total show the footer.
            systemName = ( SystemName ) args.getSerializable( "BUNDLE_KEY_SYSTEM_NAME" );
            swipeDeleteEnabled = args.getBoolean( "BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY" );
            limit = args.getInt( "BUNDLE_KEY_LIMIT" );
            footerText = args.getString( "BUNDLE_KEY_FOOTER_TEXT" );
            moduleDelay = args.getInt( "BUNDLE_KEY_MODULE_DELAY", 0 );
            title = args.getString( "BUNDLE_KEY_TITLE" );
            displayType = ( DisplayType ) args.getSerializable( "BUNDLE_KEY_DISPLAY_TYPE" );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        if ( systemName != null )
        {
            // Precedence: AppUtils may override the argument value, and the system name's default
            // applies only when the result is null; without a system name, currentDisplayType
            // stays unset.
            displayType = AppUtils
                    .resolveDisplayType( systemName, displayType );

            currentDisplayType = displayType == null ? systemName.getDefaultDisplayType() : displayType;
        }

        // Must run before startLoading, because showLoading and updateTitle use the layout manager
        // and the adapter built here.
        setupRecyclerView();

        setupViews();
        setupListeners();
        startLoading();
    }

    public final void attachSwipeDelete()
    {
        // The callback is built around the current adapter, so it is recreated after each adapter
        // update; the old helper is detached first so only one helper handles swipes.
        if ( swipeDeleteEnabled && getActivity() != null )
        {
            SwipeDeleteCallback swipeDeleteCallback = new SwipeDeleteCallback(
                    getActivity().getApplicationContext(),
                    adapter
            );
            if ( swipeDeleteHelper != null )
            {
                swipeDeleteHelper.attachToRecyclerView( null );
            }
            swipeDeleteHelper = new ItemTouchHelper( swipeDeleteCallback );
            swipeDeleteHelper.attachToRecyclerView( mRecyclerView );
        }
    }

    public void setupRecyclerView()
    {
        // Without a context nothing is built and adapter stays null.
        if ( getContext() != null )
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
            mRecyclerView.setLayoutManager( layoutManager );
            mRecyclerView.setNestedScrollingEnabled( false );
            // The fragment itself is passed three times as the adapter's listeners.
            adapter = new PodcastEpisodeAdapter( getContext(), null, this, this, this, null );
            mRecyclerView.setItemAnimator( null );
            mRecyclerView.setAdapter( adapter );
        }
    }

    @Override
    public boolean isShowing()
    {
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    public final void hide()
    {
        if ( getView() != null )
        {
            getView().setVisibility( View.GONE );
            notifyLoadingListener();
        }
    }

    public final void show()
    {
        // Acts only on a change from hidden to visible, so each appearance is tracked once and
        // repeated calls do nothing.
        if ( getView() != null && getView().getVisibility() != View.VISIBLE )
        {
            getContext();
            Tracker.trackModuleView( trackingScreen, getClass().getSimpleName(), trackingOrigin );
            getView().setVisibility( View.VISIBLE );
            notifyLoadingListener();
        }
    }

    /**
     * Notifies the loading listener of a visibility change.
     */
    public void notifyLoadingListener()
    {
        if ( loadingListener != null )
        {
            loadingListener.onVisibilityChanged();
        }
    }

    @Override
    public void resetPlayState()
    {
        // Rebinds every row so play indicators are redrawn.
        if ( adapter != null )
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike show, this makes the view visible without tracking a module view. The placeholder
     * count comes from integer resources, one for carousels and one for short lists, and no
     * previous items are passed.
     */
    public void showLoading()
    {
        Timber.tag( TAG ).a( "showLoadingModule [%s]", systemName );

        if ( getView() != null )
        {
            getView().setVisibility( View.VISIBLE );

            notifyLoadingListener();

            ViewUtils.prepareLoadingView( getView() );

            boolean isCarousel = currentDisplayType == DisplayType.CAROUSEL;
            setHorizontalScroll( isCarousel );

            int size = currentDisplayType == DisplayType.CAROUSEL
                    ? getResources().getInteger(R.integer.number_of_stations_in_a_carousel)
                    : getResources().getInteger(R.integer.number_of_stations_in_short_list);

            updateTitle( title, ViewUtils.createPlaceholders( size, currentDisplayType ), null );
        }
    }

    public void setHorizontalScroll( boolean value )
    {
        // true passes HORIZONTAL to the layout manager and false passes VERTICAL; nothing happens
        // before a layout manager is set.
        if ( mRecyclerView.getLayoutManager() != null )
        {
            if ( value )
            {
                (( LinearLayoutManager ) mRecyclerView.getLayoutManager()).n( LinearLayoutManager.HORIZONTAL );
            }
            else
            {
                (( LinearLayoutManager ) mRecyclerView.getLayoutManager()).n( LinearLayoutManager.VERTICAL );
            }
        }
    }

    public String getTitle()
    {
        // Falls back to the radio stations string when no title is set.
        return ( TextUtils.isEmpty( title ) ) ? getString( R.string.word_radio_stations ) : title;
    }

    public void updateTitle( String stationsTitle, List< ? extends ListItem > newItems, List< ? extends ListItem > prevItems )
    {
        Timber.tag( TAG ).d( "updateTitle: Data: [%s], Current: [%s], Playable: [%s]", stationsTitle, title, playableName);

        // An empty title takes the data title, or the "updating" text when the data has none. An
        // "updating" title is replaced once a data title arrives, and any other title is kept. For
        // example, showLoading turns a null title into "updating", and a later list titled "Top
        // 10" fixes the title as "Top 10" for good.
        if ( TextUtils.isEmpty( title ) )
        {
            if ( TextUtils.isEmpty( stationsTitle ) )
            {
                title = getString( R.string.updating );
            }
            else
            {
                title = stationsTitle;
            }
            mListTitle.setText( title );
        }
        else if ( title.equals( getString( R.string.updating ) ) )
        {
            if ( !TextUtils.isEmpty( stationsTitle ) )
            {
                title = stationsTitle;
                mListTitle.setText( title );
            }
        }
        else
        {
            mListTitle.setText( title );
        }

        // The recents list gets extra handling on the recycler view whenever submitItems reports
        // true.
        if ( adapter.submitItems( prevItems, newItems ) )
        {
            if ( systemName != null && systemName.equals( ListSystemName.STATIONS_MY_RECENTS ) )
            {
                mRecyclerView.g( 0 );
            }
        }

        // Runs after every item update, so a new swipe helper bound to the current adapter is
        // attached 300 ms later.
        handler.postDelayed( this::attachSwipeDelete, 300L );
    }

    public void handleResource( Resource< PlayableList > resource, PlayableList result, PlayableType playableType, boolean isOtherRequest )
    {
        // Placeholders appear only for another request that is still loading. A successful result
        // with null data hides the module, and a successful result with no items or a NOT_FOUND
        // status goes to hideEmptyModule. Any other status hides the module only when no earlier
        // result exists, so a failed refresh keeps showing the old list.
        if ( isOtherRequest && ResourceUtils.isLoading( resource.status, result ) )
        {
            showLoading();
            Timber.tag( TAG ).d( "handleResource 1" );
        }
        else if ( ResourceUtils.isSuccessful( resource ) )
        {
            Timber.tag( TAG ).d( "handleResource 2" );
            if ( resource.data != null )
            {
                if ( !resource.data.items.isEmpty() )
                {
                    // Non-empty data updates the screen only when isUpdateRequired agrees, and it
                    // is cached below only in that case.
                    boolean updated = isUpdateRequired( result, resource.status, ListSystemName.STATIONS_MY_RECENTS.equals( systemName ) );
                    if ( updated )
                    {
                        onContentLoaded();

                        // Every non-podcast type is treated as a station list.
                        if ( playableType == PlayableType.PODCAST )
                        {
                            updatePodcastScreen( resource.data );
                        }
                        else
                        {
                            updateStationScreen( resource.data );
                        }
                    }

                    if ( updated && playableType == PlayableType.PODCAST )
                    {
                        this.podcastResult = resource.data;
                    }
                    else if ( updated )
                    {
                        this.stationResult = resource.data;
                    }
                }
                else
                {
                    hideEmptyModule();
                }
            }
            else
            {
                hide();
            }
        }
        else if ( resource.status == Resource.Status.NOT_FOUND )
        {
            hideEmptyModule();
        }
        else if ( result == null )
        {
            hide();
        }
    }

    public void showFooter()
    {
        if ( !TextUtils.isEmpty( footerText ) )
        {
            mFooter.setText( footerText );
            mFooter.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Public and non-final, so a subclass may replace this empty-state handling.
     */
    public void hideEmptyModule()
    {
        hide();
    }

    public void hideShowAllButton()
    {
        mShowAllButton.setVisibility( View.GONE );
    }

    public void hideFooter()
    {
        mFooter.setVisibility( View.GONE );
    }

    public void updatePodcastScreen( PlayableList resultList )
    {
        Timber.tag( TAG ).a( "updatePodcastScreen [%s] with [%s]", systemName, resultList);

        if ( resultList.items.isEmpty() )
        {
            hide();
        }
        else
        {
            show();

            DisplayType display = resultList.displayType;
            // Precedence: the list's own display type, then the argument or resolved type, then
            // currentDisplayType. For example, a list with no type and displayType CAROUSEL is
            // laid out horizontally.
            if ( display == null && displayType != null )
            {
                display = displayType;
            }
            else if ( display == null )
            {
                display = currentDisplayType;
            }
            boolean isCarousel = display == DisplayType.CAROUSEL;
            setHorizontalScroll( isCarousel );

            List< Playable > dataList = resultList.items;
            // The previous items are read before the field is overwritten so the adapter can
            // compare old and new lists.
            List< Playable > prevList = podcastResult == null ? null : podcastResult.items;
            podcastResult = resultList;
            updateTitle( resultList.title, dataList, prevList );
        }
    }

    public void updateStationScreen( PlayableList resultList )
    {
        Timber.tag( TAG ).a( "updateStationScreen [%s] with [%s]", systemName, resultList );

        if ( resultList.items.isEmpty() )
        {
            hide();
        }
        else
        {
            show();

            DisplayType display = resultList.displayType;
            if ( display == null && displayType != null )
            {
                display = displayType;
            }
            else if ( display == null )
            {
                display = currentDisplayType;
            }
            boolean isCarousel = display == DisplayType.CAROUSEL;
            setHorizontalScroll( isCarousel );

                List< Playable > dataList = resultList.items;
                List< Playable > prevList = stationResult == null ? null : stationResult.items;
                stationResult = resultList;
                updateTitle( resultList.title, dataList, prevList );

            // With limit 5, a totalCount of 12 shows the footer and a totalCount of 5 hides it;
            // podcast lists never change the footer.
            if ( resultList.totalCount > limit )
            {
                showFooter();
            }
            else
            {
                hideFooter();
            }
        }
    }

    public boolean shouldUpdateList( List< ? extends Content > requestItems, Resource.Status status )
    {
        // Blocked: always false. Not blocked and not waiting: always true. Waiting: true only when
        // requestItems is null or the status is UPDATED.
        return !blockedForAd && ( !waitingForUpdate || requestItems == null || status == Resource.Status.UPDATED );
    }

    @Override
    public void onPlaybackStateChanged( PlaybackStateCompat state, String mediaId )
    {
        if ( adapter != null )
        {
            adapter.onPlaybackStateChanged( state, mediaId );
        }
    }

    @Override
    public void onItemClick( String playableId, PlayableType playableType )
    {
        // false marks a plain click and true marks a long click, both for handlePlayable and for
        // the tracking event.
        playbackListener.handlePlayable( playableId, false, playableType );

        Tracker.trackPlayableAction( getContext(), trackingScreen, getClass().getSimpleName(),
                playableType, playableId, createTrackingOrigin( TAG ), false );
    }

    @Override
    public void onItemLongClick( String playableId, PlayableType playableType )
    {
        playbackListener.handlePlayable( playableId, true, playableType );

        Tracker.trackPlayableAction( getContext(), trackingScreen, getClass().getSimpleName(),
                playableType, playableId, createTrackingOrigin( TAG ), true );
    }

    @Override
    public void onRefresh( String freeText )
    {
        // freeText is ignored; the station items and title are pushed to listController, and
        // nothing happens before a station list has loaded.
        if ( stationResult != null )
        {
            listController.setItems( stationResult.items );
            listController.setTitle( title );
        }
    }

    @Override
    public void onBlockedForAdUpdate( boolean value )
    {
        Timber.tag( TAG ).a( "onBlockedForAdUpdate [%s]", value );

        // Rebinds only when the value actually changes; this flag is separate from the fragment's
        // own blockedForAd.
        if ( adapter != null && value != adapter.blockedForAd )
        {
            adapter.blockedForAd = value;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removePending( PlaybackEvent playback )
    {
        // Clears blockedForAd even when other events remain in the map.
        pendingRequests.remove( playback );
        blockedForAd = false;
    }

    @Override
    public void putPending( PlaybackEvent playback, boolean continueCurrentPlayable )
    {
        // Putting the same event again replaces its flag.
        pendingRequests.put( playback, continueCurrentPlayable );
        blockedForAd = true;
    }

    @Override
    public void onPlayableLoaded( PlayableKey key )
    {
        // ignore
    }

    @Override
    public void select( String key )
    {
        // Works only on the station list; the title falls back through getTitle before playback
        // starts.
        if ( stationResult != null )
        {
            if ( adapter != null )
            {
                adapter.selectedKey = key;
            }

            String listTitle = getTitle();
            startPlayback( stationResult.items, key, listTitle );
        }
    }

    @Override
    public void setLoadingListener( LoadingListener listener )
    {
        loadingListener = listener;
    }
}
