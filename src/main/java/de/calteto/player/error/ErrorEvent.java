package de.calteto.player.error;

import android.content.Context;

import de.calteto.android.player.R;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit.RetrofitError;

import timber.log.Timber;

public class ErrorEvent {

    public final static String ERROR_WHEN_TRYING_TO_PLAY = "PlayingError";
    public final static long TIME_FRAME_BEWEEN_ERRORS = 1000;
    public static final String TAG = ErrorEvent.class.getSimpleName();
    public static final String ERROR_UNKNOWN = "UNKNOWN ERROR";
    /**
     * Shared by all callers of makeApiError, so an error from one screen suppresses errors from
     * any other screen for one second.
     */
    public static long timestampLastError = 0;
    public Throwable mThrowable;
    public String mMsg = "";
    /**
     * Stays 0 unless set by makeNetworkConnectionError or makeServiceNotAvailableError. The
     * CustomRetrofitError constants start at 1, so 0 means no code.
     */
    public short errorCode;
    public boolean mIsPersistent;
    public boolean mIsCloseButtonVisible;
    public boolean isSnackBarErrorMsg = false;

    /**
     * Creates a error event which will show an error message indicating that there is a problem with the
     * account or with login credentials
     *
     * @param throwable a throwable causing the error
     * @return an error event
     */
    public static ErrorEvent makeAccountError(Context context, Throwable throwable) {
        Timber.tag(TAG).d("makeAccountError() called with: " + "context = [" + context + "], throwable = [" + throwable + "]");
        // Only a ServerError has its code mapped to a message. Other throwables get the generic
        // retry event without the persistent or close-button flags.
        if (throwable instanceof ServerError) {
            ServerError serverError = (ServerError) throwable;
            ErrorEvent ee = new ErrorEvent();
            ee.mMsg = context.getString(ErrorCodes.getMessageResource(serverError.getCode()));
            ee.mIsPersistent = true;
            ee.mIsCloseButtonVisible = true;
            ee.mThrowable = throwable;
            return ee;
        }
        return ErrorEvent.makeGenericRetryError(context);
    }

    /**
     * Creates a generic error event
     *
     * @return an error event with a generic error message
     */
    public static ErrorEvent makeGenericError(Context context) {
        Timber.tag(TAG).d("makeGenericError() called with: " + "context = [" + context + "]");
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_error_generic);
        return ee;
    }

    /**
     * Creates a generic error event
     *
     * @return an error event with a generic retry error message
     */
    public static ErrorEvent makeGenericRetryError(Context context) {
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_error_genericRetry);
        return ee;
    }

    /**
     * Creates an error event which will show an error message about a missing network connection
     *
     * @return an error event
     */
    public static ErrorEvent makeNetworkConnectionError(Context context) {
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_error_noInternet);
        ee.isSnackBarErrorMsg = true;
        ee.mIsPersistent = true;
        ee.errorCode = CustomRetrofitError.ERROR_NO_NETWORK;
        return ee;
    }

    /**
     * Creates an error event which will show an error message about an unavailable server
     *
     * @return an error event
     */
    public static ErrorEvent makeServiceNotAvailableError(Context context) {
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_error_serverDown);
        ee.mIsCloseButtonVisible = true;
        ee.isSnackBarErrorMsg = true;
        ee.errorCode = CustomRetrofitError.ERROR_SERVER_DOWN;
        return ee;
    }

    /**
     * Creates an error event which will show an error message about an invalid stream status
     *
     * @return an error event
     */
    public static ErrorEvent makeStreamIsInvalidError(Context context) {
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_error_stream_status_is_invalid);
        return ee;
    }

    /**
     * Creates an error event which will show a warning about a slow internet connection
     *
     * @return an error event
     */
    public static ErrorEvent makeConnectionIsPoorError(Context context, boolean isCloseButtonVisible) {
        ErrorEvent ee = new ErrorEvent();
        ee.mMsg = context.getString(R.string.rde_msg_warning_internetSlow);
        ee.mIsPersistent = true;
        ee.mIsCloseButtonVisible = isCloseButtonVisible;
        return ee;
    }

    /**
     * Creates an error event for the given Throwable
     *
     * @param context     application context
     * @param throwable   the throwable causing the error
     * @param calledByTag the caller, used for logging
     * @return an error event, or null if another error was created less than a second ago
     */
    public static ErrorEvent makeApiError(Context context, Throwable throwable, String calledByTag) {
        ErrorEvent ee;
        Timber.tag(TAG).i("Creating an API Error\t" + throwable + "\tcalled by:" + calledByTag);

        // Throttled calls return null and do not move the timestamp. So after an event at t=0,
        // calls at 500 ms get null and a call at 1000 ms goes through. Callers must handle null.
        if (isErrorSentMultipleTimes()) {
            return null;
        }

        if (throwable != null) {
            if (throwable instanceof CustomRetrofitError) {

                CustomRetrofitError cre = (CustomRetrofitError) throwable;
                RetrofitError re = cre.getRetrofitError();
                int status = re.getResponse() != null ? re.getResponse().getStatus() : -1;

                switch (cre.getErrorCode()) {
                    case CustomRetrofitError.ERROR_NO_NETWORK:
                        updateLasTimeError();
                        // A TLS handshake failure reported as NO_NETWORK is shown as server down
                        // rather than offline.
                        if (re.getCause() != null && re.getCause() instanceof SSLHandshakeException) {
                            ee = ErrorEvent.makeServiceNotAvailableError(context);
                        } else {
                            ee = ErrorEvent.makeNetworkConnectionError(context);
                        }
                        return ee;
                    case CustomRetrofitError.ERROR_NETWORK_SLOW:
                        updateLasTimeError();
                        ee = ErrorEvent.makeConnectionIsPoorError(context, true);
                        return ee;
                    case CustomRetrofitError.ERROR_SERVER_DOWN:
                    case CustomRetrofitError.ERROR_SERVER_DOWN_DEV_SIMULATION:
                        updateLasTimeError();
                        ee = ErrorEvent.makeServiceNotAvailableError(context);
                        return ee;
                    default:
                        break;
                }

                // Interrupted I/O, which includes socket timeouts, yields an event with an empty
                // message. It does not update the timestamp, so it never throttles later errors.
                if (re.getKind() == RetrofitError.Kind.NETWORK
                        && re.getCause() instanceof InterruptedIOException) {
                    return new ErrorEvent();
                }

            } else {
                // UnknownHostException is itself an IOException, so it must be tested first.
                // Otherwise a missing network would be reported as server down.
                if (throwable.getCause() instanceof UnknownHostException) {
                    updateLasTimeError();
                    return makeNetworkConnectionError(context);
                }

                if (throwable.getCause() instanceof IOException) {
                    updateLasTimeError();
                    return makeServiceNotAvailableError(context);
                }
            }
        }
        // Everything else ends here: a null throwable, ServerError, and CustomRetrofitError codes
        // such as ERROR_UNKNOWN or IGNORE.
        updateLasTimeError();
        return makeGenericRetryError(context);
    }

    public static void updateLasTimeError() {
        timestampLastError = System.currentTimeMillis();

    }

    public static boolean isErrorSentMultipleTimes() {
        // Strictly less than: a call exactly 1000 ms after the last error is not throttled. The
        // initial timestamp of 0 lets the first call through.
        if (System.currentTimeMillis() - timestampLastError < TIME_FRAME_BEWEEN_ERRORS) {
            return true;
        }
        return false;
    }

    public ErrorEvent() {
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

    public short getErrorCode() {
        return errorCode;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public boolean isSnackBarErrorMsg() {
        return isSnackBarErrorMsg;
    }
}
