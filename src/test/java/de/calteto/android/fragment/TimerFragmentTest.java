/*
 * Checks that the sleep timer screen stops playback once its time runs out. Station 1005 is first
 * played on a MusicService. RxJava's computation scheduler is then swapped for a TestScheduler, so
 * the timer moves only when the test advances it, and the hook is reset after each test. The test
 * switches the timer on, advances one second at a time to one second short of five minutes, and
 * checks that no service was started. It then advances the last second and hands the CMD_STOP
 * command it finds to the service itself.
 */
package de.calteto.android.fragment;

import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import de.calteto.android.R;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;
import de.calteto.android.service.playback.SessionRouting;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class TimerFragmentTest {
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }
    // Puts RxJava's scheduler hooks back so later tests run on real time.
    @After public void clock() { RxJavaHooks.reset(); }

    @Test
    public void sleepTimerStopsPlaybackWhenTheTimeIsUp() throws Exception {
        PlaybackRig.installDecoder();
        ServiceController<MusicService> service = PlaybackRig.startService();
        PlaybackRig.play(service.get(), 1005, -1, false);
        assertTrue(awaitState(service.get(), PlaybackStateCompat.STATE_PLAYING));
        // the timer's minutes pass on a test clock
        TestScheduler minutes = new TestScheduler();
        // The hook is installed before the switch turns the timer on, so the timer counts on the
        // test scheduler.
        RxJavaHooks.setOnComputationScheduler(scheduler -> minutes);
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();

        ((SwitchCompat) activity.findViewById(R.id.switch_activateTimer)).setChecked(true);
        // Services started so far are dropped, so only the timer's command can turn up below.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The loop covers seconds 1 through 299, one short of the 300 seconds in five minutes.
        // Idling the main looper after each step runs whatever that tick posted.
        for (int second = 1; second < 5 * 60; second++) {
            minutes.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At 299 seconds no service has been started yet.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // The 300th second ends the timer.
        minutes.advanceTimeBy(1, TimeUnit.SECONDS);

        // Robolectric records a started service intent without delivering it, so
        // PlaybackRig.deliver passes the stop command to the running service.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CMD_STOP", command.getStringExtra("CMD_NAME"));
        PlaybackRig.deliver(service, command);
        assertTrue(awaitState(service.get(), PlaybackStateCompat.STATE_STOPPED));
    }
}
