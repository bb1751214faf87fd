package de.calteto.android.event;

/**
 * Posted when an API call is rejected with 401 or 403: the user session is no longer valid.
 */
public class AuthFailureEvent {
}
