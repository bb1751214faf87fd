package de.calteto.android.api;

import androidx.lifecycle.MutableLiveData;

import de.calteto.android.event.AuthFailureEvent;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.error.ServerError;
import de.calteto.player.util.DeveloperUtils;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * This class handles the errors that occur during the Retrofit API calls and
 * it's responsible for wrapping the RetrofitError object into a CustomRetrofitError
 * or ServerError objects. They get a generic error code to help us differentiate
 * the type of errors in the clients.
 */
public class ApiErrorHandler implements ErrorHandler {

    public final static String TAG = ApiErrorHandler.class.getSimpleName();

    public final MutableLiveData<AuthFailureEvent> mAuthFailureEventLiveData;

    public ApiErrorHandler(final MutableLiveData<AuthFailureEvent> authFailureEventMutableLiveData) {
        mAuthFailureEventLiveData = authFailureEventMutableLiveData;
    }

    /**
     * Error codes: 1 means the body could not be read, 2 network, 3 unexpected or HTTP 408, 4
     * other I/O or HTTP 503. Kind checks run before status checks, so a NETWORK error with a 503
     * still gets 2.
     */
    @Override
    public Throwable handleError(RetrofitError cause) {
        CustomRetrofitError customError = new CustomRetrofitError(cause);
        Timber.tag(TAG).e(DeveloperUtils.toStringRetrofitError(cause));

        // Interrupted I/O returns the original error unwrapped before any classification or auth handling.
        if(cause.getCause() instanceof InterruptedIOException) {
            Timber.tag(TAG).e("handleError: java.io.InterruptedIOException");
            return cause;
        }

        // Stays -1 when there is no response, so no status branch can match.
        int statusCode = -1;
        if (cause.getResponse() != null) {
            statusCode = cause.getResponse().getStatus();
        }
        Timber.tag(TAG).w("Error using API."
                     + " URL: " + cause.getUrl()
                     + " cause: " + cause.getKind()
                     + " statusCode: " + statusCode
                     + " throwable: " + cause.getCause()
                     + " throwMsg: " + cause.toString());

        if (cause.getKind() == RetrofitError.Kind.UNEXPECTED) {
            customError.setErrorCode(CustomRetrofitError.ERROR_NETWORK_SLOW);
            return customError;
        } else if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            customError.setErrorCode(CustomRetrofitError.ERROR_NO_NETWORK);
            return customError;
        } else if (cause.getCause() instanceof IOException) {
            customError.setErrorCode(CustomRetrofitError.ERROR_SERVER_DOWN);
            return customError;
        } else if (statusCode == 408) {
            customError.setErrorCode(CustomRetrofitError.ERROR_NETWORK_SLOW);
            return customError;
        } else if (statusCode == 503) {
            customError.setErrorCode(CustomRetrofitError.ERROR_SERVER_DOWN);
            return customError;
        } else if (statusCode == 401 || statusCode == 403) {
            if (!cause.getUrl().contains(ApiConst.LOGOUT_ENDPOINT)
                    && !cause.getUrl().contains(ApiConst.LOGIN_ENDPOINT)
                    && !cause.getUrl().contains(ApiConst.LOGIN_FACEBOOK_ENDPOINT)
                    && !cause.getUrl().contains(ApiConst.LOGIN_GOOGLE_PLUS_ENDPOINT)
                    && !cause.getUrl().contains(ApiConst.REGISTER_ENDPOINT)) {
                // postValue hands the event to the main thread, so this also works when called
                // from the network thread.
                this.mAuthFailureEventLiveData.postValue(new AuthFailureEvent());
            }
        }

        // The server's error body is preferred. A null body result returns the original error
        // unwrapped, and a parse failure returns ERROR_UNKNOWN.
        try {
            ServerError serverError = (ServerError) cause.getBodyAs(ServerError.class);
            if (serverError != null) {
                return serverError;
            }
            return cause;
        } catch (RuntimeException e) {
            customError.setErrorCode(CustomRetrofitError.ERROR_UNKNOWN);
            return customError;
        }
    }
}
