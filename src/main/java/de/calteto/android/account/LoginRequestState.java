/*
 * Enum of four states a login request may be in.
 */
package de.calteto.android.account;

public enum LoginRequestState {
    Initialized,
    InProgress,
    Error,
    Successful
}
