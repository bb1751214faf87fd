/*
 * Routes app analytics to two injected backends: a GTM helper and a third-party tracker held as
 * mIvwThirdPartyTracker. init() sets up both, while sessions and activity callbacks are started
 * and stopped per backend through separate methods. Screen views go to the GTM helper and, on
 * request, to the third-party tracker; playback start goes only to the third-party tracker.
 * Button, link, switch, swipe, search, login, network and campaign events go only to the GTM
 * helper.
 */
package de.calteto.android.tracking;

import de.calteto.android.tracking.gtm.GtmHelper;

public class Tracker {
    public final String TAG = Tracker.class.getSimpleName();

    public static final int RESULT_POSITION_NOT_RELEVANT = -1;

    /**
     * Second-based bucket bounds used by normStreamDuration: 60, 3600, 1800 and 43200.
     */
    public static final int ONE_MINUTE = 60; // seconds
    public static final int ONE_HOUR = 60 * ONE_MINUTE; // seconds
    public static final int HALF_HOUR = ONE_HOUR / 2; // seconds
    public static final int HALF_DAY = 12 * ONE_HOUR; // seconds
    
    public final GtmHelper mGtmHelper;
    public final ThirdPartyTracker mIvwThirdPartyTracker;

    public static final String EMPTY = "";

    /**
     * Stores the backends as given, with no null checks; every call below dereferences them.
     */
    public Tracker(final GtmHelper gtmHelper, final ThirdPartyTracker ivwTracker) {
        mGtmHelper = gtmHelper;
        mIvwThirdPartyTracker = ivwTracker;
    }

    /**
     * Initialises the GTM helper first, then the third-party tracker.
     */
    public void init() {
        mGtmHelper.init();
        mIvwThirdPartyTracker.init();
    }

    public void startGtmTracking() {
        mGtmHelper.startSession();
    }
    public void startThirdPartyTracking() {
        mIvwThirdPartyTracker.startSession();
    }

    public void stopGtmTracking() {
        mGtmHelper.stopSession();
    }

    public void stopThirdPartyTracking() {
        mIvwThirdPartyTracker.stopSession();
    }

    public void trackAppStart() {
        mGtmHelper.pushAppStart();
    }

    public void onActivityStartedThirdPartyTracking() {
        mIvwThirdPartyTracker.onActivityStarted();
    }

    public void onActivityStoppedThirdPartyTracking() {
        mIvwThirdPartyTracker.onActivityStopped();
    }

    public boolean isGtmTrackingEnabled() {
        return mGtmHelper.isTrackingEnabled();
    }
    public boolean isThirdPartyTrackingEnabled() {
        return mIvwThirdPartyTracker.isTrackingEnabled();
    }

    /**
     * Events that are null or have a null event field are dropped before reaching either backend.
     * A valid event always reaches the GTM helper, and reaches the third-party tracker only when
     * trackIvwThirdParty is true.
     */
    public void trackScreen(final ScreenEvent e, final boolean trackIvwThirdParty) {
        if (e == null || e.event == null) {
            return;
        }

        mGtmHelper.pushScreen(e);
        if (trackIvwThirdParty) {
            mIvwThirdPartyTracker.pushScreen(e);
        }
    }

    /**
     * Same null guard as trackScreen, but the event never reaches the third-party tracker.
     */
    public void trackScreenSegment(final ScreenEvent e) {
        if (e == null || e.event == null) {
            return;
        }
        mGtmHelper.pushScreen(e);
    }

    public void trackButton(final ButtonEvent e) {
        mGtmHelper.pushButton(e);
    }

    /**
     * Each prime teaser method pushes a fixed label through the String overload of pushButton:
     * "prime_promo" followed by the placement.
     */
    public void trackPrimeTeaserClickNavDrawer() {
        mGtmHelper.pushButton("prime_promo navigation_drawer");
    }

    public void trackPrimeTeaserClickStationDetail() {
        mGtmHelper.pushButton("prime_promo station_overview");
    }

    public void trackPrimeTeaserClickListItem() {
        mGtmHelper.pushButton("prime_promo in_list_items");
    }

    public void trackPrimeTeaserClickPrerollScreen() {
        mGtmHelper.pushButton("prime_promo prer_roll");
    }

    public void trackPrimeTeaserClickHomeScreen() {
        mGtmHelper.pushButton("prime_promo home");
    }

    public void trackPrimeTeaserClickOpenAppStore() {
        mGtmHelper.pushButton("prime_promo overlays_prime_cta");
    }

    public void trackPrimeTeaserClickClose() {
        mGtmHelper.pushButton("prime_promo overlays_prime_close");
    }

    public void trackButton(final ButtonEvent e, final String songTitle, final String station,
                            final int position) {
        mGtmHelper.pushButton(e, songTitle, station, position);
    }

    public void trackButton(final String event) {
        mGtmHelper.pushButton(event);
    }

    public void trackLink(final LinkEvent e) {
        mGtmHelper.pushLink(e);
    }

    public void trackLinkCast(final LinkEvent e, final String dialog) {
        mGtmHelper.pushLinkCast(e, dialog);
    }

    /**
     * Passes an empty dialog string to pushLinkCast.
     */
    public void trackLinkCast(final LinkEvent e) {
        mGtmHelper.pushLinkCast(e, "");
    }

    public void trackSnackbar(final LinkEvent e) {
        mGtmHelper.pushSnackbar(e);
    }

    public void trackSwitch(final SwitchEvent e) {
        mGtmHelper.pushSwitch(e);
    }

    public void trackSwipe(final SwipeEvent e) {
        mGtmHelper.pushSwipe(e);
    }

    public void trackSearchTerm(final String term, final ScreenEvent.ScreenEventTypes searchSource) {
        mGtmHelper.pushSearchTerm(term, searchSource);
    }

    public void trackUserLogin() {
        mGtmHelper.pushUserLogin();
    }

    public void trackStickyPlayerButton(final StickyPlayerEvent e) {
    }

    public void trackStartStream(final String station, final String mediaId) {
    }

    public void trackStopStream(final long playTime, final String station, final String mediaId) {
    }

    public void trackErrorStream(final String error_reason, final String error, final String station, final String mediaId) {
    }
    /**
     * Sent only to the third-party tracker, not to the GTM helper.
     */
    public void trackStartPlaying() {
        mIvwThirdPartyTracker.pushStartPlaying();
    }

    public void trackNetworkConncetivity(String networkType) {
        mGtmHelper.pushNetworkConnectivityEvent(networkType);
    }

    /**
     * Rounds a duration down to a step that grows with its length, using integer division. Under a
     * minute it is kept as is: 45 gives 45. Under an hour it goes to whole minutes: 125 gives 120.
     * Under half a day it goes to half hours: 5000 gives 2 times 1800, so 3600. Otherwise it goes
     * to whole hours: 50000 gives 13 times 3600, so 46800. Negative values fall into the first
     * branch and are returned unchanged.
     */
    private int normStreamDuration(int playTimeSeconds) {
        if (playTimeSeconds < ONE_MINUTE) {
            return playTimeSeconds;

        } else if (playTimeSeconds < ONE_HOUR) {
            return (playTimeSeconds / ONE_MINUTE) * ONE_MINUTE;

        } else if (playTimeSeconds < HALF_DAY) {
            return (playTimeSeconds / HALF_HOUR) * HALF_HOUR;

        } else {
            return (playTimeSeconds / ONE_HOUR) * ONE_HOUR;
        }
    }

    /**
     * Forwards all four strings unchanged to the GTM helper.
     */
    public void trackPushNotificationCampaign(final String id, final String trackingId, final String button,
                                                 final String campaign) {
        mGtmHelper.pushPushNotificationsCampaignTracking(id, trackingId, button, campaign);
    }
}
