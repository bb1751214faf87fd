package de.calteto.android.account;

/**
 * Told about each stage of a social login request.
 */
public interface LoginRequestStatusListener {
    void onLoginRequestStatusChanged(LoginRequestState loginRequestState);
}
