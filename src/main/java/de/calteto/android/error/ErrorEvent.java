/*
 * Describes an error for display: a message text, flags for persistence, a close button and
 * snackbar presentation, plus an optional code and throwable. Static factories build the common
 * kinds. makeApiError picks one by classifying a throwable, and it also throttles, returning null
 * when the previous counted error was less than one second ago. The throttle state is a single
 * static timestamp shared by all callers and updated only from makeApiError. ErrorNotifier posts
 * non-null events to the bus.
 */
package de.calteto.android.error;

import android.content.Context;

import de.calteto.android.player.R;
import de.calteto.player.error.CustomRetrofitError;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit.RetrofitError;

public class ErrorEvent {

    public static final String ERROR_WHEN_TRYING_TO_PLAY = "PlayingError";

    /**
     * One second in milliseconds.
     */
    private static final long TIME_FRAME_BEWEEN_ERRORS = 1 * 1000;

    private static final String TAG = ErrorEvent.class.getSimpleName();

    /**
     * Time of the last error that makeApiError counted; it starts at 0, so the first check always
     * passes.
     */
    static long timestampLastError;

    /**
     * Stays empty unless a factory or setmMsg sets it; the ignored-error case in makeApiError
     * leaves it empty.
     */
    private String mMsg = "";

    private boolean mIsCloseButtonVisible;

    private boolean mIsPersistent;

    private Throwable mThrowable;

    /**
     * Set only by the no-network and server-down factories, otherwise 0.
     */
    private short errorCode;

    public short getErrorCode() {
        return errorCode;
    }

    public void setmMsg(String msg) {
        this.mMsg = msg;
    }

    private boolean isSnackBarErrorMsg = false;

    public boolean isSnackBarErrorMsg() {
        return isSnackBarErrorMsg;
    }

    public static ErrorEvent makeApiError(Context context, Throwable throwable) {
        ErrorEvent errorEvent;
        // The throttle check comes first, so a call within one second of the last counted error
        // returns null whatever the throwable. Example: errors at 10 000 ms and 10 400 ms give an
        // event and then null; one at 11 000 ms gets an event again, since 11 000 - 10 000 is not
        // below 1 000.
        if (isErrorSentMultipleTimes()) {
            return null;
        }
        if (throwable != null) {
            // Wrapped Retrofit errors are classified by their own error code; other throwables are
            // classified by their cause.
            if (throwable instanceof CustomRetrofitError) {
                CustomRetrofitError customRetrofitError = (CustomRetrofitError) throwable;
                RetrofitError error = customRetrofitError.getRetrofitError();
                if (error.getResponse() != null) {
                    error.getResponse().getStatus();
                }
                switch (customRetrofitError.getErrorCode()) {
                    case CustomRetrofitError.ERROR_NO_NETWORK:
                        updateLasTimeError();
                        // An SSL handshake failure is shown as service unavailable rather than as
                        // missing internet.
                        if (error.getCause() != null && error.getCause() instanceof SSLHandshakeException) {
                            errorEvent = makeServiceNotAvailableError(context);
                        } else {
                            errorEvent = makeNetworkConnectionError(context);
                        }
                        break;
                    case CustomRetrofitError.ERROR_NETWORK_SLOW:
                        updateLasTimeError();
                        errorEvent = makeConnectionIsPoorError(context, true);
                        break;
                    case CustomRetrofitError.ERROR_SERVER_DOWN:
                        updateLasTimeError();
                        errorEvent = makeServiceNotAvailableError(context);
                        break;
                    case CustomRetrofitError.ERROR_SERVER_DOWN_DEV_SIMULATION:
                        updateLasTimeError();
                        errorEvent = makeServiceNotAvailableError(context);
                        break;
                    default:
                        // An interrupted network read or write yields an event with an empty
                        // message and leaves the timestamp alone, so it opens no throttle window.
                        if (error.getKind() == RetrofitError.Kind.NETWORK && error.getCause() instanceof InterruptedIOException) {
                            //ignore this error
                            errorEvent = new ErrorEvent();
                        } else {
                            updateLasTimeError();
                            errorEvent = makeGenericRetryError(context);
                        }
                        break;

                }
            } else if (throwable.getCause() instanceof UnknownHostException) {
                // For other throwables, an unknown host counts as no internet, any other
                // IOException cause as service unavailable, and everything else as a generic
                // retry.
                updateLasTimeError();
                errorEvent = makeNetworkConnectionError(context);
            } else if (throwable.getCause() instanceof IOException) {
                updateLasTimeError();
                errorEvent = makeServiceNotAvailableError(context);
            } else {
                updateLasTimeError();
                errorEvent = makeGenericRetryError(context);
            }
        } else {
            // A null throwable also yields the generic retry event.
            updateLasTimeError();
            errorEvent = makeGenericRetryError(context);
        }

        return errorEvent;
    }

    private static void updateLasTimeError() {
        timestampLastError = System.currentTimeMillis();
    }

    private static boolean isErrorSentMultipleTimes() {
        return (System.currentTimeMillis() - timestampLastError) < TIME_FRAME_BEWEEN_ERRORS;
    }

    public static ErrorEvent makeAccountError(Context context, Throwable throwable) {
        ErrorEvent errorEvent;
        // Only ServerError carries a code. Its message comes from ErrorCodes, and the event stays
        // visible with a close button and keeps the throwable; anything else becomes a generic
        // retry error.
        if (throwable instanceof ServerError) {
            ServerError serverError = (ServerError) throwable;
            errorEvent = new ErrorEvent();
            errorEvent.mMsg = context.getString(ErrorCodes.getMessageResource(serverError.getCode()));
            errorEvent.mIsPersistent = true;
            errorEvent.mIsCloseButtonVisible = true;
            errorEvent.mThrowable = throwable;

        } else {
            errorEvent = makeGenericRetryError(context);
        }
        return errorEvent;
    }

    public static ErrorEvent makeGenericError(Context context) {
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.mMsg = context.getString(R.string.rde_msg_error_generic);
        return errorEvent;
    }

    public static ErrorEvent makeGenericRetryError(Context context) {
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.mMsg = context.getString(R.string.rde_msg_error_genericRetry);
        return errorEvent;
    }

    public static ErrorEvent makeNetworkConnectionError(Context context) {
        ErrorEvent errorEvent = new ErrorEvent();
        // Persistent snackbar without a close button, tagged ERROR_NO_NETWORK.
        errorEvent.mMsg = context.getString(R.string.rde_msg_error_noInternet);
        errorEvent.isSnackBarErrorMsg = true;
        errorEvent.mIsPersistent = true;
        errorEvent.errorCode = CustomRetrofitError.ERROR_NO_NETWORK;
        return errorEvent;
    }

    private static ErrorEvent makeServiceNotAvailableError(Context context) {
        ErrorEvent errorEvent = new ErrorEvent();
        // Snackbar with a close button, not persistent, tagged ERROR_SERVER_DOWN.
        errorEvent.mMsg = context.getString(R.string.rde_msg_error_serverDown);
        errorEvent.mIsCloseButtonVisible = true;
        errorEvent.isSnackBarErrorMsg = true;
        errorEvent.errorCode = CustomRetrofitError.ERROR_SERVER_DOWN;
        return errorEvent;
    }

    public static ErrorEvent makeStreamIsInvalidError(Context context) {
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.mMsg = context.getString(R.string.rde_msg_error_stream_status_is_invalid);
        return errorEvent;
    }

    public static ErrorEvent makeConnectionIsPoorError(Context context, boolean closeIconVisible) {
        // Persistent; closeIconVisible sets the close button, and makeApiError passes true.
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.mMsg = context.getString(R.string.rde_msg_warning_internetSlow);
        errorEvent.mIsPersistent = true;
        errorEvent.mIsCloseButtonVisible = closeIconVisible;
        return errorEvent;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public String getMsg() {
        return mMsg;
    }

    public boolean isPersistent() {
        return mIsPersistent;
    }

    public boolean isIsColseButtonVisible() {
        return mIsCloseButtonVisible;
    }
}
