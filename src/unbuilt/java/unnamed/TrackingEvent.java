/*
 * Lists the user-interface events that can be tracked, each bound to a fixed lower-case tracking
 * name returned through getTrackingName.
 */
package unnamed;

public enum TrackingEvent implements Trackable {
    /**
     * These are pop-up entry points to saved content. The bookmarks constant maps to a
     * user-playlist name, so look events up by tracking name, not by constant name.
     */
    GO_TO_FAVORITE_STATIONS_POP_UP("popup_favorite_stations"),
    GO_TO_BOOKMARKS_POP_UP("popup_favorite_user_playlist"),
    GO_TO_FAVORITE_PODCASTS_POP_UP("popup_favorite_podcasts"),
    GO_TO_DOWNLOADS_POP_UP("popup_downloads"),

    /**
     * The same destinations reached from notifications use a notification_ prefix.
     */
    GO_TO_FAVORITE_STATIONS_NOTIFICATION("notification_favorite_stations"),
    GO_TO_USER_BOOKMARK_NOTIFICATION("notification_user_playlist"),
    GO_TO_FAVORITE_PODCASTS_NOTIFICATION("notification_favorite_podcasts"),
    GO_TO_DOWNLOADS_NOTIFICATION("notification_downloads"),

    ACCOUNT_LOGIN("account_login"),
    ACCOUNT_LOGOUT("account_logout"),
    ACCOUNT_SIGN_UP_LATER("account_sign_up_later"),
    ACCOUNT_SIGN_UP_NOW("account_sign_up_now"),
    ACCOUNT_CHANGE_PASSWORD("account_change_password"),
    ACCOUNT_CHANGE_MAIL("account_change_mail"),
    ACCOUNT_DELETE("account_delete"),
    ACCOUNT_DELETE_SUPPORT("account_contact_support"),
    ACCOUNT_DELETE_BACK("account_back_to_overview"),

    /**
     * PRIME_CMP_SUBSCRIBE maps to prime_cmp_more_info and PRIME_LAYER_CLOSE maps to
     * prime_layer_back.
     */
    PRIME_TAB("prime_tab"),
    PRIME_LAYER_BUY_MONTHLY("prime_monthly_subscription_buy"),
    PRIME_LAYER_BUY_YEARLY("prime_yearly_subscription_buy"),
    PRIME_LAYER_BUY_WEEKLY("prime_weekly_subscription_buy"),
    PRIME_LAYER_BUY_DAILY("prime_daily_subscription_buy"),
    PRIME_LAYER_CLOSE("prime_layer_back"),
    SETTINGS_PRIME_BANNER_EDIT("prime_banner_settings_edit"),
    SETTINGS_PRIME_BANNER_GET("prime_banner_settings_get"),
    SETTINGS_PRIME_TEXT_GET("prime_text_settings_get"),
    PREROLL_PRIME_BANNER("prime_banner_preroll"),
    PRIME_CMP_ACCEPT_TRACKING("prime_cmp_accept_tracking"),
    PRIME_CMP_SUBSCRIBE("prime_cmp_more_info"),

    CHROMECAST("chromecast_icon"),

    /**
     * These are bottom-sheet actions tied to an invalid stream and a blocked stream.
     */
    BOTTOM_SHEET_INVALID_STREAM_CTA("sheet_stream_error_radio_discover"),
    BOTTOM_SHEET_BLOCKED_STREAM_CTA("sheet_blocked_radio_top100"),

    TV_DISCOVER_MORE_STATIONS("discover_more_stations"),

    /**
     * Each onboarding step pairs a skip name with an accept name, except prime, which has only a
     * skip.
     */
    ONBOARDING_INTERESTS_SKIP("onboarding_interests_skip"),
    ONBOARDING_INTERESTS_ACCEPT("onboarding_interests_accept"),
    ONBOARDING_LOCATION_SKIP("onboarding_location_skip"),
    ONBOARDING_LOCATION_ACCEPT("onboarding_location_accept"),
    ONBOARDING_NOTIFICATIONS_SKIP("onboarding_notifications_skip"),
    ONBOARDING_NOTIFICATIONS_ACCEPT("onboarding_notifications_accept"),
    ONBOARDING_PRIME_SKIP("onboarding_prime_skip");

    /**
     * Holds the string each constant was declared with. Editing one changes the name every caller
     * of getTrackingName receives.
     */
    public final String trackingName;

    TrackingEvent(final String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public final String getTrackingName() {
        return trackingName;
    }
}
