package de.calteto.android.tracking;

/**
 * A tracking framework run beside GTM (IVW), switched on and off by the user.
 */
public interface ThirdPartyTracker {

    void init();

    void startSession();

    void stopSession();

    boolean isTrackingEnabled();

    void onActivityStarted();

    void onActivityStopped();

    void pushStartPlaying();

    void pushScreen(ScreenEvent event);
}
