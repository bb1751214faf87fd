package de.calteto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.calteto.android.service.playback.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the program's screens as the program does (with its media service bound) and waits for their state. */
public final class AccountRig {

    private AccountRig() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return setup(screen, intent).get();
    }

    /** As start, but hands back the screen's controller (to recreate the screen, for example). */
    public static <T extends Activity> ActivityController<T> setup(Class<T> screen, Intent intent) {
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper (its clock going along) until the condition holds (at most 10 s); returns whether it did. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets pending requests and main-looper work run for half a second (for checking that nothing happens). */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The shown fragment of that type, or null. */
    public static <T> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
