/*
 * Drives a full-screen player shown in a sliding-up panel. A two-page ViewPager holds
 * FullscreenPlayerFragment pages: page 0 for stations and page 1 for every other media type. The
 * constructor binds views, creates the pager adapter and registers a panel listener, then observes
 * the repository's playback state and switches pages when the playing media type changes. The
 * panel listener fades the bottom navigation as the panel slides and tells the pages whether they
 * are on screen. playerEnabled gates most operations, and pagerAdapter must exist before insets
 * can be applied or the current page fetched.
 */
package de.calteto.android.ui.logic;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.b.a.i_2;
import d.h.i.o_2;
import d.h.i.x;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.fragment.FullscreenPlayerFragment;

import app.core.common.player.adapter.PlayerPagerAdapter;
import app.core.common.data.MediaRepository;

import r.a.a;

public class FullScreenPlayerController
{
    @BindView( R.id.fsp_view_pager )
    public ViewPager             mViewPager;
    @BindView( R.id.bottom_nav_view )
    public BottomNavigationView  mBottomNavigationView;
    @BindView( R.id.sliding_layout )
    public SlidingUpPanelLayout  mSlidingUpPanelLayout;
    @BindView( R.id.container_players )
    public LinearLayout mPlayerScreenContainer;

    /**
     * The handle returned by ButterKnife.bind, kept so the bindings can be released later.
     */
    public final Unbinder         unbinder;
    public final MediaRepository  viewModel;
    /**
     * Created in initViewPager; applyWindowInsets and getCurrentFragment check it for null before
     * use.
     */
    public PlayerPagerAdapter     pagerAdapter;
    /**
     * Set to true in the constructor. When false, collapse, isExpanded, getCurrentFragment,
     * setFullscreenType and onPanelSlide do nothing, or return false or null.
     */
    public boolean                playerEnabled;

    public FullScreenPlayerController( i_2 activity,
                                      MediaRepository viewModel )
    {
        this.viewModel = viewModel;

        a.a( "FullScreenPlayerController" ).k( "FullScreenPlayerController:init" );

        // Views must be bound before initViewPager and initSlidingLayout, because both use the
        // bound fields.
        unbinder = ButterKnife.bind( this, activity );
        playerEnabled = true;

        initViewPager( activity.getSupportFragmentManager() );
        initSlidingLayout();

        // The observer is registered last, once the pager and its adapter exist; null states are
        // ignored.
        this.viewModel.getPlaybackState().observe( activity, state ->
        {
            if ( state != null )
            {
                setFullscreenType( state );
            }
        } );
    }

    /**
     * Stores the insets on each existing page and passes them to o_2.e with the page's view when
     * it has one. A page without a view yet only keeps the stored value. Null insets, or a call
     * before the adapter exists, leave everything unchanged.
     */
    public void applyWindowInsets( x insets )
    {
        if ( insets == null || pagerAdapter == null )
        {
            return;
        }

        // the player pager holds two pages
        for ( int i = 0; i < 2; i++ )
        {
            Fragment fragment = pagerAdapter.getFragment( mViewPager, i );
            if ( fragment != null )
            {
                // Every page is cast to FullscreenPlayerFragment, so the adapter must supply only
                // that type.
                FullscreenPlayerFragment playerFragment = ( FullscreenPlayerFragment ) fragment;
                playerFragment.insetsListener = insets;
                if ( playerFragment.getView() != null )
                {
                    o_2.e( playerFragment.getView(), playerFragment.insetsListener );
                }
            }
        }
    }

    private void initViewPager( FragmentManager fragmentManager )
    {
        a.a( "FullScreenPlayerController" ).k( "initViewPager" );
        pagerAdapter = new PlayerPagerAdapter( fragmentManager );
        mViewPager.setAdapter( pagerAdapter );
    }

    private void initSlidingLayout()
    {
        PlayerPanelSlideListener listener = new PlayerPanelSlideListener();
        // The listener is added to mSlidingUpPanelLayout.D while holding that object's monitor.
        synchronized ( mSlidingUpPanelLayout.D )
        {
            mSlidingUpPanelLayout.D.add( listener );
        }
        // The player container starts disabled.
        mPlayerScreenContainer.setEnabled( false );

        a.a( "FullScreenPlayerController" ).k( "initSlidingLayout panelState = [%s], panelHeight = [%s]",
                mSlidingUpPanelLayout.getPanelState(),
                mSlidingUpPanelLayout.getPanelHeight() );
    }

    public void collapse()
    {
        a.a( "FullScreenPlayerController" ).k( "collapseFullScreenPlayer" );

        // Nothing happens while the player is disabled.
        if ( playerEnabled )
        {
            mSlidingUpPanelLayout.setPanelState( SlidingUpPanelLayout.PanelState.COLLAPSED );
        }
    }

    public final FullscreenPlayerFragment getCurrentFragment()
    {
        int currentItem = mViewPager.getCurrentItem();
        // Returns null without an adapter, while disabled, or when the current index is 2 or more;
        // with current item 1 it returns page 1.
        return pagerAdapter != null && 2 > currentItem && playerEnabled
                ? ( FullscreenPlayerFragment ) pagerAdapter.getFragment( mViewPager, currentItem )
                : null;
    }

    public boolean isExpanded()
    {
        return playerEnabled && mSlidingUpPanelLayout.getPanelState()
                .equals( SlidingUpPanelLayout.PanelState.EXPANDED );
    }

    public final void notifyPanelVisible( SlidingUpPanelLayout.PanelState newState )
    {
        a.a( "FullScreenPlayerController" ).k( "notifyFragmentPanelBecomesVisible() with: newState = [%s]",
                newState );

        FullscreenPlayerFragment currentFragment = getCurrentFragment();
        // Visibility flags are updated even when getCurrentFragment returned null, for example
        // while disabled.
        updateFragmentVisibility( mViewPager.getCurrentItem() );

        // Only DRAGGING or EXPANDED makes the current page refresh and get the visible notice; a
        // COLLAPSED state just updates the flags.
        if ( currentFragment != null && ( newState == SlidingUpPanelLayout.PanelState.DRAGGING
                || newState == SlidingUpPanelLayout.PanelState.EXPANDED ) )
        {
            currentFragment.refreshFullscreenView();
            currentFragment.notifyVisible();
        }
    }

    public final void setFullscreenType( PlaybackStateCompat playbackState )
    {
        MediaIdentifier id = PlaybackStateCompatExt.getMediaIdentifier( playbackState );
        if ( !playerEnabled || id == null )
        {
            return;
        }
        // STATION maps to page 0 and every other type to page 1: if page 1 shows and a station
        // starts, the pager moves to page 0.
        int index = id.type == MediaType.STATION ? 0 : 1;

        int current = mViewPager.getCurrentItem();
        a.a( "FullScreenPlayerController" ).k( "setFullscreenToType() with: playbackState = [%s], " +
                        "current = [%s]," +
                        " desired = [%s]",
                playbackState,
                current,
                index );
        if ( current != index )
        {
            mViewPager.setCurrentItem( index );
            // With the panel already open, the newly selected page has to be told it is visible,
            // since no panel state change will follow.
            if ( mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED )
            {
                notifyPanelVisible( SlidingUpPanelLayout.PanelState.EXPANDED );
            }
        }
    }

    /**
     * Marks the page at index as shown and every other page as not shown, sending each of those
     * pages notifyNotVisible. An index of -1 matches no page, so all pages are hidden; the loop
     * runs over the adapter's page count.
     */
    public final void updateFragmentVisibility( int index )
    {
        if ( mViewPager != null && mViewPager.getAdapter() != null )
        {
            for ( int i = 0; i < mViewPager.getAdapter().getCount(); i++ )
            {
                Fragment f = ( ( PlayerPagerAdapter ) mViewPager.getAdapter() ).getFragment( mViewPager, i );
                if ( f instanceof FullscreenPlayerFragment )
                {
                    if ( i == index )
                    {
                        ( ( FullscreenPlayerFragment ) f ).shownInPanel = true;
                    }
                    else
                    {
                        FullscreenPlayerFragment playerFragment = ( FullscreenPlayerFragment ) f;
                        playerFragment.shownInPanel = false;
                        playerFragment.notifyNotVisible();
                    }
                }
            }
        }
    }

    public class PlayerPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener
    {
        @Override
        public void onPanelSlide( View panel, float slideOffset )
        {
            if ( playerEnabled )
            {
                // The bottom navigation fades as the panel opens: offset 0 gives alpha 1, offset
                // 0.25 gives 0.75, and offset 1 gives 0, where the view is also removed with GONE.
                mBottomNavigationView.setAlpha( 1 - slideOffset );

                if ( slideOffset >= 1f )
                {
                    mBottomNavigationView.setVisibility( View.GONE );
                }
                else if ( mBottomNavigationView.getVisibility() != View.VISIBLE )
                {
                    mBottomNavigationView.setVisibility( View.VISIBLE );
                }
            }
        }

        @Override public void onPanelStateChanged( View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState )
        {
            a.a( "FullScreenPlayerController" ).k( "onPanelStateChanged() called with: previousState = [%s], newState = [%s]",
                    previousState,
                    newState );
            if ( newState == SlidingUpPanelLayout.PanelState.ANCHORED )
            {
                // The anchored state is not kept: an anchored panel is collapsed right away,
                // provided the player is enabled.
                collapse();
            }
            else if ( previousState == SlidingUpPanelLayout.PanelState.EXPANDED
                    || previousState == SlidingUpPanelLayout.PanelState.DRAGGING
                    || previousState == SlidingUpPanelLayout.PanelState.ANCHORED
                    || newState == SlidingUpPanelLayout.PanelState.COLLAPSED || !playerEnabled )
            {
                // Leaving EXPANDED, DRAGGING or ANCHORED only matters when the new state is
                // COLLAPSED, which hides every page. DRAGGING to EXPANDED therefore sends no
                // notice; the page was already told on COLLAPSED to DRAGGING.
                if ( newState == SlidingUpPanelLayout.PanelState.COLLAPSED )
                {
                    updateFragmentVisibility( -1 );
                }
            }
            else
            {
                // Reached only while enabled and moving out of a state other than EXPANDED,
                // DRAGGING or ANCHORED into a state other than COLLAPSED, such as COLLAPSED to
                // DRAGGING.
                notifyPanelVisible( newState );
            }
        }
    }
}
