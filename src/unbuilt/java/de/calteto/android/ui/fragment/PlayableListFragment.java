/*
 * Shows a list of playable items in a RecyclerView and keeps it in step with a loading resource,
 * playback state and user actions. restoreArguments reads title, system name, sort order and the
 * swipe-delete flag from the arguments, and onViewCreated then calls initView and initData.
 * Resource updates arrive through onResourceChanged, which shows placeholders while loading,
 * passes successful data to updateData, or reports an empty list. updateData either replaces the
 * adapter items or diffs them against the previous list, sets the title and, when enabled,
 * attaches swipe-to-delete shortly afterwards. onDestroyView releases the adapter, views and data;
 * onDestroy detaches and releases the adapter.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;

import e.n.s_2;

import base.core.app.adapter.PodcastEpisodeAdapter;
import base.core.app.data.consts.ListSystemName;
import base.core.app.data.consts.SortOrder;
import base.core.app.data.consts.SystemName;
import base.core.app.data.model.ListItem;
import base.core.app.data.model.PlaybackEvent;
import base.core.app.data.model.PlayableList;
import base.core.app.data.resource.Resource;
import base.core.app.data.util.ResourceUtils;
import base.core.app.helper.PlaceholderFactory;
import base.core.app.helper.SwipeToDeleteCallback;
import base.core.app.interaction.PlayableClickHandler;
import base.core.app.tracking.Tracker;
import base.core.app.ui.fragment.BaseFragment;
import base.core.app.ui.listener.PlayableItemListener;
import base.core.app.ui.listener.PlaybackListener;

import java.util.ArrayList;
import java.util.List;

import s.a.a;

/**
 * Fragment that shows an adapter-driven list with {@link RecyclerView}.
 * <ul>
 *     <li>It expects its data as a {@link PlayableList} wrapped in a {@link Resource}</li>
 *     <li>It also reads a fragment argument under the key "BUNDLE_KEY_SYSTEM_NAME"</li>
 * </ul>
 */
public class PlayableListFragment extends BaseFragment implements PlayableItemListener,
        PlaybackListener
{
    public static final String TAG = PlayableListFragment.class.getSimpleName();

    /**
     * Read from the arguments; when true, each call of updateData schedules setupSwipeToDelete.
     */
    public boolean enableSwipeDelete;

    /**
     * Created in setupRecyclerView and set to null by releaseAdapter unless retainAdapter is true;
     * apart from notifyDataChanged and addItem, the methods that use it expect it to be non-null.
     */
    public PodcastEpisodeAdapter adapter;

    public SystemName systemName;

    public String playableTitle;

    /**
     * The list last passed to updateData, used as the old side of the next diff.
     */
    public PlayableList currentData;

    public LiveData<Resource<PlayableList>> liveData;

    /**
     * Paired with liveData in onDestroyView.
     */
    public s_2<Resource<PlayableList>> dataObserver;

    public RecyclerView mRecyclerView;

    public View mListHeader;

    public View mSubHeader;

    public View mEmptyScreen;

    public SortOrder sortBy;

    public PlayableClickHandler listener;

    /**
     * Only created by setupSwipeToDelete, which replaces it on every run.
     */
    public e.w.a.m_2 itemTouchHelper;

    public e.w.a.m_2.d_2 swipeCallback;

    public TextView headerActionView;

    /**
     * When true, releaseAdapter keeps the adapter and its selected ids through view and fragment
     * destruction.
     */
    public boolean retainAdapter = false;

    @Override
    public void restoreArguments ( final Bundle bundle )
    {
        super.restoreArguments( bundle );

        // A null bundle leaves every field unchanged; a missing key gives null for the strings and
        // serializables and false for the swipe flag.
        if ( bundle != null )
        {
            title = bundle.getString( "BUNDLE_KEY_TITLE" );
            playableTitle = bundle.getString( "BUNDLE_KEY_PLAYABLE_TITLE" );
            systemName = (SystemName) bundle.getSerializable( "BUNDLE_KEY_SYSTEM_NAME" );
            enableSwipeDelete = bundle.getBoolean( "BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY" );
            sortBy = (SortOrder) bundle.getSerializable( "BUNDLE_KEY_SORT_BY" );
        }
    }

    @Override
    public View onCreateView (
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState )
    {
        // Keeps this fragment instance and its fields across configuration changes such as
        // rotation, while the view is still inflated again each time.
        setRetainInstance( true );
        return inflater.inflate( R.layout.fragment_full_list, container, false );
    }

    @Override
    public void onViewCreated ( final View view, final Bundle savedInstanceState )
    {
        a.a(TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);

        super.onViewCreated( view, savedInstanceState );

        initView();
        initData();
    }

    @Override
    public void onDestroyView ( )
    {
        // Data observer
        if ( liveData != null && dataObserver != null )
        {
            // The call pairing liveData and dataObserver runs only when both exist and the view is
            // still present.
            View view = getView();
            if ( view != null )
            {
                liveData.b( dataObserver );
            }
        }

        // Clean up
        releaseAdapter();
        releaseViews();
        releaseData();

        // Super call
        super.onDestroyView();
    }

    @Override
    public void onDestroy ( )
    {
        if ( mRecyclerView != null )
        {
            // The RecyclerView is detached from the adapter before the reference is released, so
            // the view does not keep pointing at it.
            mRecyclerView.setAdapter( null );
        }
        releaseAdapter();

        super.onDestroy();
    }

    @Override
    public void handleHeaderPair ( final e.h.h.b<String, String> pair )
    {
        final String first = pair.a_4;
        final String second = pair.b;
        if ( adapter.header == null )
        {
            TextUtils.isEmpty( first );
        }
    }

    public void onResourceChanged ( final Resource<PlayableList> resource, final PlayableList previousData )
    {
        // previousData goes in with the status, so ResourceUtils decides whether this counts as
        // loading; when it does, the empty screen is hidden and placeholder rows fill the list.
        if ( ResourceUtils.isLoading( resource.status, previousData ) )
        {
            if ( mEmptyScreen != null )
            {
                mEmptyScreen.setVisibility( View.GONE );
            }
            showPlaceholders();
        }
        else if ( ResourceUtils.isSuccess( resource ) )
        {
            final PlayableList data = resource.data;
            // For the STATIONS_MY_RECENTS list shouldUpdate gets true as its last argument;
            // onDataLoaded and updateData run only when it approves.
            if ( shouldUpdate( previousData, resource.status, ListSystemName.STATIONS_MY_RECENTS.equals( systemName ) ) )
            {
                onDataLoaded();
                updateData( data );
            }
        }
        else if ( resource.status == Resource.Status.NOT_FOUND )
        {
            // Any status not matched above changes nothing here.
            onListEmpty();
        }
    }

    public void updateData ( final PlayableList updatedResourceData )
    {
        // Pass the data to adapter
        if ( currentData == null || currentData.items == null || ListSystemName.STATIONS_MY_RECENTS.equals( systemName ) )
        {
            // Full replacement happens on the first load, when the stored list or its items are
            // null, and always for STATIONS_MY_RECENTS. Otherwise old and new items are diffed: a
            // second load of an ordinary list with 10 old and 12 new items goes to diffItems.
            adapter.setItems( updatedResourceData.items, true );
        }
        else
        {
            adapter.diffItems( currentData.items, updatedResourceData.items );
        }

        // Title from the data is only used when no title was given
        final String dataTitle = updatedResourceData.title;
        a.a(TAG).d("updateTitle: Data: [%s], Current: [%s], Playable: [%s]", dataTitle, title, playableTitle);
        // A non-empty data title sticks, because later loads find title no longer empty and keep
        // the first one.
        if ( TextUtils.isEmpty( title ) )
        {
            title = dataTitle;
        }
        showTitle( title );

        // Store the current data for later
        currentData = updatedResourceData;

        // The 300 ms delay goes through handler. setupSwipeToDelete returns early if the fragment
        // has no activity by the time it runs.
        if ( enableSwipeDelete )
        {
            // Attach swipe handling once the list has been updated
            handler.postDelayed( this::setupSwipeToDelete, 300L);
        }
    }

    public void showPlaceholders ()
    {
        // Without a view nothing happens. Otherwise the item list is refilled with the
        // resource-configured number of LIST placeholders and redrawn in full.
        if ( getView() != null )
        {
            getView().setVisibility( View.VISIBLE );
            final List<ListItem> placeholders = PlaceholderFactory.createPlaceholders(
                    getResources().getInteger( R.integer.number_of_placeholders_in_full_list ), DisplayType.LIST );
            adapter.items.clear();
            adapter.items.addAll( placeholders );
            adapter.notifyDataSetChanged();
            showTitle( title );
        }
    }

    public void showEmptyState ()
    {
        // Clears the adapter's items and shows the empty screen when the layout has one.
        if ( getView() != null )
        {
            getView().setVisibility( View.VISIBLE );
            final ArrayList<ListItem> emptyList = new ArrayList<>();
            adapter.items.clear();
            adapter.items.addAll( emptyList );
            adapter.notifyDataSetChanged();
            showTitle( title );
            if ( mEmptyScreen != null )
            {
                mEmptyScreen.setVisibility( View.VISIBLE );
            }
        }
    }

    public void showHeader ( String sectionTitle, String sectionActionTitle )
    {
        // mListHeader must be bound, while mSubHeader can be null because the binding looks it up
        // with a plain findViewById.
        mListHeader.setVisibility( View.VISIBLE );
        if ( mSubHeader != null )
        {
            mSubHeader.setVisibility( View.VISIBLE );
        }

        // An empty title leaves the label as it was; nothing here hides it.
        if ( ! TextUtils.isEmpty( sectionTitle ) )
        {
            final TextView headerTitleView = mListHeader.findViewById( R.id.headerLabel );
            headerTitleView.setText( sectionTitle );
            headerTitleView.setVisibility( View.VISIBLE );
        }

        // The action view is shown only for a non-empty action title when the adapter does not
        // hide header actions, and it is kept in headerActionView.
        if ( ! TextUtils.isEmpty( sectionActionTitle ) && ! adapter.hideHeaderAction)
        {
            headerActionView = mListHeader.findViewById( R.id.headerAction );
            headerActionView.setText( sectionActionTitle );
            headerActionView.setVisibility( View.VISIBLE );
        }
    }

    public void hideHeader ()
    {
        mListHeader.setVisibility( View.GONE );
        if ( mSubHeader != null )
        {
            mSubHeader.setVisibility( View.GONE );
        }
    }

    @Override
    public void notifyDataChanged ()
    {
        // Null-safe, so it can run after releaseAdapter.
        final RecyclerView.Adapter currentAdapter = adapter;
        if ( currentAdapter != null )
        {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setInteractive ( final boolean interactive )
    {
        super.setInteractive( interactive );
        // Redraws only when the flag actually changes, so repeated calls with the same value cost
        // nothing.
        if ( interactive != adapter.interactive )
        {
            adapter.interactive = interactive;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook here; subclasses can override it.
     */
    public void onDataCleared ()
    {
        // NO-OP by default
    }

    public void onListEmpty ()
    {
        // NO-OP by default
    }

    @Override
    public void addItem ( final String mediaId )
    {
        // addItem skips when there is no adapter, while removeItem expects one; both then call
        // onItemsChanged.
        if ( adapter != null )
        {
            adapter.selectedIds.add( mediaId );
            onItemsChanged();
        }
    }

    @Override
    public void removeItem ( final String mediaId )
    {
        adapter.selectedIds.remove( mediaId );
        onItemsChanged();
    }

    public void onItemsChanged ()
    {
        // NO-OP by default
    }

    public void onItemCountChanged ( final int totalItems )
    {
        // NO-OP by default
    }

    @Override
    public void onItemCheck ( final String mediaId )
    {
        // NO-OP by default
    }

    @Override
    public void onItemSwiped ( final String mediaId )
    {
        // NO-OP by default
    }

    @Override
    public void onItemError ( final String mediaId )
    {
        // NO-OP by default
    }

    @Override
    public void onPlaybackStateChanged ( final PlaybackStateCompat playbackState, final String mediaId )
    {
        // Passes state and media id straight to the adapter, which must exist.
        adapter.onPlaybackStateChanged( playbackState, mediaId );
    }

    @Override
    public void onSelectionChanged ( final PlaybackEvent event )
    {
        // NO-OP by default
    }

    @Override
    public void onSelectionChanged ( final PlaybackEvent event, final boolean restore )
    {
        // NO-OP by default
    }

    @Override
    public void onItemClick ( final String mediaId, final PlayableType playableType )
    {
        // Tracks the click, then hands it to listener with the long-press flag false;
        // onItemLongClick passes true for both that flag and the last tracker argument. listener
        // is never assigned in this class, so it must be set before any click arrives.
        Tracker.trackPlayableClick(
                getContext(),
                screenName,
                getClass().getSimpleName(),
                playableType,
                mediaId,
                true,
                false );
        listener.handleClick( mediaId, false, playableType );

    }

    @Override
    public void startDrag ( final RecyclerView.ViewHolder viewHolder )
    {
        // itemTouchHelper must exist, which it does only after setupSwipeToDelete. The first two
        // branches only log, and their messages give the reasons; only when both checks pass is
        // the view holder handed to the helper.
        final e.w.a.m_2 helper = itemTouchHelper;
        if ( ! helper.m.c( helper.r, viewHolder ) )
        {
            Log.e( "ItemTouchHelper", "Start drag has been called but dragging is not enabled" );
        }
        else if ( viewHolder.itemView.getParent() != helper.r )
        {
            Log.e( "ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper." );
        }
        else
        {
            helper.a();
            helper.i = 0.0F;
            helper.h = 0.0F;
            helper.c( viewHolder, 2 );
        }
    }

    @Override
    public void onItemLongClick ( final String mediaId, final PlayableType playableType )
    {
        Tracker.trackPlayableClick(
                getContext(),
                screenName,
                getClass().getSimpleName(),
                playableType,
                mediaId,
                true,
                true );
        listener.handleClick( mediaId, true, playableType );
    }

    @Override
    public void checkEmptyState()
    {
        // Zero items hides the header and calls onListEmpty; otherwise the count is reported, so 5
        // items calls onItemCountChanged(5).
        if ( adapter.getItemCount() == 0 )
        {
            hideHeader();
            onListEmpty();
        }
        else
        {
            onItemCountChanged( adapter.getItemCount() );
        }
    }

    @Override
    public void onItemDetails ( final String mediaId, final String title, final String subTitle )
    {
        // NO OP
    }

    public void setupRecyclerView ()
    {
        // Without an attached activity nothing is set up and the adapter keeps its previous value.
        if ( getActivity() == null )
        {
            return;
        }

        // Initialize the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        mRecyclerView.setLayoutManager( layoutManager );

        // Initialize the adapter
        adapter = new PodcastEpisodeAdapter( getContext(), this, this, this, null, null );
        // With no item animator, full redraws and diffs apply without animated transitions.
        mRecyclerView.setItemAnimator( null );
        mRecyclerView.setAdapter( adapter );
    }

    public void setupSwipeToDelete ()
    {
        if( getActivity() ==  null)
        {
            return;
        }

        // A helper from an earlier setup is detached before the new one is attached.
        if ( itemTouchHelper != null )
        {
            itemTouchHelper.a( (RecyclerView) null );
        }

        // The callback gets the adapter current at call time. Swiping is turned on and long-press
        // dragging off before the helper is attached to mRecyclerView.
        swipeCallback = new SwipeToDeleteCallback( getActivity().getApplicationContext(), adapter );
        itemTouchHelper = new e.w.a.m_2( swipeCallback );
        ((SwipeToDeleteCallback) swipeCallback).swipeEnabled = true;
        ((SwipeToDeleteCallback) swipeCallback).longPressDragEnabled = false;
        itemTouchHelper.a( mRecyclerView );
    }

    public void releaseAdapter()
    {
        // When retainAdapter is set this is skipped, so a retained adapter keeps its selections;
        // otherwise the selected ids are cleared before the reference is dropped.
        if ( null != adapter && !retainAdapter)
        {
            adapter.selectedIds.clear();
            adapter = null;
        }
    }
}
