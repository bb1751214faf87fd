/*
 * Sets an alarm through the alarm screen and checks the wake-up alarm it schedules. It then fires
 * that alarm and follows its service command into a running MusicService until the chosen station
 * plays. PlaybackRig supplies the decoder, the bound service and the polling waits. The
 * SessionRouting shadows connect session controllers to the service, and the local API server
 * answers station lookups. stopPlayback runs after each test so no player carries over.
 */
package de.calteto.android.service.alarm;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.fragment.AlarmFragment;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;
import de.calteto.android.service.playback.SessionRouting;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class AlarmSchedulerTest {
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    @Test
    public void alarmSetOnTheScreenFiresAndPlaysItsStation() throws Exception {
        PlaybackRig.installDecoder();
        ServiceController<MusicService> service = PlaybackRig.startService();
        Context app = RuntimeEnvironment.getApplication();
        // made at the app's start (SplashActivity's session provider holds the scheduler)
        ((de.calteto.android.RadioDeApplication) app).getComponent().sessionProvider();
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        AlarmFragment fragment = (AlarmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_mainContent);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The station is picked before the switch is turned on, and the alarm that fires later is
        // expected to play station 1004.
        fragment.onStationSelected(1004);
        ((SwitchCompat) activity.findViewById(R.id.switch_enableAlarm)).setChecked(true);
        // await runs the main looper while it polls, so work posted by the switch gets its turn
        // before the alarm count is read.
        assertTrue(await(() -> alarms.getScheduledAlarms().size() == 1));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // the screen's default time, 9:00, at its next occurrence
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger lies in the future and at most one day ahead, so it is the next 9:00, today
        // or tomorrow. At 8:00 it is one hour on; at 10:00 it is twenty-three hours on.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() && alarm.getTriggerAtMs() <= System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        // Clearing earlier service starts makes the next started service the one sent by the
        // alarm's PendingIntent.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarm.operation.send();
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CMD_ALARM", command.getStringExtra("CMD_NAME"));
        // Robolectric records the start instead of running it, so the intent is handed to the
        // running service by hand.
        PlaybackRig.deliver(service, command);

        assertTrue(awaitState(service.get(), PlaybackStateCompat.STATE_PLAYING));
        MediaMetadataCompat metadata = PlaybackRig.controller(service.get()).getMetadata();
        assertNotNull(metadata);
        assertEquals("Nordwelle", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
    }
}
