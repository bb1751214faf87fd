package de.calteto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import de.calteto.android.activity.DiscoverActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.fragment.HomeFragment;
import de.calteto.android.service.playback.MusicService;
import stubs.api.ApiServer;

/**
 * The start command. It does the host's part in starting the program: it runs the API stand-in,
 * launches the manifest's launcher activity, starts the activities the program asks for (as the
 * system would: task flags, launch mode, finishing), runs the media browser service the screens
 * bind to, draws the frames, and lets the program go on until its main screen shows content. Then
 * it prints the texts on the screen and saves a picture of it as target/start-program.png.
 *
 *     mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    /** Activities the host has started, the last one in front. */
    static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(ApiServer.PORT).start();
        try {
            Activity main = launch();
            View screen = main.getWindow().getDecorView();
            System.out.println("On the screen (" + main.getClass().getSimpleName() + "):");
            for (String text : texts(screen)) {
                System.out.println("  " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-program.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /** Launches the program from its launcher activity and returns its main screen once it shows content. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started.clear();
        // the host runs the media browser service the screens bind to
        Intent browse = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class, browse).create().get().onBind(browse));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        start(launcher.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        Activity front = until(a -> a instanceof MainActivity && loaded((MainActivity) a) || a instanceof DiscoverActivity
                && ((DiscoverActivity) a).drawerLayout.isDrawerVisible(GravityCompat.START));
        if (front instanceof DiscoverActivity) {
            // the first run shows the discovery screen with the drawer open: the user picks "Home" there
            click(((DiscoverActivity) front).findViewById(R.id.navigationView), app.getString(R.string.nav_drawer_item_home));
            front = until(a -> a instanceof MainActivity && loaded((MainActivity) a));
        }
        return front;
    }

    /** Whether the home screen's carousels show the stations they loaded. */
    private static boolean loaded(MainActivity main) {
        HomeFragment home = main.mHomeFragment;
        return home != null && home.mAdapterRecommanded != null && home.mAdapterRecommanded.getItemCount() > 0;
    }

    /** Clicks the view under root that shows the text, as a user's tap does. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on the screen: " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the program run, doing the host's part, until the front activity passes the check (10 s at most). */
    static Activity until(Predicate<Activity> check) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                continue;
            }
            ActivityController<? extends Activity> front = started.get(started.size() - 1);
            if (front.get().isFinishing()) {
                started.remove(front.pause().stop().destroy());
                if (started.isEmpty()) {
                    throw new AssertionError("The program closed its last screen");
                }
                started.get(started.size() - 1).restart().resume();
                continue;
            }
            // the host's display draws a frame (views that animate by scrolling move on in draw)
            View decor = front.get().getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            if (check.test(front.get())) {
                return front.get();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The program did not get on; in front: " + front.get() + ", texts: "
                        + texts(front.get().getWindow().getDecorView()));
            }
            Thread.sleep(20);
        }
    }

    /** Starts an activity of the program as the system does (its task flags and launch mode). */
    private static void start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return; // an outside screen (system settings...): not the program's
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        int target = -1;
        for (int i = 0; i < started.size(); i++) {
            if (started.get(i).get().getClass() == cls) {
                target = i;
            }
        }
        ActivityController<? extends Activity> front = started.isEmpty() ? null : started.get(started.size() - 1);
        if (front != null) {
            front.pause();
        }
        while (!started.isEmpty() && (clearTask || clearTop && target >= 0 && started.size() - 1 > target)) {
            started.remove(started.size() - 1).stop().destroy();
        }
        ActivityController<? extends Activity> top = started.isEmpty() ? null : started.get(started.size() - 1);
        if (top != null && top.get().getClass() == cls && singleTop) {
            top.newIntent(intent);
            (top == front ? top : top.restart()).resume();
            return;
        }
        if (top != null && top.get().getClass() == cls && clearTop) {
            started.remove(started.size() - 1).stop().destroy();
        } else if (top == front && top != null) {
            top.stop();
        }
        started.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The texts of the visible text views under the view, in the order of the view tree. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
