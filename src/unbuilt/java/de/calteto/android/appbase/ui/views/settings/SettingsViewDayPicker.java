package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import alarm.DayPickerListener;

import de.calteto.android.prime.R;

import java.util.Objects;

import k0.c_2;

import styleables.Styleables;

import utils.AttributeUtils;
import utils.TimeUtils;

import widgets.DayToggleView;

/**
 * A settings row that inflates the alarm day-picker layout and fills its dayContainer with one
 * toggle per entry from TimeUtils.getWeekDays(). Each toggle is labelled with the first letter of
 * the day's name. A click reports that day's number to the listener set through setListener, and
 * clicks before a listener is set do nothing.
 */
public class SettingsViewDayPicker extends FrameLayout
{
    public Context context;
    public DayPickerListener listener;
    public ViewGroup dayContainer;

    public SettingsViewDayPicker( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        this.context = context;

        // Inflate and add child views
        View root = LayoutInflater.from( getContext() ).inflate(
                R.layout.settings_alarm_day_picker, this, true );

        AttributeUtils.obtainAttributes( this.context, attrs, Styleables.SETTINGS_VIEW_DAY_PICKER, array -> {
        } );

        dayContainer = root.findViewById( R.id.dayContainer );

        // If the layout has no dayContainer, no toggles are added.
        if( dayContainer != null )
        {
            for( c_2< Integer, String > day : TimeUtils.getWeekDays() )
            {
                // Each entry's first value is the day number and its second the name; a null in
                // either throws here.
                @NonNull
                final int dayInt = Objects.requireNonNull( day.a );
                @NonNull
                final String dayName = Objects.requireNonNull( day.b );

                DayToggleView dayView = new DayToggleView( context );
                // Only the first character is shown, so a name of "Monday" becomes "M"; an empty
                // name would throw.
                dayView.setText( dayName.substring( 0, 1 ) );
                dayView.setTextAppearance( context, R.style.AlarmClockDaysPicker );
                dayView.setBackground( b0.a_2.getDrawable( context, R.drawable.day_picker_selector ) );
                dayView.setGravity( Gravity.CENTER );

                // Each toggle wraps its content and gets an end margin of grid_4dp to space the
                // row.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT );
                params.setMarginEnd( getResources().getDimensionPixelSize( R.dimen.grid_4dp ) );
                dayView.setLayoutParams( params );

                // dayInt is captured per iteration, so each toggle reports its own day.
                dayView.setOnClickListener( clickedView -> {
                    if( listener != null )
                    {
                        listener.onDayClicked( dayInt );
                    }
                } );

                dayContainer.addView( dayView );
            }
        }
    }

    public void setListener( @NonNull DayPickerListener newListener )
    {
        // Replaces any earlier listener; only one receives clicks.
        listener = newListener;
    }
}
