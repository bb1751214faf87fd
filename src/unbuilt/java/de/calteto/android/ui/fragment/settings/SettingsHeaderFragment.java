/*
 * Shows the settings header: a welcome line, the alarm state and the time left on the sleep timer.
 * onViewCreated subscribes updateAlarm to the alarm setting and updateSleepTimer to the media
 * repository's sleep timer millis. Both subscriptions are tied to the view lifecycle, so updates
 * stop when the view is destroyed. injectDependencies must run first, since mediaRepository is
 * read without a null check. SettingsHeaderFragment_ViewBinding assigns the text views and sets up
 * the two click targets.
 */
package de.calteto.android.ui.fragment.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.core.data.shared.Resource;
import app.common.core.data.time.TimeFormatter;
import app.common.core.di.AppComponent;
import app.common.core.di.ComponentProvider;
import app.common.core.ui.fragment.BaseFragment;
import app.common.core.viewmodel.MediaRepository;
import app.common.core.viewmodel.StationSelectionViewModel;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.models.AlarmClockSetting;

import f.i.a.g_2;

import java.util.concurrent.TimeUnit;

public class SettingsHeaderFragment extends BaseFragment
{
    public static final String TAG = SettingsHeaderFragment.class.getSimpleName();

    @BindView(R.id.title)
    public TextView mTitleText;

    @BindView(R.id.alarm)
    public TextView tvAlarm;
    @BindView(R.id.alarmTime)
    public TextView tvAlarmTimer;

    @BindView(R.id.sleepTimerTime)
    public TextView tvSleeptimerTime;

    public StationSelectionViewModel stationSelectionViewModel;
    public MediaRepository mediaRepository;

    @Override
    public void injectDependencies( final ComponentProvider componentProvider )
    {
        final AppComponent appComponent = ( AppComponent ) componentProvider;
        stationSelectionViewModel = appComponent.stationSelectionViewModelProvider.get();
        mediaRepository = appComponent.mediaRepositoryProvider.get();
    }

    /**
     * A resource without data changes nothing and leaves the previous text in place. The label
     * gets the playable title on a second line only when the alarm is active and has a title. The
     * time text is empty while the alarm is inactive.
     */
    public void updateAlarm( Resource< AlarmClockSetting > alarm )
    {
        if ( alarm.data != null )
        {
            final AlarmClockSetting setting = alarm.data;
            final boolean isSet = setting.isActive();
            final String playableTitle = setting.getPlayableTitle();


            final Resources resources = getResources();
            if ( isSet && playableTitle != null )
            {
                final String alarmText = getString( R.string.word_alarm ) + "\n" + playableTitle;
                final SpannableString alarmSpannable = new SpannableString( alarmText );

                // the playable title below the line break is shown in a lighter color
                alarmSpannable.setSpan( new ForegroundColorSpan( resources.getColor( R.color.colorWhiteTransparent ) ), alarmText.indexOf( '\n' ), alarmText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                tvAlarm.setText( alarmSpannable );
            }
            else
            {
                tvAlarm.setText( getString( R.string.word_alarm ) );
            }

            boolean isActive = setting.isActive();
            int alarmHour = setting.getHour();
            int alarmMinute = setting.getMinute();

            if ( !isActive )
            {
                tvAlarmTimer.setText( "" );
            }
            else
            {
                // The hour and minute are formatted with the flag set to true, after the
                // g_2.Z(getContext()) argument.
                String alarmTimerText = TimeFormatter.formatTime( g_2.Z( getContext() ), alarmHour, alarmMinute, true );
                tvAlarmTimer.setText( alarmTimerText );
            }
        }
    }

    /**
     * The isAdded guard keeps getContext and resources from being used while the fragment is
     * detached. Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, which go into the
     * hour and minute slots of formatTime. Minutes are not capped, so 3900000 ms gives 65.
     * Anything under one second, zero included, clears the text.
     */
    public final void updateSleepTimer( long millis )
    {
        if ( !isAdded() )
        {
            return;
        }

        int minutes = ( int ) TimeUnit.MILLISECONDS.toMinutes( millis );
        int seconds = ( int ) TimeUnit.MILLISECONDS.toSeconds( millis ) % 60;

        if ( minutes == 0 && seconds == 0 )
        {
            tvSleeptimerTime.setText( "" );
        }
        else
        {
            String alarmTimerText = TimeFormatter.formatTime( g_2.Z( getContext() ), minutes, seconds, true );
            tvSleeptimerTime.setText( alarmTimerText );
        }
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_settings_header, container, false );
    }

    @Override
    public void onViewCreated( @NonNull final View view, @Nullable final Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        mTitleText.setText( getResources().getString( R.string.settings_header_welcome_line ) );

        // The station selection view model is checked for null, so the alarm observer is added
        // only when it was injected.
        if ( stationSelectionViewModel != null )
        {
            stationSelectionViewModel.alarmRepository.getAlarmClockSetting().observe( getViewLifecycleOwner(), this::updateAlarm );
        }

        mediaRepository.sleepTimerMillis.observe( getViewLifecycleOwner(), this::updateSleepTimer );
    }
}
