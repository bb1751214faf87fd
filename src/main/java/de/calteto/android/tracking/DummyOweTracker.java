/*
 * Implements ThirdPartyTracker with empty method bodies, so every call does nothing and
 * isTrackingEnabled returns false.
 */
package de.calteto.android.tracking;

/**
 * No-op {@link ThirdPartyTracker}; tracking is always reported as disabled.
 */
public class DummyOweTracker implements ThirdPartyTracker {

    @Override
    public void init() {

    }

    @Override
    public void startSession() {

    }

    @Override
    public void stopSession() {
    }

    /**
     * The result stays false no matter whether init or startSession was called.
     */
    @Override
    public boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public void onActivityStarted() {
    }

    @Override
    public void onActivityStopped() {
    }

    @Override
    public void pushStartPlaying() {
    }


    @Override
    public void pushScreen(ScreenEvent event) {

    }
}
