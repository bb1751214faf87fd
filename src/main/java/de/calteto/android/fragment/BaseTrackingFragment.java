/*
 * Base for fragments that report screen views and user actions to an injected Tracker, and that
 * forward playback requests to the ad sequencer. Dependencies are injected in onActivityCreated,
 * so the injected fields are null until then. onResume comes after that point in the fragment
 * lifecycle, and it reports the screen chosen by the fragment's concrete type. Subclasses add
 * key/value pairs to mCustomTrackingData, and the detail screens attach that map to their event.
 * The public track methods pass events straight to the Tracker.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Fragment that knows how to track and report back to the mTracker.
 */
public abstract class BaseTrackingFragment extends InjectingFragment {

    /**
     * Filled by getComponent().inject(this) in onActivityCreated, so it must not be used before
     * that callback has run.
     */
    @Inject
    public Tracker mTracker;

    @Inject
    public PlayerAdSequencer playerAdSequencer;

    @Inject
    public ErrorNotifier errorNotifier;

    /**
     * customTrackingData holds any custom data you want to send to the mTracker
     * you can add it using {@link #addCustomTrackingData(String, String)}
     */
    public HashMap<String, String> mCustomTrackingData = new HashMap<>();

    public BaseTrackingFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets mTracker, playerAdSequencer and errorNotifier; any code that runs before this call
        // sees them as null.
        getComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a screen event is sent each time the fragment returns to the
        // foreground, not only the first time it is shown.
        trackScreen();
    }

    /**
     * The first value stored for a key wins: add("subContent", "Rock") followed by
     * add("subContent", "Pop") leaves "Rock". To replace a value, remove the key from
     * mCustomTrackingData first.
     */
    public void addCustomTrackingData(final String key, final String value) {
        if (!mCustomTrackingData.containsKey(key)) {
            mCustomTrackingData.put(key, value);
        }
    }

    /**
     * Adds the sub content entry to the tracking data, unless one is already set.
     *
     * @param salugType - it's the localized string, usually what user sees at the topic list
     */
    public void addSubContentDataEntryToTracking(final String salugType) {
        addCustomTrackingData("subContent", salugType);
    }

    /**
     * Picks the screen event from the first instanceof branch that matches, so a subclass of a
     * listed type must be tested before its parent to get its own event. A type that matches no
     * branch leaves event.event null, and nothing is sent.
     */
    private void trackScreen() {
        ScreenEvent event = new ScreenEvent();

        //default for IWV is true (when ScreenEvent is not handled in the below conditional statements)
        //details screens opened from a carousel item are not tracked for IWV
        boolean shouldTrackIWVScreen = true;

        if (this instanceof ConnectFragment) {
            event.event = ScreenEvent.ScreenEventTypes.ONBOARDING;
        } else if (this instanceof AboutRadioFragment) {
            event.event = ScreenEvent.ScreenEventTypes.ABOUT;
        } else if (this instanceof LoginFragment) {
            event.event = ScreenEvent.ScreenEventTypes.LOGIN;
        } else if (this instanceof ForgotPasswordFragment) {
            event.event = ScreenEvent.ScreenEventTypes.RECOVERY_PASSWORD;
        } else if (this instanceof SignupFragment) {
            event.event = ScreenEvent.ScreenEventTypes.SIGN_UP;
        } else if (this instanceof ConfirmationEmailFragment) {
            event.event = ScreenEvent.ScreenEventTypes.CONFIRMATION_EMAIL;
        } else if (this instanceof StationDetailsFragment) {
            // The cast assumes the host is a DetailsActivity. With no activity attached, no event
            // is set. When the screen was opened from a carousel item, isFromCarouselItem() is
            // true, so the event is still sent but with shouldTrackIWVScreen false.
            DetailsActivity act = (DetailsActivity) getActivity();
            if (act != null) {
                event.event = ScreenEvent.ScreenEventTypes.STATION_DETAILS;
                shouldTrackIWVScreen = !act.isFromCarouselItem();
                event.setData(mCustomTrackingData);
            }
        } else if (this instanceof PodcastDetailsFragment) {
            DetailsActivity act = (DetailsActivity) getActivity();
            if (act != null) {
                event.event = ScreenEvent.ScreenEventTypes.PODCAST_DETAILS;
                shouldTrackIWVScreen = !act.isFromCarouselItem();
                event.setData(mCustomTrackingData);
            }
        } else if (this instanceof ImprintFragment) {
            event.event = ScreenEvent.ScreenEventTypes.IMPRESSUM;
        } else if (this instanceof WebViewBaseFragment) {
            WebViewBaseFragment fragment = (WebViewBaseFragment) this;
            String url = fragment.getUrl();
            // The URL is compared with resource templates filled with the web base URL. A web page
            // with any other URL leaves event.event null and is not tracked.
            if (url.equals(getResources().getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)))) {
                event.event = ScreenEvent.ScreenEventTypes.TERMS_AND_CONDITIONS;
            } else if (url.equals(getResources().getString(R.string.privacy_url, getString(R.string.web_baseUrl)))) {
                event.event = ScreenEvent.ScreenEventTypes.PRIVACY_POLICY;
            } else if (url.equals(getResources().getString(R.string.faq_url, getString(R.string.web_baseUrl)))) {
                event.event = ScreenEvent.ScreenEventTypes.FEEDBACK_AND_FAQS;
            }
        } else if (this instanceof TimerFragment) {
            event.event = ScreenEvent.ScreenEventTypes.SLEEPTIMER_OVERVIEW;
        } else if (this instanceof AlarmFragment) {
            event.event = ScreenEvent.ScreenEventTypes.ALARM_OVERVIEW;
        } else if (this instanceof SettingsFragment) {
            event.event = ScreenEvent.ScreenEventTypes.MY_PROFILE;
        }

        // Skips types without a mapping, and detail screens whose activity was null.
        if (event.event != null) {
            trackScreen(event, shouldTrackIWVScreen);
        }
    }

    /**
     * Public entry point that subclasses can call with their own event and IWV flag, without going
     * through the type-based selection above.
     */
    public void trackScreen(ScreenEvent screenEvent, boolean shouldTrackIWV) {
        mTracker.trackScreen(screenEvent, shouldTrackIWV);
    }

    public void trackButton(ButtonEvent buttonEvent) {
        mTracker.trackButton(buttonEvent);
    }

    public void trackLink(LinkEvent linkEvent) {
        mTracker.trackLink(linkEvent);
    }

    public void trackSwipe(SwipeEvent swipeEvent) {
        mTracker.trackSwipe(swipeEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the station id and podcast episode id to the ad sequencer, which handles the play
     * request.
     */
    public void playViaSequencer(long stationId, long podcastEpisode) {
        playerAdSequencer.playRequestEvent(stationId, podcastEpisode);
    }

}
