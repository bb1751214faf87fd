package de.calteto.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import de.calteto.android.R;
import de.calteto.android.core.util.helper.Utils;
import de.calteto.android.interfaces.host.FullScreenPlayerHost;
import de.calteto.android.interfaces.listener.BackHandler;
import de.calteto.android.ui.NavHostFrame;
import de.calteto.android.ui.fragment.search.SearchFragment;
import de.calteto.android.ui.fragment.search.SearchResultTabsFragment;

import e.h.a.s_2;
import e.u.i_2;
import e.u.j_2;
import e.u.j_2$a;
import e.u.o_2;

import s.a.a;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Fragment that hosts a sub navigation graph.
 */
public abstract class SubHostFragment extends ToolbarFragment
{
    /**
     * The nav controller stays null until onViewCreated, so every navigation method must check it
     * before use.
     */
    public static final String TAG = SubHostFragment.class.getSimpleName();

    public NavController navController;
    public int rootId;
    public NavHostFrame navHostFrame;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_sub_host_no_toolbar, container, false );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // requireNonNull throws here if the layout has no fragment under nav_host_sub_fragment.
        navHostFrame = ( NavHostFrame ) getChildFragmentManager().b( R.id.nav_host_sub_fragment );
        navController = Objects.requireNonNull( navHostFrame ).m();
    }

    //<editor-fold desc="Public interface">
    /**
     * Navigates to the given destination whenever a current destination exists, even if it is
     * the destination itself.
     *
     * @param destinationId The desired destination for this section.
     * @param bundle Parameters to pass along.
     * @param animate Whether or not to use animations when changing the section.
     */
    public void goToDestinationNoCheck( int destinationId, Bundle bundle, boolean animate )
    {
        if ( navController == null )
        {
            a.a( TAG ).c( "goToDestination: Host not initialised, cannot navigate yet" );
            return;
        }

        // Unlike goToDestination, this navigates even when destinationId is the one already shown.
        // If b() is null, the bundle's tab is applied instead.
        if ( navController.b() != null )
        {
            navigateWithAnimation( destinationId, bundle, animate );
        }
        else if ( bundle != null )
        {
            applyInitialTab( bundle );
        }
    }

    /**
     * Navigates to the given destination unless it is already the current one. Otherwise the
     * initial tab of the bundle is applied.
     *
     * @param destinationId The desired destination for this section.
     * @param bundle Parameters to pass along.
     * @param animate Whether or not to use animations when changing the section.
     */
    public void goToDestination( int destinationId, Bundle bundle, boolean animate )
    {
        if (navController == null)
        {
            a.a( TAG ).c( "goToDestination: Host not initialised, cannot navigate yet" );
            return;
        }

        // If b() already has c equal to destinationId, nothing is pushed and only the bundle's tab
        // is applied. Re-selecting the current section therefore doesn't stack a duplicate
        // destination.
        if ( navController.b() != null && navController.b().c != destinationId )
        {
            navigateWithAnimation( destinationId, bundle, animate );
        }
        else if ( bundle != null )
        {
            applyInitialTab( bundle );
        }
    }

    public final void navigateWithAnimation( int destinationId, Bundle bundle, boolean animate )
    {
        final o_2 navOptions = animate ? Utils.defaultNavOptions() : null;
        if ( bundle == null )
        {
            bundle = new Bundle();
        }
        // This always writes the flag into the caller's bundle: animate false stores true. Only a
        // null bundle gets a fresh one.
        bundle.putBoolean( "BUNDLE_KEY_WITHOUT_ANIMATION", !animate );
        navController.a( destinationId, bundle, navOptions );
    }

    public final void applyInitialTab( @NonNull Bundle bundle )
    {
        // return right away if there's no context, no initial tab or no child fragments
        int initialTab = bundle.getInt( "BUNDLE_KEY_INITIAL_TAB", 0 );
        // A tab of 0 is treated as "no initial tab", so tab 0 is never selected through this path.
        if ( getContext() == null
                || initialTab == 0
                || getChildFragmentManager().m().isEmpty() )
        {
            return;
        }

        // Only the first child of this host is searched, and then that child's own children.
        Fragment secondLevelFragment = ( Fragment ) getChildFragmentManager().m().get( 0 );
        final List<Fragment> fragments = secondLevelFragment.getChildFragmentManager().m();

        for ( Fragment fragment : fragments )
        {
            if ( fragment instanceof SearchFragment )
            {
                Fragment searchResultTabsFragment = fragment.getChildFragmentManager().b( SearchResultTabsFragment.TAG );
                if ( searchResultTabsFragment != null )
                {
                    ( ( ViewPagerFragment ) searchResultTabsFragment ).selectTab( initialTab );
                }

                String searchTerm = bundle.getString( "BUNDLE_KEY_SEARCH_TERM", null );
                if ( searchTerm != null )
                {
                    ( ( SearchFragment ) fragment ).setSearchTerm( searchTerm );
                }
                // A SearchFragment doesn't end the loop, so a ViewPagerFragment found later still
                // gets the tab. The first ViewPagerFragment ends the search and later ones are
                // left alone.
                continue;
            }
            if ( fragment instanceof ViewPagerFragment )
            {
                ( ( ViewPagerFragment ) fragment ).selectTab( initialTab );
                return;
            }
        }
    }

    /**
     * The section of this sub-host.
     *
     * @return The section
     */
    public abstract Section getSection();

    /**
     * Sets the given rootId as start destination of the sub navigation graph.
     *
     * @param rootId The rootId of this section.
     */
    public void setupSubNavigation( @IdRes int rootId )
    {
        a.a( TAG ).d( "setupSubNavigation() with: rootId = [%d]", rootId );

        this.rootId = rootId;

        // navController must already be set by onViewCreated, or this throws.
        final j_2 navGraph = navController.d();

        // rootId goes into j and k is cleared, then the graph is passed back through a(navGraph,
        // null).
        navGraph.j = this.rootId;
        navGraph.k = null;
        navController.a( navGraph, null );
    }

    /**
     * Get the first child fragment of the nav host.
     *
     * @return The current fragment or {@code null}.
     */
    public final FullScreenPlayerHost getCurrentChildFragment()
    {
        if ( navHostFrame != null && navHostFrame.isAdded() )
        {
            // get(0) assumes the added host has at least one child; with none it throws.
            Fragment fragment = ( Fragment ) navHostFrame.getChildFragmentManager().m().get( 0 );
            if ( fragment instanceof FullScreenPlayerHost )
            {
                return ( ( FullScreenPlayerHost ) fragment );
            }
        }
        return null;
    }

    public boolean isAtRoot()
    {
        // When b() is null this returns false.
        return navController.b() != null ? ( rootId == navController.b().c ) : false;
    }

    public void onPrimaryFragmentBack()
    {
        FullScreenPlayerHost child = getCurrentChildFragment();
        if ( child instanceof BackHandler )
        {
            ( ( BackHandler ) child ).onBack();
        }
    }

    /**
     * Will do nothing if we're at the root of this section.
     *
     * @return {@code true} if a back was performed, {@code false} otherwise.
     */
    public boolean popBackIfPossible()
    {
        a.a( TAG ).d( "popBackIfPossible() on [%s] called, destionation [%s]", this, navController.b() );
        // Short-circuits, so e() is never called at the root and the root entry is never popped
        // here.
        return !isAtRoot() && navController.e();
    }

    /**
     * Pop back until we reach the root destination
     */
    public void popToRoot()
    {
        a.a( TAG ).d( "popToRoot() on [%s] called", this );

        NavController navController = this.navController;
        if ( navController != null )
        {
            // Before setupSubNavigation runs, rootId is still 0.
            navController.a( rootId, false );
        }
    }

    /**
     * Notifies the current child that it is visible to the user.
     */
    public final void refreshCurrentChild()
    {
        final FullScreenPlayerHost childFragment = getCurrentChildFragment();
        if ( childFragment != null )
        {
            childFragment.onScreenVisibleToUser();
        }
    }

    /**
     * Navigates up. With only one destination on the back stack the parent destination is
     * opened through a deep link in a new task and the current activity is finished.
     */
    public void navigateUpWithDeepLink()
    {
        NavController navController = this.navController;
        if ( navController != null )
        {
            // The deep-link path is taken only when c() is exactly 1. Any other count just calls
            // e().
            if ( navController.c() == 1 )
            {
                i_2 destination = navController.b();
                int destinationId = destination.c;
                j_2 parent = destination.b;
                // Walks up the parents until one has j different from the id reached from below.
                // If there is no such parent, nothing happens.
                while ( parent != null )
                {
                    if ( parent.j != destinationId )
                    {
                        Context context = navController.a_4;
                        Intent intent;
                        if ( context instanceof Activity )
                        {
                            // From an Activity, the same activity class is relaunched. Otherwise
                            // the package launch intent is used, or an empty Intent if there is
                            // none.
                            intent = new Intent( context, context.getClass() );
                        }
                        else
                        {
                            intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
                            if ( intent == null )
                            {
                                intent = new Intent();
                            }
                        }
                        // The target is opened as a fresh task that replaces the existing one.
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );

                        final j_2 graph = navController.d();
                        int parentId = parent.c;
                        if ( graph != null )
                        {
                            // breadth-first search for the parent destination in the graph
                            ArrayDeque<i_2> deque = new ArrayDeque<>();
                            deque.add( graph );
                            i_2 found = null;
                            while ( !deque.isEmpty() && found == null )
                            {
                                i_2 node = deque.poll();
                                if ( node.c == parentId )
                                {
                                    found = node;
                                    // found is now set, so the loop ends.
                                    continue;
                                }
                                if ( node instanceof j_2 )
                                {
                                    Iterator iterator = new j_2$a( ( j_2 ) node );
                                    while ( iterator.hasNext() )
                                    {
                                        deque.add( ( i_2 ) iterator.next() );
                                    }
                                }
                            }
                            // A parentId that can't be reached from the graph throws.
                            if ( found == null )
                            {
                                String name = i_2.a( context, parentId );
                                throw new IllegalArgumentException( "navigation destination " + name
                                        + " is unknown to this NavController" );
                            }
                            intent.putExtra( "android-support-nav:controller:deepLinkIds", found.a() );
                        }
                        // With a null graph no ids were written, so this always throws in that
                        // case.
                        if ( intent.getIntArrayExtra( "android-support-nav:controller:deepLinkIds" ) == null )
                        {
                            if ( graph == null )
                            {
                                throw new IllegalStateException( "You must call setGraph() before constructing the deep link" );
                            }
                            throw new IllegalStateException( "You must call setDestination() before constructing the deep link" );
                        }

                        s_2 taskStackBuilder = new s_2( context );
                        // A copy is added, so the extras put on the builder's intents below don't
                        // reach the intent itself.
                        taskStackBuilder.a( new Intent( intent ) );
                        // Every intent in the builder carries the original intent under the
                        // deep-link key.
                        for ( int i = 0; i < taskStackBuilder.a_4.size(); i++ )
                        {
                            taskStackBuilder.a_4.get( i ).putExtra( "android-support-nav:controller:deepLinkIntent", intent );
                        }
                        taskStackBuilder.b();

                        // The current activity is finished, so only the new task remains.
                        Activity activity = navController.b_3;
                        if ( activity != null )
                        {
                            activity.finish();
                        }
                        return;
                    }
                    destinationId = parent.c;
                    parent = parent.b;
                }
                return;
            }
            navController.e();
        }
    }

    /**
     * Each section maps to the destination id its sub-host starts at. ToolbarScreenFragment
     * compares against this id before tracking.
     */
    public enum Section
    {
        HOME( R.id.homeFragment ),
        STATION( R.id.radioFragment ),
        PODCAST( R.id.podcastFragment ),
        SEARCH( R.id.searchFragment );

        public final int destinationId;

        Section( int destinationId )
        {
            this.destinationId = destinationId;
        }

    }
    //</editor-fold>
}
