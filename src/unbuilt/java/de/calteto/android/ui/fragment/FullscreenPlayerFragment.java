/*
 * Drives a full-screen player for one media type, which subclasses pick through getMediaType. The
 * screen shows a carousel of queue items, a blurred cover background, title and now-playing texts,
 * and play/pause and equalizer state. Queue updates from the player view model go through
 * onQueueChange into updateCarousel. It refills the adapter only when identifiers change, preloads
 * blurred covers and then recenters the carousel on the active queue item. Playback state updates
 * are filtered by media type, kept in mLastPlaybackState, and then either scroll the carousel on
 * skip states or refresh the play controls. Play requests made while not connected wait in
 * mPendingPlayMediaId until refreshFullscreenView2 replays them.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import d.h.i.o_2;
import d.h.i.x;

import de.calteto.android.R;
import de.calteto.android.adapter.FullScreenCarouselAdapter;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.FavoriteButton;
import de.calteto.android.ui.views.play.PlayPauseButton;

import f.i.a.g_2;
import f.l.a.e_2;
import f.l.a.g.c_2;

import app.shared.common.data.prefs.Preferences;
import app.shared.common.image.ImageSwitcherTarget;
import app.shared.common.model.DataManager;
import app.shared.common.playback.PlaybackUtils;
import app.shared.common.ui.ImageRequestBuilder;
import app.shared.common.ui.PlaybackActivity;
import app.shared.common.ui.fragment.BasePlayerFragment;
import app.shared.common.ui.fragment.CarouselSmoothScroller;
import app.shared.common.ui.transform.BlurTransformation;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import r.a.a;

public abstract class FullscreenPlayerFragment extends BasePlayerFragment implements DiscreteScrollView.b
{
    public static final String TAG = FullscreenPlayerFragment.class.getSimpleName();

    /**
     * Shared helper so every identifier comparison in this class goes through
     * MediaDescriptionCompatExt the same way.
     */
    public static MediaIdentifier identifierOf( MediaDescriptionCompat description )
    {
        return MediaDescriptionCompatExt.getMediaIdentifier( description );
    }

    @BindView( R.id.fullscreen_carousel ) public DiscreteScrollView  mCarousel;
    @BindView( R.id.fullscreen_background ) public ImageSwitcher mBackground;
    @BindView( R.id.fullscreen_place_ad_container ) public ViewGroup              mDisplayAdContainer;
    @BindView( R.id.fullscreen_playback_duration_bar ) public AppCompatSeekBar mDurationProgressbar;
    @BindView( R.id.fullscreen_equalizer ) public EqualizerView mEqualizer;
    @BindView( R.id.fullscreen_playable_title_textview ) public TextView              mPlayableTitle;
    @BindView( R.id.fullscreen_now_playing_textview ) public TextView        mNowPlaying;
    @BindView( R.id.fullscreen_button_play_pause ) public PlayPauseButton     mPlayPauseButton;
    @BindView( R.id.fullscreen_button_more ) public LottieAnimationView    mButtonMore;
    @BindView( R.id.fullscreen_button_favorites ) public FavoriteButton        mFavoriteButton;

    public DataManager mediaController;
    public Preferences playbackController;
    public FullScreenCarouselAdapter mCarouselAdapter;
    public e_2<FullScreenCarouselAdapter.ItemViewHolder> mScrollAdapterWrapper;
    public x                                    mInsetsListener;
    /**
     * Description of the item the carousel last showed or selected; s compares new selections
     * against it so that re-centering the same item does nothing.
     */
    public MediaDescriptionCompat               mCurrentMediaDescription;
    /**
     * Last playback state whose media identifier matched this fragment's media type; it is stored
     * even while the fragment is inactive, so a later refresh can find the active queue item id.
     */
    public PlaybackStateCompat                  mLastPlaybackState;
    /**
     * Set by onPlayClicked2 when the activity is not connected; refreshFullscreenView2 replays it,
     * and a connected play clears it.
     */
    public MediaIdentifier                      mPendingPlayMediaId;

    /**
     * Gates queue handling, state-driven UI updates and refreshes; while false, those updates are
     * dropped.
     */
    public boolean mActive = false;

    public abstract MediaType getMediaType();

    public abstract String getScreenName();

    /**
     * Returns null when the view model has no active queue item, so callers must null-check before
     * comparing.
     */
    public final MediaIdentifier getCurrentMediaIdentifier()
    {
        MediaIdentifier id = null;
        QueueItem queueItem = getActiveQueueItem();

        if ( queueItem != null )
        {
            id = MediaDescriptionCompatExt.getMediaIdentifier( queueItem.getDescription() );
        }

        return id;
    }

    @Nullable
    public final QueueItem getActiveQueueItem()
    {
        return mPlayerViewModel.getActiveQueueItem();
    }


    /**
     * Picks the carousel title: a non-empty queue title is kept unless it contains the
     * "#EpisodeList#" marker, in which case the localized episodes word replaces it. An empty or
     * null title falls back to the stations word for STATION fragments and to the episodes word
     * otherwise. For example, a queue titled "#EpisodeList#123" shows the episodes word, and a
     * queue titled "Jazz" stays "Jazz".
     */
    public final String getCarouselTitle()
    {
        String title = mPlayerViewModel.getQueueTitle();
        if ( !TextUtils.isEmpty( title ) )
        {
            if ( mPlayerViewModel.getQueueTitle().contains( "#EpisodeList#" ) )
            {
                title = getString( R.string.word_episodes );
            }
        }
        else
        {
            if ( getMediaType() == MediaType.STATION )
            {
                title = getString( R.string.word_stations );
            }
            else
            {
                title = getString( R.string.word_episodes );
            }
        }

        return title;
    }


    /**
     * Creates a fresh adapter and wrapper on every call, so calling it again (as
     * onConfigurationChanged does) replaces whatever the carousel was bound to before.
     */
    public final void setupCarousel()
    {
        mCarouselAdapter = new FullScreenCarouselAdapter( requireContext() );
        mScrollAdapterWrapper = new e_2<>( mCarouselAdapter );
        mCarousel.setAdapter( mScrollAdapterWrapper );

        mCarousel.setOffscreenItems( 10 );
        mCarousel.setOverScrollEnabled( true );


        c_2 transformer = new c_2();
        transformer.c = 0.791f;
        transformer.d = 1.0f - 0.791f;
        mCarousel.setItemTransformer( transformer );

        // Adds this fragment to the carousel's L0; s below is this fragment's implementation of
        // DiscreteScrollView.b.
        mCarousel.L0.add( this );
    }


    public void setupBackgroundSwitcher()
    {
        mNowPlaying.setSelected( true );
        // Clearing the tag means the next updateCoverBackground2 is not skipped by its tag
        // comparison, even if the artwork URI matches the one shown before.
        mBackground.setTag( null );
        // Each child view the switcher creates fills it and center-crops the artwork; the fade
        // animations below run whenever the switcher swaps between them.
        mBackground.setFactory( () -> {
            ImageView imageView = new ImageView( getActivity() );
            imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
            imageView.setLayoutParams( new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT ) );

            return imageView;
        } );

        Animation in = AnimationUtils.loadAnimation( getContext(), R.anim.anim_fade_in );
        Animation out = AnimationUtils.loadAnimation( getContext(), R.anim.anim_fade_out );
        mBackground.setInAnimation( in );
        mBackground.setOutAnimation( out );
    }


    /**
     * Called with the carousel's newly centered holder; it does nothing when the fragment has no
     * activity, when the holder is null, or when the holder's mediaDescription tag is not a
     * MediaDescriptionCompat.
     */
    @Override
    public void s( @Nullable RecyclerView.ViewHolder holder, int adapterPosition )
    {
        RecyclerView.ViewHolder viewHolder = ( FullScreenCarouselAdapter.ItemViewHolder ) holder;
        a.a( TAG ).k( "onCurrentItemChanged() called with: viewHolder = [%s], adapterPosition = [%s]", viewHolder, adapterPosition );
        if ( getActivity() == null )
        {
            return;
        }

        if ( viewHolder != null )
        {
            Object tag = viewHolder.itemView.getTag( R.id.mediaDescription );
            if ( tag instanceof MediaDescriptionCompat )
            {
                MediaDescriptionCompat newItem = ( MediaDescriptionCompat ) tag;
                // Only a different identifier counts as a new selection, so settling back on the
                // current item does not restart the display update or playback.
                if ( !identifierOf( newItem ).equals( identifierOf( mCurrentMediaDescription ) ) )
                {
                    onNewItemSelected( newItem );
                }
            }
        }
    }

    /**
     * Updates the button target and visible media for a newly centered item. It starts playback
     * only when something is already playing and the selection differs from the active queue item,
     * so swiping while stopped just browses.
     */
    public void onNewItemSelected( final MediaDescriptionCompat mediaDescription )
    {
        a.a( TAG ).k( "onNewItemSelected: [%s]", mediaDescription );
        mCurrentMediaDescription = mediaDescription;

        mPlayPauseButton.mMediaIdentifier = MediaDescriptionCompatExt.getMediaIdentifier( mediaDescription );
        mPlayPauseButton.mListener = this;

        updateMediaElements2( mediaDescription );

        // play the media conditionally after view updates are done
        if ( getActivity() instanceof PlaybackActivity )
        {
            if ( PlaybackUtils.isPlaybackActive( ( PlaybackActivity ) getActivity() ) )
            {
                MediaIdentifier currentMediaId = getCurrentMediaIdentifier();
                if ( currentMediaId == null || !currentMediaId.equals( MediaDescriptionCompatExt.getMediaIdentifier( mediaDescription ) ) )
                {
                    startPlay2( mediaDescription );
                }
            }
        }
    }


    public abstract void onDataRefresh();


    /**
     * Resyncs the whole screen from the view model when the fragment is active, has a view and the
     * view model has an active queue item: description, carousel, media texts and play controls.
     */
    public void refreshFullscreenView2()
    {
        a.a( TAG ).a( "refreshFullscreenView() on [%s] with: mActive = [%s], hasView = [%s]", getMediaType(), mActive, getView() != null );

        QueueItem activeQueueItem = getActiveQueueItem();

        if ( mActive && getView() != null && activeQueueItem != null )
        {
            mCurrentMediaDescription = activeQueueItem.getDescription();

            onQueueChange( ( List < QueueItem > ) mPlayerViewModel.getQueue().getValue() );

            updateMediaElements2( activeQueueItem.getDescription() );
            updatePlayElements2();
        }

        // The pending play is attempted even when the refresh above was skipped; onPlayClicked2
        // keeps it pending again if the activity is still not connected.
        if ( mPendingPlayMediaId != null )
        {
            a.a( TAG ).g( "There was a pending play request for [%s], playing now", mPendingPlayMediaId );
            onPlayClicked2( mPendingPlayMediaId );
        }
    }

    /**
     * Queue observer; it ignores updates while inactive, when g_2.s0 is true for the list, or when
     * the first item's media type differs from this fragment's, so a stations fragment never shows
     * an episode queue.
     */
    public final void onQueueChange( final List < QueueItem > items )
    {
        a.a( TAG ).k( "onQueueUpdate() with: queue = [%s]", items );

        if ( !mActive || g_2.s0( items ) )
        {
            return;
        }
        else if ( identifierOf( items.get( 0 ).getDescription() ).type != getMediaType() )
        {
            return;
        }

        updateCarousel( items );

        updateTitle( getCarouselTitle() );
    }

    /**
     * Replaces the adapter contents only when the queue really changed, then preloads blurred
     * covers and jumps to the active item without animation.
     */
    private void updateCarousel( final List < QueueItem > items )
    {
        a.a( TAG ).k( "updateCarousel() called" );
        if ( items.isEmpty() )
        {
            return;
        }

        // the carousel only changes when the media identifiers of the queue differ
        boolean changed = true;
        // Equal sizes are compared index by index; for example, adapter [A,B,C] against queue
        // [A,B,C] returns early, while [A,C,B] counts as changed at index 1. Different sizes
        // always count as changed.
        if ( items.size() == mCarouselAdapter.mQueueItems.size() )
        {
            changed = false;
            for ( int i = 0; i < items.size(); i++ )
            {
                if ( !Objects.equals( MediaDescriptionCompatExt.getMediaIdentifier( items.get( i ).getDescription() ),
                        MediaDescriptionCompatExt.getMediaIdentifier( mCarouselAdapter.mQueueItems.get( i ).getDescription() ) ) )
                {
                    changed = true;
                    break;
                }
            }
        }

        if ( !changed )
        {
            return;
        }

        mCarouselAdapter.mQueueItems.clear();
        mCarouselAdapter.mQueueItems.addAll( items );
        mCarouselAdapter.notifyDataSetChanged();

        // pre-load the blurred queue images
        for ( QueueItem item : items )
        {
            Uri imageUri = item.getDescription().f;
            a.a( TAG ).k( "applyBlurAndPreLoad() called with: logoUri = [%s]", imageUri );

            f.d.a.g_2 request = g_2.W1( this ).m();
            request.P( imageUri );
            ( ( ImageRequestBuilder ) ( ( ImageRequestBuilder ) request )
                    .X( f.d.a.l.u.k_2.a_5 )
                    .C( new BlurTransformation( requireContext(), 10, 20, true ), true ) )
                    .U( );
        }

        onPlaybackItemChanged2( false, items );
    }

    /**
     * Scrolls the carousel to the active queue item, smoothly for skip states and by a direct jump
     * otherwise. It needs a view and the scroll wrapper, which exist only after onViewCreated.
     */
    public final void onPlaybackItemChanged2( boolean smooth, final List < QueueItem > items )
    {
        if ( getView() == null || mScrollAdapterWrapper == null )
        {
            return;
        }

        a.a( TAG ).k( "onPlaybackItemChanged() with: smooth = [%s], queue = [%s]", smooth, items );

        // Find where the current item is within our carousel, this can change when new data arrives
        int position = findPositionOfActiveMediaInQueue( items );

        if ( position != -1 )
        {
            // Clamps to the last adapter index when the queue holds more items than the adapter,
            // so the lookup below stays in range.
            if ( position >= mCarouselAdapter.getItemCount() )
            {
                a.a( TAG ).c( "Adapter [%d] and list [%d] don't agree about current size, data error", mCarouselAdapter.getItemCount(), items.size() );
                position = mCarouselAdapter.getItemCount() - 1;
            }

            // map the queue position onto the closest position of the endless carousel
            if ( position >= 0 )
            {
                if ( position >= mScrollAdapterWrapper.a.getItemCount() )
                {
                    throw new IndexOutOfBoundsException( String.format( Locale.US,
                            "requested position is outside adapter's bounds: position=%d, size=%d",
                            position, mScrollAdapterWrapper.a.getItemCount() ) );
                }

                // The target is the carousel position closest to the centered one whose real index
                // equals the queue position. For example, with 5 items, centered position 1000 and
                // g reporting 2 for it, target 4 gives forward candidate 1002 (distance 2) and
                // backward candidate 997 (distance 3), so 1002 wins. Target 0 gives 996 against
                // 1001, so 1001 wins.
                int centralScrollerPosition = mScrollAdapterWrapper.b.C;
                int positionFake = mScrollAdapterWrapper.g( centralScrollerPosition );
                if ( position == positionFake )
                {
                    position = centralScrollerPosition;
                }
                else
                {
                    int distance = position - positionFake;
                    int positionNormalFake = centralScrollerPosition + distance;
                    int positionInverseFake =
                            ( position > positionFake ) ? ( distance - mScrollAdapterWrapper.a.getItemCount() ) : ( distance + mScrollAdapterWrapper.a.getItemCount() );
                    positionInverseFake += centralScrollerPosition;

                    int normalDiff = Math.abs( centralScrollerPosition - positionNormalFake );
                    int inverseDiff = Math.abs( centralScrollerPosition - positionInverseFake );

                    // On a tie the forward candidate wins. For example, with 4 items, g reporting
                    // 0 and target 2, the candidates are C+2 and C-2, and C+2 is chosen.
                    if ( normalDiff == inverseDiff )
                    {
                        position = positionNormalFake > centralScrollerPosition
                                   ?
                                   positionNormalFake
                                   :
                                   positionInverseFake;
                    }
                    else if ( normalDiff < inverseDiff )
                    {
                        position = positionNormalFake;
                    }
                    else
                    {
                        position = positionInverseFake;
                    }
                }
            }
        }

        if ( position == -1 )
        {
            a.a( TAG ).c( "onPlaybackItemChanged: Data error, the queue [%s] does not contain active id [%s]", items, mLastPlaybackState );
        }
        else
        {
            a.a( TAG ).a( "onPlaybackItemChanged() to position [%d] with real [%d], current [%d]",
                    position,
                    mScrollAdapterWrapper.g( position ),
                    mScrollAdapterWrapper.g( mScrollAdapterWrapper.b.C ) );

            // Position 0 is never scrolled to; in that case only the media elements are refreshed
            // from the active queue item.
            if ( position != 0 )
            {
                if ( smooth && mCarousel.getLayoutManager() != null )
                {
                    RecyclerView.SmoothScroller scroller = new CarouselSmoothScroller( this, requireContext() );
                    scroller.setTargetPosition( position );
                    mCarousel.getLayoutManager().startSmoothScroll( scroller );
                }
                else
                {
                    mCarousel.j0( position );
                }
            }
            else
            {
                final QueueItem activeQueueItem = getActiveQueueItem();
                if ( activeQueueItem != null )
                {
                    final MediaDescriptionCompat description = activeQueueItem.getDescription();

                    updateMediaElements2( description );
                }
            }
        }
    }

    /**
     * Points the play button at the description, loads its blurred background and sets the title.
     * The now-playing text comes from the view model's stream metadata when that metadata's
     * identifier matches this description; otherwise the description's c field is used.
     */
    public void updateMediaElements2( final MediaDescriptionCompat description )
    {
        a.a( TAG ).k( "updateMediaElements() called with media [%s]", description );

        if ( description != null )
        {
            mPlayPauseButton.mMediaIdentifier = MediaDescriptionCompatExt.getMediaIdentifier( description );
            mPlayPauseButton.mListener = this;

            updateCoverBackground2( description );

            // set text info and title
            String playableTitle = ( String ) description.b;
            mPlayableTitle.setText( playableTitle );

            final d.h.h.b< MediaIdentifier, String > pair = mPlayerViewModel.getStreamMetadata().getValue();
            final String streamTitle = pair != null && Objects.equals( MediaDescriptionCompatExt.getMediaIdentifier( description ), pair.a_5 )
                                       ?
                                       pair.b
                                       :
                                       ( String ) description.c;

            setNowPlayingText( streamTitle );
        }
    }

    /**
     * Skips loading when there is no view, context or artwork URI, or when the switcher's tag
     * already equals the URI, so the same cover is not faded in again.
     */
    private void updateCoverBackground2( MediaDescriptionCompat media )
    {
        a.a( TAG ).k( "updateBackground() called with: media = [%s]", media );

        Uri artworkUri = media.f;
        if ( getView() != null && getContext() != null && artworkUri != null && !Objects.equals( mBackground.getTag(), artworkUri ) )
        {
            Context context = getContext();
            ImageSwitcher imageSwitcher = mBackground;

            f.d.a.g_2 request = g_2.V1( context ).m();
            // set the load model directly on the request
            request.F = artworkUri;
            request.I = true;
            ( ( ImageRequestBuilder ) ( ( ImageRequestBuilder ) request )
                    .X( f.d.a.l.u.k_2.a_5 )
                    .C( new BlurTransformation( context, 10, 20, true ), true ) )
                    .u( null )
                    .V( new ImageSwitcherTarget( context, imageSwitcher, artworkUri ) )
                    .U( );
        }
    }

    /**
     * Matches queue ids against the last playback state's active queue item id and returns the
     * first matching index. It returns -1 when no state is stored or no item matches, and callers
     * log that as a data error.
     */
    private int findPositionOfActiveMediaInQueue( final List < QueueItem > items )
    {
        int position = -1;
        if ( mLastPlaybackState != null )
        {
            for ( QueueItem item : items )
            {
                if ( item.getQueueId() == mLastPlaybackState.getActiveQueueItemId() )
                {
                    position = items.indexOf( item );
                    break;
                }
            }
        }

        a.a( TAG ).k( "Exiting findPositionOfActiveMediaInQueue() with: [%s]", position );

        return position;
    }

    /**
     * Shows the stored state only if it refers to the currently active queue item; otherwise the
     * controls are reset to stopped. Nothing happens without a stored state, an active item or a
     * view.
     */
    public void updatePlayElements2()
    {
        a.a( TAG ).k( "updatePlayElements() with mLastPlaybackStateUpdate = [%s]", mLastPlaybackState );
        if ( mLastPlaybackState != null && getActiveQueueItem() != null && getView() != null )
        {
            if ( mLastPlaybackState.getActiveQueueItemId() == getActiveQueueItem().getQueueId() )
            {
                mEqualizer.setPlaying( mLastPlaybackState.getState() );
                mPlayPauseButton.setPlaybackState( mLastPlaybackState.getState() );
            }
            else
            {
                // the update belongs to another queue item, show the stopped state
                mPlayPauseButton.reset();
                mEqualizer.setPlaying( false );
            }
        }
    }


    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

        a.a( TAG ).k( "onConfigurationChanged() with: newConfig = [%s]", newConfig );

        // on large screens the view is re-used, so rebuild the carousel and refresh the view
        if ( getResources().getBoolean( R.bool.is_sw600 ) && getView() != null )
        {
            a.a( TAG ).k( "onConfigurationChanged() refreshing view" );

            getView().invalidate();

            setupCarousel();
            refreshFullscreenView2();
        }
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onCreateView() called with: inflater = [%s], container = [%s], savedInstanceState = [%s]", inflater, container, savedInstanceState );

        // Retaining the instance keeps fields such as mLastPlaybackState, mCurrentMediaDescription
        // and mPendingPlayMediaId across configuration changes, while the view is inflated again.
        setRetainInstance( true );
        return inflater.inflate( R.layout.fragment_fullscreen_player, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        a.a( TAG ).k( "onViewCreated() with: savedInstanceState = [%s]", g_2.J1( savedInstanceState ) );

        super.onViewCreated( view, savedInstanceState );

        if ( mInsetsListener != null )
        {
            o_2.e( view, mInsetsListener );
        }

        // The carousel must be set up before refreshFullscreenView2 and the queue observer run,
        // because updateCarousel and onPlaybackItemChanged2 use mCarouselAdapter and
        // mScrollAdapterWrapper.
        setupCarousel();

        mDisplayAdContainer.setVisibility( View.GONE );

        setupBackgroundSwitcher();


        if ( mActive )
        {
            refreshFullscreenView2();
        }


        // subscribe to changes

        observeChanges();

        // Observing with the view lifecycle owner ties the queue subscription to this view, so a
        // recreated view registers its own observer.
        mPlayerViewModel.getQueue()
            .observe( getViewLifecycleOwner(), this::onQueueChange );
    }


    // =====================================================
    //  ----------------> Transport controls
    // =====================================================

    @Override
    public final void onPlayClicked2( MediaIdentifier mediaId )
    {
        a.a( TAG ).k( "onPlayClicked() with: mediaId = [%s]", mediaId );
        if ( getActivity() == null )
        {
            a.a( TAG ).m( "onPlayClicked: Activity not ready" );
            return;
        }

        // Only media already in the view model's queue repository can be played; unknown
        // identifiers are dropped without setting a pending request.
        QueueItem playedItem = mPlayerViewModel.queueRepository.findQueueItem( mediaId );
        if ( playedItem == null )
        {
            a.a( TAG ).g( "onPlayClicked in FSP but media not ready" );
            return;
        }

        if ( PlaybackUtils.isConnected( ( PlaybackActivity ) getActivity() ) )
        {
            // clear any pending play requests
            mPendingPlayMediaId = null;
            startPlay2( playedItem.getDescription() );
        }
        else
        {
            // remembered and played on the next refresh
            mPendingPlayMediaId = mediaId;
        }
    }

    /**
     * Resets the button when it is bound, then asks the activity's playback to stop;
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public final void stopPlayback()
    {
        if ( mPlayPauseButton != null )
        {
            mPlayPauseButton.reset();
        }

        PlaybackUtils.stop( ( PlaybackActivity ) requireActivity() );
    }


    /**
     * Hands the carousel title and the current queue to playback first if it has no queue yet, so
     * playFromMedia can resolve the item. A failed play falls back to stopPlayback so the button
     * does not stay in a playing state.
     */
    public final void startPlay2( MediaDescriptionCompat mediaDescription )
    {
        a.a( TAG ).k( "startPlay() with: media = [%s]", mediaDescription );
        PlaybackActivity activity = ( PlaybackActivity ) requireActivity();
        if ( !PlaybackUtils.hasQueue( activity ) )
        {
            PlaybackUtils.setQueue( activity, getCarouselTitle(), mPlayerViewModel.getQueue().getValue() );
        }

        if ( !PlaybackUtils.playFromMedia( ( PlaybackActivity ) requireActivity(), mediaDescription ) )
        {
            stopPlayback();
        }
    }


    @Override
    public final void onPlaybackStateUpdate3( PlaybackStateCompat playbackStateCompat )
    {
        a.a( TAG ).k( "onPlaybackStateUpdate() with: update = [%s]", playbackStateCompat );

        // States for other media types are ignored entirely, so they neither overwrite
        // mLastPlaybackState nor touch this screen.
        MediaIdentifier mediaId = PlaybackStateCompatExt.getMediaIdentifier( playbackStateCompat );

        // only process the asked content
        if ( null == mediaId || mediaId.type != getMediaType() )
        {
            return;
        }

        mLastPlaybackState = playbackStateCompat;

        if ( ! mActive || getView() == null )
        {
            return;
        }

        // Skip states move the carousel smoothly to the new active item; every other state only
        // refreshes the play button and equalizer.
        if ( playbackStateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT ||
             playbackStateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS ||
             playbackStateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM )
        {
            onPlaybackItemChanged2( true, ( List < QueueItem > ) mPlayerViewModel.getQueue()
                                                                           .getValue() );
        }
        else
        {
            a.a( TAG ).k( "onPlaybackStateChanged() called, mLastPlaybackStateUpdate = [%s]", mLastPlaybackState );
            updatePlayElements2();
        }
    }


    @Override
    public void onStreamMetadataUpdate2( d.h.h.b< MediaIdentifier, String > streamTitle )
    {
        a.a( TAG ).k( "onStreamMetadataUpdate() with: metadata = [%s]", streamTitle );
        // only process the media we need metadata for
        if ( Objects.equals( getCurrentMediaIdentifier(), streamTitle.a_5 ) )
        {
            setNowPlayingText( streamTitle.b );
        }
    }


    /**
     * Empty or null titles leave the previous text in place. Newlines are replaced by spaces so
     * the text stays on one line, and identical text is not set again.
     */
    public final void setNowPlayingText( String streamTitle )
    {
        if ( !TextUtils.isEmpty( streamTitle ) )
        {
            streamTitle = streamTitle.replaceAll( "\n", " " );
            CharSequence newText = streamTitle;
            if ( !Objects.equals( mNowPlaying.getText(), newText ) )
            {
                mNowPlaying.setText( newText );
            }
        }
    }
}
