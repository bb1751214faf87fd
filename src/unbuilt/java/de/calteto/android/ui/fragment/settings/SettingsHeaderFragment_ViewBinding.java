/*
 * Connects a SettingsHeaderFragment to its inflated view. The constructor looks up each required
 * view by id and assigns the text views to the fragment's fields. It also installs debounced click
 * listeners on the alarm and sleep timer containers, and unbind undoes all of this. The Utils
 * lookups throw if an id is missing or the view has the wrong type.
 */
package de.calteto.android.ui.fragment.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import d.b.a.l_2;

import de.calteto.android.R;

import f.i.a.g_2;

import r.a.a;

public class SettingsHeaderFragment_ViewBinding implements Unbinder
{
    public SettingsHeaderFragment target;

    public View alarmContainer;
    public View sleepTimerContainer;

    @UiThread
    public SettingsHeaderFragment_ViewBinding( final SettingsHeaderFragment target, final View source )
    {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType( source, R.id.title, "field 'mTitleText'", TextView.class );
        target.tvAlarm = Utils.findRequiredViewAsType( source, R.id.alarm, "field 'tvAlarm'", TextView.class );
        target.tvAlarmTimer = Utils.findRequiredViewAsType( source, R.id.alarmTime, "field 'tvAlarmTimer'", TextView.class );
        Utils.findRequiredViewAsType( source, R.id.sleepTimer, "field 'tvSleeptimer'", TextView.class );
        target.tvSleeptimerTime = Utils.findRequiredViewAsType( source, R.id.sleepTimerTime, "field 'tvSleeptimerTime'", TextView.class );

        View view;
        view = Utils.findRequiredView( source, R.id.alarmContainer, "method 'alarmClicked'" );
        alarmContainer = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap runs doClick once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View v )
            {
                // Logs through a.a with the header tag. If the fragment still has a view, its root
                // view and the alarmClockFragment id go to l_2.j_2.E0(...).f with g_2.c0().
                a.a( SettingsHeaderFragment.TAG ).a( "alarmClicked() called" );

                if ( target.getView() != null )
                {
                    l_2.j_2.E0( target.getView() ).f( R.id.alarmClockFragment, null, g_2.c0() );
                }
            }
        } );
        view = Utils.findRequiredView( source, R.id.sleepTimerContainer, "method 'sleepTimerClicked'" );
        sleepTimerContainer = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( final View v )
            {
                a.a( SettingsHeaderFragment.TAG ).a( "sleepTimerClicked() called" );

                if ( target.getView() != null )
                {
                    l_2.j_2.E0( target.getView() ).f( R.id.sleeptimerFragment, null, g_2.c0() );
                }
            }
        } );
    }

    /**
     * target is cleared first, so a second call throws. The fragment fields and the container
     * listeners are then set to null, and this binding no longer holds the destroyed view.
     */
    @CallSuper
    @Override
    public void unbind()
    {
        final SettingsHeaderFragment target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mTitleText = null;
        target.tvAlarm = null;
        target.tvAlarmTimer = null;
        target.tvSleeptimerTime = null;

        alarmContainer.setOnClickListener( null );
        alarmContainer = null;
        sleepTimerContainer.setOnClickListener( null );
        sleepTimerContainer = null;
    }
}
