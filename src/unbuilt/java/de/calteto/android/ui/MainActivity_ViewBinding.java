/*
 * Binds MainActivity's bottom navigation view and sleep-timer info view from the inflated layout,
 * and makes a click on the sleep-timer view open the sleep-timer destination. The constructor
 * assigns the activity's fields. unbind clears those fields and the click listener, and throws if
 * it is called a second time.
 */
package de.calteto.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.calteto.android.R;

import e.c.b;
import e.c.c_2;

import lib.radio.core.ui.navigation.MainNavigator;

public class MainActivity_ViewBinding implements Unbinder
{
    public MainActivity target;

    public View viewSleeptimerInfo;

    public MainActivity_ViewBinding( MainActivity target, View source )
    {
        this.target = target;

        target.mBottomNavView = c_2.d( source, R.id.bottom_nav_view, "field 'mBottomNavView'", BottomNavigationView.class );
        View view = c_2.c( source, R.id.sleeptimer_info, "field 'mSleeptimerInfo' and method 'gotoSleeptimer'" );
        target.mSleeptimerInfo = c_2.a( view, R.id.sleeptimer_info, "field 'mSleeptimerInfo'", TextView.class );
        // The view is kept here so that unbind can detach its listener after the activity's field
        // has been cleared.
        viewSleeptimerInfo = view;
        view.setOnClickListener( new b()
        {
            @Override
            public void a( View clickedView )
            {
                // The navigator is read at click time rather than bind time, so one set after
                // binding is used; while it is null a click does nothing.
                MainNavigator navigator = target.navigator;
                if ( navigator != null )
                {
                    navigator.navigateTo( R.id.sleeptimerFragment, null, true );
                }
            }
        });
    }

    @Override
    public void unbind(  )
    {
        MainActivity target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        // target is cleared first so that a second unbind call hits the exception above.
        this.target = null;

        target.mBottomNavView = null;
        target.mSleeptimerInfo = null;

        viewSleeptimerInfo.setOnClickListener(null);
        viewSleeptimerInfo = null;
    }
}
