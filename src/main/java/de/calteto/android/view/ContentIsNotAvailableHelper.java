/*
 * Shows and hides an error state inside a screen's view. showContainer picks a message and a
 * tracking event from the error, records a screen event, shows error_layout, hides the list
 * container and wires the retry button to the caller's callback. hideContainer reverses that
 * visibility swap. Both calls set a flag on the hosting BaseActivity saying whether the error
 * state is shown. The Tracker lives in a static field shared by every call and is taken from the
 * first call that passes a non-null one.
 */
package de.calteto.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.CustomRetrofitError;

import timber.log.Timber;

public class ContentIsNotAvailableHelper {

    public static final String TAG = ContentIsNotAvailableHelper.class.getSimpleName();

    /**
     * Shared by showContainer, trackScreen and the retry listener. It is assigned only while null,
     * so once a tracker is stored, trackers passed in later calls are ignored.
     */
    public static Tracker mTracker;
    public static ClearErrorEvent mClearErrorEvent; // unused so far

    public static void showContainer(Context ctx, Throwable exception, View view, final RetryToLoadContentInterface callback, Tracker tracker) {

        // Nothing at all happens unless ctx is a BaseActivity and view is non-null, so ctx cannot
        // be null below.
        if(ctx instanceof BaseActivity && view != null) {
            ((BaseActivity) ctx).setIsContentNotAvailableShown(true);

            try {
                // A Throwable that is not a CustomRetrofitError has no error code and is shown
                // with the default text and event.
                int errorCode = exception instanceof CustomRetrofitError
                        ? ((CustomRetrofitError) exception).getErrorCode() : -1;
                ScreenEvent event = new ScreenEvent();
                String descriptionString = "";
                // The two server-down codes map to the server-down text and event; no network and
                // every other code map to the no-internet ones.
                switch (errorCode) {
                    case CustomRetrofitError.ERROR_NO_NETWORK:
                        if (ctx != null) {
                            descriptionString = ctx.getString(R.string.rde_msg_error_no_internet_please_retry);
                        }
                        event.event = ScreenEvent.ScreenEventTypes.ERROR_EMPTY_STATE_NO_INTERNET;
                        break;

                    case CustomRetrofitError.ERROR_SERVER_DOWN:
                    case CustomRetrofitError.ERROR_SERVER_DOWN_DEV_SIMULATION:
                        if (ctx != null) {
                            descriptionString = ctx.getString(R.string.rde_msg_error_no_server_please_retry);
                        }
                        event.event = ScreenEvent.ScreenEventTypes.ERROR_EMPTY_STATE_SERVER_DOWN;
                        break;

                    default:
                        if (ctx != null) {
                            descriptionString = ctx.getString(R.string.rde_msg_error_no_internet_please_retry);
                        }
                        event.event = ScreenEvent.ScreenEventTypes.ERROR_EMPTY_STATE_NO_INTERNET;

                }
                if(mTracker == null) {
                    mTracker = tracker;
                }
                // The tracker is stored before this call, so even the first call that supplies a
                // tracker gets its screen event recorded.
                trackScreen(event);

                // Any of these lookups may return null. Each result is checked separately, so a
                // layout lacking one of them still gets the other changes.
                final View errorLayout = view.findViewById(R.id.error_layout);
                final View btnRetry = view.findViewById(R.id.bRetry);
                final View list = view.findViewById(R.id.layout_list_generic_container);
                final TextView msg = (TextView) view.findViewById(R.id.tvSorryTryAgainLater);

                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }

                if (list != null) {
                    list.setVisibility(View.GONE);
                }
                if (msg != null) {
                    msg.setText(descriptionString);
                }
                if (btnRetry != null) {
                    // Calling showContainer again replaces the earlier listener. A click first
                    // runs the retry callback and then tracks LinkEvent.RETRY if a tracker is
                    // stored.
                    btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.retryToLoadContent();
                            if(mTracker != null) {
                                mTracker.trackLink(LinkEvent.RETRY);
                            }
                        }
                    });
                }
            } catch (ClassCastException e) {
                // For example, this is reached if tvSorryTryAgainLater is not a TextView. The
                // activity flag is already true by then, and the steps after the failing cast are
                // skipped.
                Timber.tag(TAG).e(e, "Encountered exception");
            }
        }
    }

    /**
     * Unlike showContainer, this does not check the views: both ids must exist in view, or
     * findViewById returns null and the call throws.
     */
    public static void hideContainer(Context ctx, View view) {

        if(ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).setIsContentNotAvailableShown(false);
        }

        view.findViewById(R.id.error_layout).setVisibility(View.GONE);
        view.findViewById(R.id.layout_list_generic_container).setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until some showContainer call has stored a tracker.
     */
    public static void trackScreen(ScreenEvent event) {
        if(mTracker != null){
            mTracker.trackScreen(event, true);
        }
    }
}
