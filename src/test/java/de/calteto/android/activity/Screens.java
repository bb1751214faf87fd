package de.calteto.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.service.playback.MusicService;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the program's screens for the browsing tests: the system's part (binding MusicService), waiting, reading lists. */
final class Screens {

    private Screens() {
    }

    /** Starts a screen as the system does, with MusicService bound for its media browser. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return de.calteto.android.AccountRig.start(screen, intent);
    }

    /** Clicks the view and returns the screen the program started for it. */
    static Intent click(Activity activity, View view) {
        view.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Selects the tab of the screen's content, or else of the screen (as a tap on it does), once it shows that many tabs. */
    static void tab(Activity activity, int index) throws InterruptedException {
        View content = activity.findViewById(de.calteto.android.R.id.container_mainContent);
        View tabsOwner = content.findViewById(de.calteto.android.R.id.tabslay) != null ? content : activity.getWindow().getDecorView();
        TabLayout tabs = tabsOwner.findViewById(de.calteto.android.R.id.tabslay);
        ViewPager pager = tabsOwner.findViewById(de.calteto.android.R.id.viewPager);
        waitFor(() -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        waitFor(() -> pager.getCurrentItem() == index);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the screen's content (the shown page of its pagers) shows texts in views of that id, and returns them. */
    static List<String> texts(Activity activity, int id) throws InterruptedException {
        View content = (View) activity.findViewById(de.calteto.android.R.id.container_mainContent).getParent();
        waitFor(() -> !texts(content, id, new ArrayList<>()).isEmpty());
        idle();
        return texts(content, id, new ArrayList<>());
    }

    static List<String> texts(View view, int id, List<String> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // of a pager's pages only the one shown
                if (view instanceof ViewPager && ((ViewGroup) view).getChildAt(i).getLeft() != view.getWidth() * ((ViewPager) view).getCurrentItem()) {
                    continue;
                }
                texts(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** The shown view of that id whose text is the given one, or null. */
    static View withText(View view, int id, String text) {
        for (View found : views(view, id, new ArrayList<>())) {
            if (((TextView) found).getText().toString().equals(text)) {
                return found;
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<View> views(View view, int id, List<View> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
