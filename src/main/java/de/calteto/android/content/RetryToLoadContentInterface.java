package de.calteto.android.content;

/**
 * A screen that can load its content again, e.g. from the retry button of the not-available view.
 */
public interface RetryToLoadContentInterface {
    void retryToLoadContent();
}
