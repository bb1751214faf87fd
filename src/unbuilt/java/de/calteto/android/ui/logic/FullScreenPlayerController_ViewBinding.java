/*
 * Fills the four views that FullScreenPlayerController declares with @BindView from the source
 * view, and clears them in unbind. It implements Unbinder directly, so unlike the fragment binding
 * there are no superclass bindings to create or release. target marks whether the binding is live,
 * so a second unbind throws IllegalStateException.
 */
package de.calteto.android.ui.logic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.calteto.android.R;

import e.c.c_2;

public class FullScreenPlayerController_ViewBinding implements Unbinder
{
    public FullScreenPlayerController target;

    public FullScreenPlayerController_ViewBinding( FullScreenPlayerController target, View source )
    {
        super();

        this.target = target;

        // Each field gets the result of c_2.d for its layout id and expected class; the quoted
        // text names the field.
        target.mViewPager = c_2.d( source, R.id.fsp_view_pager, "field 'mViewPager'", ViewPager.class );
        target.mBottomNavigationView =
                c_2.d( source, R.id.bottom_nav_view, "field 'mBottomNavigationView'", BottomNavigationView.class );
        target.mSlidingUpPanelLayout =
                c_2.d( source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class );
        target.mPlayerScreenContainer =
                c_2.d( source, R.id.container_players, "field 'mPlayerScreenContainer'", LinearLayout.class );
    }

    @Override
    public void unbind()
    {
        FullScreenPlayerController target = this.target;

        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }

        // Nulling target first makes any repeated unbind call fail at the check above.
        this.target = null;

        // From here on, controller methods that read these fields, such as collapse, isExpanded or
        // the panel listener callbacks, must not run.
        target.mViewPager = null;
        target.mBottomNavigationView = null;
        target.mSlidingUpPanelLayout = null;
        target.mPlayerScreenContainer = null;
    }
}
