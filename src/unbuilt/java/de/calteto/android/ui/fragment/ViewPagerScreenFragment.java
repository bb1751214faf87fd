/*
 * A module list screen inside a view pager that delays its visibility notification after each
 * resume and registers itself as a listener on its children. Each resume stores a timestamp and
 * posts a 200 ms check, which calls onScreenVisibleToUser only if no later resume has replaced
 * that timestamp. Added children that supply an initial tab or need a module host are given this
 * fragment as their listener, and restoreInitialTab passes the tab from a bundle to the parent
 * ViewPagerFragment.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.calteto.android.core.util.helper.Utils;
import de.calteto.android.interfaces.InitialTabSource;
import de.calteto.android.interfaces.ModuleHostAware;
import de.calteto.android.interfaces.host.FullScreenPlayerHost;
import de.calteto.android.interfaces.host.PlayerMenuHost;
import de.calteto.android.interfaces.listener.InitialTabListener;
import de.calteto.android.interfaces.listener.ModuleHostListener;

import s.a.a;

/**
 * Base class for module list screens shown inside a {@link ViewPagerFragment}.
 */
public abstract class ViewPagerScreenFragment extends ModuleListFragment implements PlayerMenuHost,
        FullScreenPlayerHost, InitialTabListener, ModuleHostListener
{
    /**
     * Holds the time of the latest resume. Each posted callback compares its own copy against this
     * field.
     */
    public long resumeTimestamp;

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        a.a( ModuleListFragment.TAG ).d(
                "onViewCreated() with: savedInstanceState = [%s]",
                Utils.bundleToString(savedInstanceState) );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Only the most recent resume notifies the screen as visible after the delay
        if ( getView() != null )
        {
            // For example, resumes at 1000 and 1100 ms post two checks. The first sees 1000 !=
            // 1100 and does nothing, so only the second notifies. With no view, nothing is posted.
            final long timestamp = resumeTimestamp = System.currentTimeMillis();
            getView().postDelayed(
                    () ->
                    {
                        if ( timestamp == resumeTimestamp )
                        {
                            a.a( ModuleListFragment.TAG )
                                    .a( "onResume calling onScreenVisibleToUser" );

                            onScreenVisibleToUser();
                        }
                    },
                    200L
            );
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        a.a( ModuleListFragment.TAG ).d( "onPause() called" );
    }

    @Override
    public void onChildFragmentAdded(  int containerId, Fragment child, String tag )
    {
        super.onChildFragmentAdded( containerId, child, tag );

        // Children get this fragment as their listener when they are added, so their tab and
        // module-host callbacks reach it.
        if ( child instanceof InitialTabSource)
        {
            (( InitialTabSource ) child).setInitialTabListener( this );
        }

        if ( child instanceof ModuleHostAware)
        {
            (( ModuleHostAware ) child).setModuleHostListener( this );
        }
    }

    @Override
    public void restoreInitialTab( @NonNull Bundle bundle )
    {
        // Nothing happens if the parent is not a ViewPagerFragment. A bundle without the key
        // selects tab 0.
        if ( getParentFragment() instanceof ViewPagerFragment)
        {
            (( ViewPagerFragment) getParentFragment() )
                    .selectTab( bundle.getInt( "BUNDLE_KEY_INITIAL_TAB" ) );
        }
    }
}
