/*
 * Serves as the common base for the app's activities. It receives an error reporter, an error
 * notifier and a tracker by injection in onCreate, and it passes lifecycle steps on to the
 * tracker, the error reporter and the A4S SDK. Delayed work posted through addRunnableForHandler
 * is recorded so that onDestroy can cancel it, and onDestroy also cuts view and listener links.
 * initToolBar installs the layout's toolbar as the action bar and tints its icons, title and
 * overflow button through the static colorize helpers. The overflow tint is applied later from a
 * global layout listener, because that button may not be in the view tree yet.
 */
package de.calteto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.ad4screen.sdk.A4S;

import de.calteto.android.R;
import de.calteto.android.di.android.InjectingActivity;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.content.ErrorNotifier;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseActivity extends InjectingActivity implements Toolbar.OnMenuItemClickListener {

  public static final String TAG = BaseActivity.class.getSimpleName();

  public static final boolean LOG_LIFECYCLE = false;

  /**
   * Filled by getComponent().inject(this) in onCreate, so this field and the two below are null
   * until then; onStart and onResume rely on onCreate having run first.
   */
  @Inject
  public ErrorReporter errorReporter;
  @Inject
  public ErrorNotifier errorNotifier;

  @Inject
  public Tracker mTracker;

  public void setIsContentNotAvailableShown(boolean value) {
    mIsContentNotAvailableShown = value;
  }

  /**
   * Created in the constructor and set to null by removeAllRunnables during onDestroy, so posting
   * through addRunnableForHandler is only valid before destruction.
   */
  public LeakSafeHandler mLeakSafeHandler;
  /**
   * Every runnable posted via addRunnableForHandler, kept only so onDestroy can cancel each one;
   * entries stay in the list after they have run, until the list is cleared.
   */
  public List<Runnable> mRunnablesForHandler;
  public boolean mIsContentNotAvailableShown = false;

  @Override
  public void onDestroy() {
    // Views are unbound and callbacks cancelled before super.onDestroy, while the decor view and
    // toolbar can still be found; the toolbar listener is cleared because that listener is this
    // activity.
    logLifeCycle("onDestroy()");

    //avoid leaking this activity
    unbindDrawables(getWindow().getDecorView().getRootView());
    removeAllRunnables();

    Toolbar bar = findViewById(R.id.toolbar);
    if (bar != null) {
      bar.setOnMenuItemClickListener(null);
    }

    super.onDestroy();
  }

  /**
   * Detaches the drawables of the view tree from their views, so they no longer hold the activity.
   */
  private void unbindDrawables(View view) {
    // Setting the callback to null breaks the drawable-to-view link; only background drawables are
    // handled here, not image or compound drawables.
    if (view.getBackground() != null) {
      view.getBackground().setCallback(null);
    }
    // Recurses depth-first into every child of each ViewGroup, so the whole tree under the root
    // view is visited.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        unbindDrawables(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  public BaseActivity() {
    super();
    // The no-argument Handler binds to the looper of the constructing thread, which for an
    // activity is the main thread.
    mLeakSafeHandler = new LeakSafeHandler();
    mRunnablesForHandler = new ArrayList<>();

  }

  /**
   * Posts run after delay milliseconds and records it for cancellation; the same Runnable added
   * twice is recorded twice, and the second removeCallbacks then finds nothing left to remove.
   */
  public void addRunnableForHandler(Runnable run, long delay) {
    mLeakSafeHandler.postDelayed(run, delay);
    mRunnablesForHandler.add(run);
  }

  private void removeAllRunnables() {
    // Because the handler is set to null at the end, a second call does nothing.
    if (mLeakSafeHandler != null) {
      int size = mRunnablesForHandler.size();
      for (int i = 0; i < size; i++) {
        Runnable run = mRunnablesForHandler.get(i);
        mLeakSafeHandler.removeCallbacks(run);
      }
      // A handler maintains a reference to the activity. If this activity is destroyed, its handler should be destroyed as well. Otherwise it will cause a memory leak
      mLeakSafeHandler = null;
      mRunnablesForHandler.clear();
    }
  }

  @Override
  public void onStart() {
    logLifeCycle("onStart()");
    super.onStart();

    // Third-party tracking start here is paired with the stop in onStop, which runs before
    // super.onStop.
    mTracker.onActivityStartedThirdPartyTracking();
  }

  @Override
  public void onRestart() {
    logLifeCycle("onRestart()");
    super.onRestart();
  }

  @Override
  public void onResume() {
    logLifeCycle("onResume()");
    super.onResume();
    // The tracker is handed to the error reporter on every resume, and errorReporter.detach() is
    // called on every pause, so the two calls alternate with the foreground state.
    errorReporter.setTracker(mTracker);

    // A4S start and stop are paired across onResume and onPause.
    A4S.get(this).startActivity(this);
  }

  @Override
  public void onPause() {
    logLifeCycle("unbind()");
    super.onPause();
    errorReporter.detach();

    A4S.get(this).stopActivity(this);
  }

  @Override
  public void onStop() {
    logLifeCycle("onStop()");
    mTracker.onActivityStoppedThirdPartyTracking();
    super.onStop();
  }

  /**
   * Declared for subclasses; nothing in this class calls it.
   */
  public abstract void onResumeProc();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    logLifeCycle("onCreate()");
    super.onCreate(savedInstanceState);

    // Injection must come after super.onCreate and before any use of the injected fields.
    getComponent().inject(this);

    getWindow().setBackgroundDrawableResource(R.color.general_background);
    // Replaces the default transition with fade animations when this activity opens.
    overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent() calls return this new intent instead of the launch intent.
    setIntent(intent);
    A4S.get(this).setIntent(intent);

  }

  /**
   * The body is empty, so every message passed here is discarded.
   */
  private void logLifeCycle(String msg) {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * popBackStack is asynchronous, so the entry count stays fixed during the loop and one pop is
   * queued per entry; with 3 entries, 3 pops are queued and the FragmentManager runs them later.
   */
  public void clearBakcStack() {
    FragmentManager fm = getSupportFragmentManager();
    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
      fm.popBackStack();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Toolbar menu clicks are handed to MenuUtils together with the tracker; its return value
    // tells the toolbar whether the click was consumed.
    return MenuUtils.onOptionsItemSelected(this, item, mTracker);
  }


  /**
   * As a static nested class it holds no implicit reference to the enclosing activity.
   */
  static class LeakSafeHandler extends Handler {
  }

  public void initToolBar() {
    // Requires a view with id toolbar in the content view; getSupportActionBar() is only non-null
    // after setSupportActionBar has run.
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setDrawingCacheBackgroundColor(Color.WHITE);
    toolbar.setTitleTextColor(Color.WHITE);
    toolbar.setOnMenuItemClickListener(this);
    colorizeToolbar(this, toolbar, getResources().getColor(R.color.white));
  }


  /**
   * Only valid after initToolBar or another setSupportActionBar call.
   */
  public void setToolbarTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent e) {
    return super.dispatchKeyEvent(e);
  }

  /**
   * MULTIPLY scales each icon color channel by the filter's channel, so 0xFF808080 roughly halves
   * brightness, while the title and subtitle take the color directly.
   */
  public static void colorizeToolbar(Activity act, Toolbar toolbar, int toolbarIconsColor) {
    final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);

    // Only the toolbar's direct children are inspected.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      final View v = toolbar.getChildAt(i);

      //Step 1 : Changing the color of back button (or open drawer button).
      if (v instanceof ImageButton) {
        //Action Bar back button
        ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
      }

      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
          //Step 2: Changing the color of any ActionMenuViews - icons that
          //are not back button, nor text, nor overflow menu icon.
          final View innerView = ((ActionMenuView) v).getChildAt(j);
          if (innerView instanceof ActionMenuItemView) {
            int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
            for (int k = 0; k < drawablesCount; k++) {
              // A TextView's compound drawable array holds four slots (left, top, right, bottom),
              // and empty slots are null.
              if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                // A copy is needed because the anonymous Runnable can only capture an effectively
                // final index.
                final int finalK = k;
                //Important to set the color filter in separate thread,
                //by adding it to the message queue
                //Won't work otherwise.
                innerView.post(new Runnable() {
                  @Override
                  public void run() {
                    ((ActionMenuItemView) innerView).getCompoundDrawables()[finalK].setColorFilter(colorFilter);
                  }
                });
              }
            }
          }
        }
      }

      // These three calls sit inside the child loop, so they repeat once per toolbar child, and
      // each call to setOverflowButtonColor registers a separate layout listener.
      toolbar.setTitleTextColor(toolbarIconsColor);
      toolbar.setSubtitleTextColor(toolbarIconsColor);
      setOverflowButtonColor(act, colorFilter);
    }
  }

  public static void setOverflowButtonColor(final Activity act, final PorterDuffColorFilter colorFilter) {
    // The overflow button is found by matching its content description against appcompat's
    // overflow description string.
    final String overflowDescription = act.getString(R.string.abc_action_menu_overflow_description);
    final ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
    final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();

    // The search is deferred to global layout passes because the overflow button may not exist yet
    // at this point.
    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        final ArrayList<View> outViews = new ArrayList<View>();
        decorView.findViewsWithText(outViews, overflowDescription,
          View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // No match yet: the listener stays registered and tries again on the next layout pass.
        if (outViews.isEmpty()) {
          return;
        }


        // Only the first matching view is tinted.
        View v = outViews.get(0);


        if (v instanceof AppCompatImageView) {
          AppCompatImageView overflow = (AppCompatImageView) v;
          overflow.setColorFilter(colorFilter);
        } else if (v instanceof ImageButton) {
          ImageButton overflow = (ImageButton) v;
          overflow.setColorFilter(colorFilter);
        }

        removeOnGlobalLayoutListener(decorView, this);
      }
    });
  }

  /**
   * Removes a global layout listener, using the deprecated method below API 16.
   *
   * v - The view from which to obtain the view tree observer that should have the listener removed
   * listener - The OnGlobalLayoutListener to remove
   */
  @SuppressWarnings("deprecation")
  public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
    // removeGlobalOnLayoutListener is the name used before API 16 (JELLY_BEAN);
    // removeOnGlobalLayoutListener replaced it from API 16 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    } else {
      v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
  }

}
