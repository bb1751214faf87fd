/*
 * Reports a screen view to ScreenTracker when the fragment is resumed, but only if getScreenInfo
 * returns non-null info and a value read from the fragment's view matches the destination of the
 * MainActivity's current section. onResume triggers the check, and since onScreenVisibleToUser is
 * public, other code can trigger it again later.
 */
package de.calteto.android.ui.fragment;

import androidx.annotation.Nullable;

import de.calteto.android.interfaces.host.FullScreenPlayerHost;
import de.calteto.android.tracking.ScreenInfo;
import de.calteto.android.tracking.ScreenInfoFactory;
import de.calteto.android.tracking.ScreenTracker;
import de.calteto.android.ui.MainActivity;

import e.b.a.p_2;

/**
 * Base class for toolbar screens that report their screen when they become visible to the user.
 */
public abstract class ToolbarScreenFragment extends ToolbarFragment implements FullScreenPlayerHost
{
    @Nullable
    public ScreenInfo getScreenInfo()
    {
        return ScreenInfoFactory.create( this );
    }

    @Override
    public final void onScreenVisibleToUser()
    {
        // A call that arrives while the fragment is not resumed reports nothing.
        if ( this.isResumed() )
        {
            final ScreenInfo screenInfo = getScreenInfo();
            // The activity is cast to MainActivity, so this check requires that host.
            if ( screenInfo != null
                    && ( p_2.j_2.a( requireView() ).d().j == ( ( MainActivity ) requireActivity() ).getCurrentSection().destinationId ) )
            {
                ScreenTracker.trackScreen( requireActivity(), screenInfo, this.getClass().getSimpleName(), false );
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        onScreenVisibleToUser();
    }
}
