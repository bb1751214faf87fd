/*
 * Shows error messages that arrive through two LiveData streams, either in an overlay inside a
 * host view or, for connection errors on a LaunchActivity, in that activity's error fragment.
 * attach binds the overlay views and registers both observers against the activity's lifecycle.
 * detach drops the views and closes the overlay at once. Each error event is delayed by
 * TIME_BETWEEN_ERRORS on the main-thread handler before it is shown. Each clear event raises a
 * generation counter so that pending delayed errors are dropped, then closes the overlay with or
 * without animation. OverlayState, updated from the animator listeners, lets show() decide whether
 * to slide in, extend the visible period or reverse a slide-out.
 */
package de.calteto.android.error;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.error.ErrorEvent;

import timber.log.Timber;

/**
 * Error reporter available to show errors with the help of a view.
 */
public class ErrorReporter {

    // The overlay shows the error text and an "x" button to close it.
    // Error and clear events arrive via LiveData objects.

    /** Used for SnackBar showing. Prevents showing repeatable SnackBar in case of no connection */
    public static final short SNACKBAR_ERROR_NO_INTERNET = 1;
    /** Used for SnackBar showing. Prevents showing repeatable SnackBar in case of server_down error */
    public static final short SNACKBAR_ERROR_SERVER_DOWN = 2;
    /** Used for SnackBar showing. Snackbar error kind for slow internet */
    public static final short SNACKBAR_ERROR_SLOW_INTERNET = 3;

    /** Way to mark the amount of time between two error handling events in order not to show errors simultaneously */
    public static final int TIME_BETWEEN_ERRORS = 1000;

    /**
     * Phase of the overlay animation. It changes when an animation actually starts or ends, not
     * when it is requested.
     */
    private enum OverlayState { Closed, Opening, Open, Closing }

    /** Logging tag */
    public static final String TAG = ErrorReporter.class.getSimpleName();

    /** Duration of the "open" animation, in milliseconds. */
    public static final int SLIDE_IN_DURATION_MILLIS = 250;

    /** Duration of the "close" animation, in milliseconds. */
    public static final int SLIDE_OUT_DURATION_MILLIS = 500;

    /** Amount of time that the overlay will be visible after showing it. */
    public static final int OVERLAY_VISIBLE_PERIOD_MILLIS = 3000;

    /**
     * Static, so it is shared by every ErrorReporter. It is written by the delayed error runnable,
     * read by show(), and reset to null by clear events or by a message-less event.
     */
    public static ErrorEvent mLastErrorEvent = null;

    // UI element for this error reporter
    public View mErrorReportingView;
    public TextView mErrorTextView;
    public ImageView mCloseImageView;

    // Container view with content screen
    public View contentView;

    /**
     * The overlay starts hidden, so the first show() takes the Closed branch and slides it in.
     */
    public OverlayState mState = OverlayState.Closed;
    public Handler mHandler = new Handler();

    /**
     * Kept as final fields so attach registers the same observer instances each time. LiveData
     * calls them on the main thread.
     */
    public final Observer<ErrorEvent> mErrorEventObserver = new Observer<ErrorEvent>() {
        @Override
        public void onChanged(@Nullable ErrorEvent errorEvent) { handleErrorEvent(errorEvent); }
    };
    public final Observer<ClearErrorEvent> mClearErrorEventObserver = new Observer<ClearErrorEvent>() {
        @Override
        public void onChanged(@Nullable ClearErrorEvent clearErrorEvent) { handleClearErrorEvent(clearErrorEvent); }
    };

    public final LiveData<ErrorEvent> mErrorEventLiveData;
    public final LiveData<ClearErrorEvent> mClearErrorEventLiveData;

    // Current activity
    public AppCompatActivity mActivity;

    /**
     * True only when bindView found the overlay, its text view and its close button. show() does
     * nothing while this is false.
     */
    public boolean mIsBound;

    public Tracker mTracker;

    public Snackbar snackBar;
    public short mLastSnackbarError;

    /**
     * The last animation started. immediateClose cancels it, and show() cancels it to reverse a
     * slide-out.
     */
    public ViewPropertyAnimator mAnimator;

    /** Raised by each clear event, so error runnables posted before it do nothing. */
    private int mErrorGeneration = 0;

    public void setTracker(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * Uses the main looper so that delayed runnables touch views on the UI thread.
     */
    public ErrorReporter(LiveData<ErrorEvent> errorEventLiveData, LiveData<ClearErrorEvent> clearErrorEventLiveData) {
        mHandler = new Handler(Looper.getMainLooper());
        mErrorEventLiveData = errorEventLiveData;
        mClearErrorEventLiveData = clearErrorEventLiveData;
    }

    /**
     * Binding comes before observing because LiveData may deliver a pending value once the
     * activity is started, and that value reaches show(), which needs the view fields. Using the
     * activity as lifecycle owner ties both subscriptions to its lifecycle.
     */
    public void attach(View view, AppCompatActivity activity) {
        // Bind all UI views
        bindView(view);

        mActivity = activity;
        mClearErrorEventLiveData.observe(mActivity, mClearErrorEventObserver);
        mErrorEventLiveData.observe(mActivity, mErrorEventObserver);
    }

    /**
     * Only views and the activity reference are released here; the LiveData observers stay
     * registered on the activity's lifecycle.
     */
    public void detach() {
        unbindView();
    }

    public void handleErrorEvent(final ErrorEvent errorEvent) {
        Timber.tag(TAG).d("Received error event");
        // The current generation is captured now so that the runnable can tell whether a clear
        // came in meanwhile. Example: an error arrives at generation 0 and a clear 400 ms later
        // raises the counter to 1; at 1000 ms the runnable sees 0 != 1 and returns.
        final int generation = mErrorGeneration;

        //Show error message After TIME_BETWEEN_ERRORS milliseconds in case that we actually show error
        //Prevents for showing 2 or more errors simultaneously.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != mErrorGeneration) {
                    return;
                }

                // After detach mActivity is null, so errors that were delayed across a detach are
                // only logged.
                if (mActivity != null) {

                    // Stored before routing because show() reads the event from this field rather
                    // than taking it as a parameter.
                    mLastErrorEvent = errorEvent;

                    if (mActivity instanceof LaunchActivity) {
                        // No-network and both server-down codes go to the LaunchActivity's
                        // fragment, which receives the code. Any other code goes to the overlay.
                        if (errorEvent.getErrorCode() == CustomRetrofitError.ERROR_NO_NETWORK
                                || errorEvent.getErrorCode() == CustomRetrofitError.ERROR_SERVER_DOWN
                                || errorEvent.getErrorCode() == CustomRetrofitError.ERROR_SERVER_DOWN_DEV_SIMULATION) {
                            ((LaunchActivity)mActivity).showErrorConnectFragment(errorEvent.getErrorCode());
                        } else {
                            show();
                        }
                    }
                } else {
                    Timber.tag(TAG).d("Error is null");
                }
            }
        },TIME_BETWEEN_ERRORS);

    }

    public void handleClearErrorEvent(ClearErrorEvent clearErrorEvent) {
        Timber.tag(TAG).d("Received " + clearErrorEvent);
        // Invalidates every error runnable still waiting in the handler.
        mErrorGeneration++;
        mLastErrorEvent = null;

        if (snackBar != null) {
            snackBar.dismiss();
        }

        // The event decides between hiding the overlay at once and sliding it out. A snackbar held
        // in snackBar is dismissed in both cases.
        if (clearErrorEvent.isImmediate()) {
            immediateClose();
        } else {
            animateClose();
        }
    }

    private void show() {

        if ((mLastErrorEvent != null) && mIsBound) {
            // TextUtils.isEmpty treats null and "" alike. Either one discards the event so that no
            // blank overlay appears.
            if (TextUtils.isEmpty(mLastErrorEvent.getMsg())) {
                Timber.tag(TAG).w("Error Event contained no message");
                mLastErrorEvent = null;
                return;
            }
            mErrorTextView.setText(mLastErrorEvent.getMsg());
            // Each event decides whether the user can close the overlay by hand.
            mCloseImageView.setVisibility(mLastErrorEvent.isIsColseButtonVisible() ? View.VISIBLE : View.GONE);

            // Closed slides in from above. In Opening or Open the pending hide is removed so the
            // timer below restarts from zero. In Closing the slide-out is cancelled and reversed
            // from the current position, without resetting Y.
            switch (mState) {
                case Closed:
                    animateOpen(false);
                    break;
                case Opening:
                case Open:
                    mHandler.removeCallbacks(mHideRunnable);
                    break;
                case Closing:
                    mAnimator.cancel();
                    animateOpen(true);
                    break;
            }

            // Non-persistent events hide after 3000 ms, measured from the latest show().
            // Persistent events stay until a clear event or the close button.
            if (!mLastErrorEvent.isPersistent()) {
                mHandler.postDelayed(mHideRunnable, OVERLAY_VISIBLE_PERIOD_MILLIS);
            }
        }
    }

    private void showSnackBarPersistent() {

        if (mLastErrorEvent != null && mIsBound) {
            String snackBarText = "";
            switch (mLastErrorEvent.getErrorCode()) {
                case CustomRetrofitError.ERROR_NO_NETWORK:
                    if (contentView != null && ConnectivityMonitor.isNetworkConnectivity(contentView.getContext())) {
                        snackBarText = mActivity.getResources().getString(R.string.rde_msg_error_no_internet_snackbar);
                        if (mLastSnackbarError == SNACKBAR_ERROR_NO_INTERNET) return;
                        mLastSnackbarError = SNACKBAR_ERROR_NO_INTERNET;
                    } else {
                        Timber.tag(TAG).e("No internet Snackbar was almost shown in case of internet connection");
                    }
                    break;
                case CustomRetrofitError.ERROR_SERVER_DOWN:
                    snackBarText = mActivity.getResources().getString(R.string.rde_msg_error_no_server_snackbar);
                    if (mLastSnackbarError == SNACKBAR_ERROR_SERVER_DOWN) return;
                    mLastSnackbarError = SNACKBAR_ERROR_SERVER_DOWN;
                    break;
            }

            snackBar = mLastErrorEvent.isPersistent()
                    ? Snackbar.make(contentView, mLastErrorEvent.getMsg(), Snackbar.LENGTH_INDEFINITE)
                    : Snackbar.make(contentView, snackBarText, Snackbar.LENGTH_LONG);

            snackBar.setAction(mActivity.getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity)mActivity).onResumeProc();
                    } else if (mActivity != null) {
                        Timber.tag(TAG).e("Activity of this type is not handleable:" + mActivity.getClass().getSimpleName());
                    }
                    if (mTracker != null) {
                        mTracker.trackSnackbar(LinkEvent.RETRY);
                    }
                }
            }).setActionTextColor(mActivity.getResources().getColor(R.color.radio_green));

            View snackView = snackBar.getView();
            TextView tv= snackView.findViewById(R.id.snackbar_text);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double scfree_width = displayMetrics.widthPixels*0.75;
            int height =(int) mActivity.getResources().getDimension(R.dimen.snack_bar_height);
            tv.setLayoutParams(new LinearLayout.LayoutParams((int) scfree_width , height));
            tv.setPadding(5,5,5,5);
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(2);

            TextView tvSnack= snackView.findViewById(R.id.snackbar_action);
            tvSnack.setGravity(Gravity.RIGHT);

            snackBar.show();
        }
    }

    private void animateOpen(boolean opposite) {
        if(!opposite) {
            // setY with the negative height puts the overlay's top edge one full height above its
            // parent's top. translationY(0f) below then slides it back to its laid-out position. A
            // reversal keeps the position it has reached.
            mErrorReportingView.setY(-mErrorReportingView.getHeight());
        }

       // Fades to full opacity while sliding. Visibility and state are set only when the animation
       // starts, so a hidden view becomes VISIBLE just before it moves.
       mAnimator = mErrorReportingView.animate()
                .setDuration(SLIDE_IN_DURATION_MILLIS)
                .alpha(1f)
                .translationY(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mErrorReportingView.setVisibility(View.VISIBLE);
                        mState = OverlayState.Opening;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mState = OverlayState.Open;
                    }
                });
    }

    private void animateClose() {
        // A close starts only from Open. In Opening, Closing or Closed this call does nothing, so
        // a non-immediate clear during a slide-in leaves the overlay showing.
        if (mState == OverlayState.Open) {
            // Moves up by one view height relative to the current translation while fading out.
            // The end listener marks the overlay Closed and sets it GONE so it no longer takes
            // layout space.
            mAnimator = mErrorReportingView.animate()
                    .setDuration(SLIDE_OUT_DURATION_MILLIS)
                    .alpha(0f)
                    .translationYBy(-mErrorReportingView.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mState = OverlayState.Closing;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mState = OverlayState.Closed;
                            mErrorReportingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * A single instance is kept so that removeCallbacks in show() and immediateClose can cancel
     * the pending hide.
     */
    public Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            animateClose();
        }
    };

    private void bindView(View view) {
        mErrorReportingView = view.findViewById(R.id.container_error_overlay);

        // contentView is set to the whole view even if the overlay lookup below fails.
        contentView = view;

        // A missing overlay leaves mIsBound false, so errors are stored but never shown in this
        // view.
        if (mErrorReportingView == null) {
            mIsBound = false;
            Timber.tag(TAG).e("The View does not contain an ErrorReportingView with id: " + R.id.container_error_overlay);
            return;
        }
        mErrorTextView = mErrorReportingView.findViewById(R.id.textView_errorMessage);
        mCloseImageView = mErrorReportingView.findViewById(R.id.imageView_close);

        if (mErrorTextView == null || mCloseImageView == null) {
            Timber.tag(TAG).e("The ErrorReportingView does not the required views");
            mIsBound = false;
            return;
        }

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by hand animates the overlay away but leaves mLastErrorEvent set.
                animateClose();
            }
        });

        mIsBound = true;
    }

    /**
     * mIsBound is cleared first, and immediateClose runs while mErrorReportingView is still set so
     * that it can hide the view before the references are dropped.
     */
    private void unbindView() {
        mIsBound = false;
        immediateClose();
        mErrorReportingView = null;
        mErrorTextView = null;
        mCloseImageView = null;

        contentView = null;
        mActivity = null;
    }

    /**
     * The listener is removed before cancel so that cancelling cannot trigger a state or
     * visibility change from the old listener. State and visibility are then set directly, and any
     * pending hide is removed.
     */
    private void immediateClose() {
        if (mAnimator != null) {
            mAnimator.setListener(null);
            mAnimator.cancel();
        }
        if (mErrorReportingView != null) {
            mErrorReportingView.setVisibility(View.GONE);
        }
        mHandler.removeCallbacks(mHideRunnable);
        mState = OverlayState.Closed;
    }
}
