/*
 * Turns tracking event constants into the names reported for screens, buttons, links, switches,
 * swipes and sticky-player actions. Each getter switches on one enum constant and, for a known
 * case, reads a string resource through the Context given at construction, so the reported names
 * live in the resources rather than in code. getSearchType works differently: it returns fixed
 * literals and never touches the Context. The only shared state is that Context, and the getters
 * can be called in any order. A constant that has no case gets an empty string.
 */
package de.calteto.android.tracking.gtm;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.StickyPlayerEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.SwitchEvent;

/**
 * Holds no state besides the Context, so one instance can serve every tracking call that shares
 * it. Each getter is a pure lookup apart from the resource read.
 */
public class GtmDictionary {

    /**
     * Every resource-backed getter reads its string through this reference, so it must be non-null
     * before any lookup; the constructor stores it without checking. Because strings resolve
     * against this Context's current configuration, a qualified resource folder could change the
     * reported name for the same event.
     */
    public final Context mContext;

    /**
     * Only stores the Context; no resources are read until a getter is called.
     */
    public GtmDictionary(Context context) {
        mContext = context;
    }

    /**
     * Resolves the name reported for a screen view, mapping each listed screen type to its own
     * resource string. Example: HOME returns the text of gtm_home. Callers can tell "no name"
     * apart only by checking for the empty string, which both null and any unlisted type produce.
     */
    public String getScreenName(final ScreenEvent.ScreenEventTypes event) {
        // Null is handled explicitly here, before the switch. Switching on a null enum would throw
        // NullPointerException, so this guard is what makes a missing screen type produce an empty
        // name instead of a crash.
        if (event == null) {
            return "";
        }
        switch (event) {
            case ONBOARDING:
                return mContext.getString(R.string.gtm_onboarding);
            case LOGIN:
                return mContext.getString(R.string.gtm_login);
            case RECOVERY_PASSWORD:
                return mContext.getString(R.string.gtm_recoveryPassword);
            case SIGN_UP:
                return mContext.getString(R.string.gtm_signUp);
            case CONFIRMATION_EMAIL:
                return mContext.getString(R.string.gtm_confirmationEmail);
            // The three profile screens report separate names, so the tracked screen shows which
            // kind of profile was open: anonymous, social-login or the app's own account.
            case MY_PROFILE_ANONYMOUS:
                return mContext.getString(R.string.gtm_myProfileAnonymous);
            case MY_PROFILE_SNS:
                return mContext.getString(R.string.gtm_myProfileSns);
            case MY_PROFILE_RADIO_DE:
                return mContext.getString(R.string.gtm_myProfileRadioDe);
            case CHANGE_PHOTO_MENU:
                return mContext.getString(R.string.gtm_changePhotoMenu);
            case DELETE_ACCOUNT:
                return mContext.getString(R.string.gtm_deleteAccount);
            // LOGIN_FACEBOOK and LOGIN_GOOGLE both map to gtm_loginSns, so in the tracked data
            // these two screens share one name. Splitting them would need a second resource.
            case LOGIN_FACEBOOK:
                return mContext.getString(R.string.gtm_loginSns);
            case LOGIN_GOOGLE:
                return mContext.getString(R.string.gtm_loginSns);
            case INFORMATION_MENU:
                return mContext.getString(R.string.gtm_informationMenu);
            case IMPRESSUM:
                return mContext.getString(R.string.gtm_impressum);
            case TERMS_AND_CONDITIONS:
                return mContext.getString(R.string.gtm_termsAndConditions);
            case PRIVACY_POLICY:
                return mContext.getString(R.string.gtm_privacyPolicy);
            case FEEDBACK_AND_FAQS:
                return mContext.getString(R.string.gtm_feedbackAndFaqs);
            // The favorites screens report a separate name for each content type and sort order.
            // Example: FAVORITES_SONGS_AZ and FAVORITES_SONGS_DATE give two names for the same
            // list, so switching its sort is tracked as a change of screen.
            case FAVORITES_STATIONS_DATE:
                return mContext.getString(R.string.gtm_favorites_stations_by_date);
            case FAVORITES_STATIONS_AZ:
                return mContext.getString(R.string.gtm_favorites_stations_by_az);
            case FAVORITES_PODCASTS_DATE:
                return mContext.getString(R.string.gtm_favorites_podcasts_by_date);
            case FAVORITES_PODCASTS_AZ:
                return mContext.getString(R.string.gtm_favorites_podcasts_by_az);
            case FAVORITES_SONGS_DATE:
                return mContext.getString(R.string.gtm_favorites_songs_by_date);
            case FAVORITES_SONGS_AZ:
                return mContext.getString(R.string.gtm_favorites_songs_by_az);
            case MY_STATIONS:
                return mContext.getString(R.string.gtm_myStations);
            case MY_PODCASTS:
                return mContext.getString(R.string.gtm_myPodcasts);
            case MY_SONGS:
                return mContext.getString(R.string.gtm_mySongs);
            case RECENTLY_LISTENED_ALL:
                return mContext.getString(R.string.gtm_recentlyListened_all);
            case RECENTLY_LISTENED_STATIONS:
                return mContext.getString(R.string.gtm_recentlyListened_stations);
            case RECENTLY_LISTENED_PODCASTS:
                return mContext.getString(R.string.gtm_recentlyListened_podcasts);
            case RECOMMENDED:
                return mContext.getString(R.string.gtm_recommended);
            case ALARM_OVERVIEW:
                return mContext.getString(R.string.gtm_alarmOverview);
            case ALARM_SET_DAY:
                return mContext.getString(R.string.gtm_alarmSetDay);
            case ALARM_SET_TIME:
                return mContext.getString(R.string.gtm_alarmSetTime);
            case SLEEPTIMER_OVERVIEW:
                return mContext.getString(R.string.gtm_sleeptimer);
            case SLEEPTIMER_SET_TIME:
                return mContext.getString(R.string.gtm_sleeptimerSetTime);
            case DISCOVER:
                return mContext.getString(R.string.gtm_discover);
            case HOME:
                return mContext.getString(R.string.gtm_home);
            case EDITORS_PICK:
                return mContext.getString(R.string.gtm_editorsPick);
            case TOP_STATIONS:
                return mContext.getString(R.string.gtm_topStations);
            case GENRES:
                return mContext.getString(R.string.gtm_genres);
            // Content lists by genre, topic, country, city and language come in an _az and a _rank
            // variant. The sort mode picks the case, so both variants must be kept in step when a
            // new category is added.
            case CONTENT_OF_GENRE_AZ:
                return mContext.getString(R.string.gtm_contentGenre_az);
            case CONTENT_OF_TOPIC_AZ:
                return mContext.getString(R.string.gtm_contentTopic_az);
            case CONTENT_OF_COUNTRY_AZ:
                return mContext.getString(R.string.gtm_contentCountry_az);
            case CONTENT_OF_CITY_AZ:
                return mContext.getString(R.string.gtm_contentCity_az);
            case CONTENT_OF_LANGUAGE_AZ:
                return mContext.getString(R.string.gtm_contentLanguage_az);
            case CONTENT_OF_GENRE_RANK:
                return mContext.getString(R.string.gtm_contentGenre_rank);
            case CONTENT_OF_TOPIC_RANK:
                return mContext.getString(R.string.gtm_contentTopic_rank);
            case CONTENT_OF_COUNTRY_RANK:
                return mContext.getString(R.string.gtm_contentCountry_rank);
            case CONTENT_OF_CITY_RANK:
                return mContext.getString(R.string.gtm_contentCity_rank);
            case CONTENT_OF_LANGUAGE_RANK:
                return mContext.getString(R.string.gtm_contentLanguage_rank);
            case TOPICS:
                return mContext.getString(R.string.gtm_topics);
            case STATIONS_NEAR_YOU:
                return mContext.getString(R.string.gtm_stationsNearYou);
            case COUNTRIES:
                return mContext.getString(R.string.gtm_countries);
            case PODCASTS_MOST_HEARD:
                return mContext.getString(R.string.gtm_podcasts_most_heard);
            case PODCASTS_AZ:
                return mContext.getString(R.string.gtm_podcasts_az);
            case ABOUT:
                return mContext.getString(R.string.gtm_about_radio_de);
            case CITIES_AZ:
                return mContext.getString(R.string.gtm_cities_az);
            case CITIES_BY_COUNTRY:
                return mContext.getString(R.string.gtm_cities_by_country);
            case CITIES_OF_A_COUNTRY:
                return mContext.getString(R.string.gtm_citiesInACountry);
            case LANGUAGES:
                return mContext.getString(R.string.gtm_languages);
            case STATION_DETAILS:
                return mContext.getString(R.string.gtm_stationDetails);
            case PODCAST_DETAILS:
                return mContext.getString(R.string.gtm_podcastDetails);
            case FULL_SCREEN_PLAYER:
                return mContext.getString(R.string.gtm_fullScreenPlayer);
            // SEARCH_HISTORY reads gtm_latestSearch. The enum name and the resource key differ, so
            // search for the resource by this key rather than by the constant name.
            case SEARCH_HISTORY:
                return mContext.getString(R.string.gtm_latestSearch);
            case SEARCH_RESULTS:
                return mContext.getString(R.string.gtm_searchResults);
            case SINGLE_PODCAST_EPISODE:
                return mContext.getString(R.string.gtm_podcast_episode_detail);
            case PODCAST_EPISODE_SEE_ALL_LIST:
                return mContext.getString(R.string.gtm_podcast_episodes_list);
            case PLAYLIST_SEE_ALL:
                return mContext.getString(R.string.gtm_playlist);
            case ACCOUNT_ACTIVATION_SCREEN:
                return mContext.getString(R.string.gtm_account_activation);
            case ERROR_ON_BOARDING_SERVER_DOWN:
                return mContext.getString(R.string.gtm_error_on_boarding_server_down);
            case ERROR_ON_BOARDING_NO_INTERNET:
                return mContext.getString(R.string.gtm_error_on_boarding_no_internet);
            case ERROR_EMPTY_STATE_SERVER_DOWN:
                return mContext.getString(R.string.gtm_error_empty_state_server_down);
            case ERROR_EMPTY_STATE_NO_INTERNET:
                return mContext.getString(R.string.gtm_error_empty_state_no_internet);
            case CAST_CAST_DIALOG:
                return mContext.getString(R.string.gtm_cast_cast_dialog);
            case CAST_CHOOSER_DIALOG:
                return mContext.getString(R.string.gtm_cast_chooser_dialog);
            // These three search-result screens are also the only inputs for which getSearchType
            // returns a non-empty value. A caller can report a name from here and a type from
            // there for the same constant.
            case SEARCH_RESULTS_STATIONS:
                return mContext.getString(R.string.gtm_screen_search_stations);
            case SEARCH_RESULTS_PODCASTS:
                return mContext.getString(R.string.gtm_screen_search_podcasts);
            case SEARCH_RESULTS_SONGS:
                return mContext.getString(R.string.gtm_screen_search_songs);
            case PRIME_TEASER_SCREEN:
                return mContext.getString(R.string.gtm_screen_prime_landing_page);
            // Any screen type without a case, including one added to the enum later, falls through
            // to an empty name rather than an error.
            default:
                return "";
        }
    }

    /**
     * Maps a button event to its reported name. Unlike getScreenName there is no null guard, so
     * the caller must pass a non-null event: switching on null throws NullPointerException before
     * any case is tried.
     */
    public String getButtonName(final ButtonEvent event) {
        switch (event) {
            // The login buttons for each provider get their own names. LOGIN_FACEBOOK shares
            // gtm_buttonFacebook with the FACEBOOK share target further down.
            case LOGIN_FACEBOOK:
                return mContext.getString(R.string.gtm_buttonFacebook);
            case LOGIN_GOOGLE:
                return mContext.getString(R.string.gtm_buttonGoogle);
            case LOGIN_RADIO_DE:
                return mContext.getString(R.string.gtm_buttonRadioDe);
            case CREATE_NEW_ACCOUNT:
                return mContext.getString(R.string.gtm_buttonCreateNewAccount);
            case LOGIN_LOGIN:
                return mContext.getString(R.string.gtm_buttonLoginLogin);
            case RESET_PASSWORD:
                return mContext.getString(R.string.gtm_buttonResetPassword);
            case CREATE_ACCOUNT:
                return mContext.getString(R.string.gtm_buttonCreateAccount);
            case EMAIL_CONFIRMED:
                return mContext.getString(R.string.gtm_buttonEmailConfirmed);
            case LOGIN:
                return mContext.getString(R.string.gtm_buttonLogin);
            case DELETE_ACCOUNT:
                return mContext.getString(R.string.gtm_buttonDeleteAccount);
            case LOGOUT:
                return mContext.getString(R.string.gtm_buttonLogout);
            case CHANGE_PHOTO:
                return mContext.getString(R.string.gtm_buttonChangePhoto);
            case TAKE_PHOTO:
                return mContext.getString(R.string.gtm_buttonTakePhoto);
            case OPEN_GALLERY:
                return mContext.getString(R.string.gtm_buttonOpenGallery);
            // CONFIRM_DELETE_ACCOUNT reads the same resource as DELETE_ACCOUNT, so the first tap
            // and the confirmation tap report one identical name.
            case CONFIRM_DELETE_ACCOUNT:
                return mContext.getString(R.string.gtm_buttonDeleteAccount);
            case LOGIN_FROM_ANONYMOUS:
                return mContext.getString(R.string.gtm_buttonLoginFromAnonymousProfile);
            case ABOUT:
                return mContext.getString(R.string.gtm_buttonAbout);
            case TERMS_AND_CONDITIONS:
                return mContext.getString(R.string.gtm_buttonTermsAndConditions);
            case PRIVACY_POLICY:
                return mContext.getString(R.string.gtm_buttonPrivacyPolicy);
            case FEEDBACK_AND_FAQ:
                return mContext.getString(R.string.gtm_buttonFeedbackAndFaq);
            // The confirmation buttons for the two social providers have names of their own,
            // separate from the initial login buttons above.
            case CONFIRM_FACEBOOK:
                return mContext.getString(R.string.gtm_buttonConfirmFacebook);
            case CONFIRM_GOOGLE_PLUS:
                return mContext.getString(R.string.gtm_buttonConfirmGooglePlus);
            case MENU:
                return mContext.getString(R.string.gtm_buttonMenu);
            case SEARCH:
                return mContext.getString(R.string.gtm_buttonSearch);
            case PRIME:
                return mContext.getString(R.string.gtm_buttonPrime);
            case RADIO_PT:
                return mContext.getString(R.string.gtm_buttonRadioPt);
            case PROFILE:
                return mContext.getString(R.string.gtm_buttonProfile);
            case TIMER:
                return mContext.getString(R.string.gtm_buttonTimer);
            case ALARM:
                return mContext.getString(R.string.gtm_buttonAlarm);
            case TO_FAVORITE_STATION:
                return mContext.getString(R.string.gtm_buttonToFavStation);
            case UN_FAVORITE_STATION:
                return mContext.getString(R.string.gtm_buttonUnFavStation);
            case TO_FAVORITE_SONG:
                return mContext.getString(R.string.gtm_buttonToFavSong);
            case UN_FAVORITE_SONG:
                return mContext.getString(R.string.gtm_buttonUnFavSong);
            case SHARE:
                return mContext.getString(R.string.gtm_buttonShare);
            case STATION:
                return mContext.getString(R.string.gtm_buttonStation);
            case SEARCH_CLICK:
                return mContext.getString(R.string.gtm_buttonSearchClick);
            // TRANSLATED_TAG reads gtm_buttonTag; the resource key is shorter than the constant
            // name.
            case TRANSLATED_TAG:
                return mContext.getString(R.string.gtm_buttonTag);
            case SHOW_ALL:
                return mContext.getString(R.string.gtm_buttonShowAll);
            case A_Z:
                return mContext.getString(R.string.gtm_buttonA_Z);
            case CHRONOLOGICAL:
                return mContext.getString(R.string.gtm_buttonChronological);
            case MOST_HEARD:
                return mContext.getString(R.string.gtm_buttonMostHeard);
            case GENRES:
                return mContext.getString(R.string.gtm_buttonGenres);
            case SONG:
                return mContext.getString(R.string.gtm_buttonSong);
            case ALL:
                return mContext.getString(R.string.gtm_buttonAll);
            case STATIONS:
                return mContext.getString(R.string.gtm_buttonStations);
            case PODCASTS:
                return mContext.getString(R.string.gtm_buttonPodcasts);
            case ALARM_STATION:
                return mContext.getString(R.string.gtm_buttonAlarmStation);
            case ALARM_TIME:
                return mContext.getString(R.string.gtm_buttonAlarmTime);
            case ALARM_PLANNER:
                return mContext.getString(R.string.gtm_buttonAlarmPlanner);
            case SLEEPTIMER_STATION:
                return mContext.getString(R.string.gtm_buttonSleeptimerStation);
            case SLEEPTIMER_TIME:
                return mContext.getString(R.string.gtm_buttonSleeptimerTime);
            case TIME:
                return mContext.getString(R.string.gtm_buttonTime);
            case ADD:
                return mContext.getString(R.string.gtm_buttonAdd);
            case REMOVE:
                return mContext.getString(R.string.gtm_buttonRemove);
            // The "see all" buttons for playlist, family stations, similar stations and episodes
            // each report a distinct name, so the tracked data shows which list was expanded.
            case PLAYLIST_SEE_ALL:
                return mContext.getString(R.string.gtm_buttonPlaylistSeeAll);
            case FAMILY_STATIONS_SEE_ALL:
                return mContext.getString(R.string.gtm_buttonFamilyStationsSeeAll);
            case SIMILAR_SEE_ALL:
                return mContext.getString(R.string.gtm_buttonSimilarSeeAll);
            case EPISODES_SEE_ALL:
                return mContext.getString(R.string.gtm_buttonEpisodesSeeAll);
            case PLAY:
                return mContext.getString(R.string.gtm_buttonPlay);
            case PAUSE:
                return mContext.getString(R.string.gtm_buttonPause);
            case STOP:
                return mContext.getString(R.string.gtm_buttonStop);
            case BACK:
                return mContext.getString(R.string.gtm_buttonBack);
            case LATEST_SEARCH_NUMBER:
                return mContext.getString(R.string.gtm_buttonLatestSearchNumber);
            case MY_STUFF:
                return mContext.getString(R.string.gtm_buttonMyStuff);
            case DISCOVER:
                return mContext.getString(R.string.gtm_buttonDiscover);
            case MAGAZINE:
                return mContext.getString(R.string.gtm_buttonMagazine);
            case CANCEL:
                return mContext.getString(R.string.gtm_buttonCancel);
            case LIKE:
                return mContext.getString(R.string.gtm_buttonLike);
            case FILTERNAME:
                return mContext.getString(R.string.gtm_buttonFilterName);
            case TWITTER:
                return mContext.getString(R.string.gtm_buttonTwitter);
            case GOOGLE_PLUS:
                return mContext.getString(R.string.gtm_buttonGooglePlus);
            // FACEBOOK reuses gtm_buttonFacebook, the resource read for LOGIN_FACEBOOK, so a share
            // tap and a login tap on that provider cannot be told apart by button name alone.
            case FACEBOOK:
                return mContext.getString(R.string.gtm_buttonFacebook);
            case MAIL:
                return mContext.getString(R.string.gtm_buttonMail);
            case MAGAZINE_SHARE:
                return mContext.getString(R.string.gtm_buttonMagazineShare);
            // The account-activation outcomes are reported as button names even though their
            // resource keys lack the gtm_button prefix, as are the exit, go-to-search and RTA
            // cases below.
            case ACCOUNT_ACTIVATION_FAILED:
                return mContext.getString(R.string.gtm_account_activation_failed);
            case ACCOUNT_ACTIVATION_SUCCESS:
                return mContext.getString(R.string.gtm_account_activation_succeed);
            case EXIT_OK:
                return mContext.getString(R.string.gtm_exit_ok_button_clicked);
            case EXIT_CANCEL:
                return mContext.getString(R.string.gtm_exit_cancel_button_clicked);
            case GOTO_SEARCH_STATIONS:
                return mContext.getString(R.string.gtm_goto_search_stations);
            case GOTO_SEARCH_PODCASTS:
                return mContext.getString(R.string.gtm_goto_search_podcasts);
            case GOTO_SEARCH_SONGS:
                return mContext.getString(R.string.gtm_goto_search_songs);
            // The three RTA answers give three separate names, so each choice in that prompt is
            // tracked on its own.
            case RTA_YES:
                return mContext.getString(R.string.gtm_rta_yes);
            case RTA_NO:
                return mContext.getString(R.string.gtm_rta_no);
            case RTA_LATER:
                return mContext.getString(R.string.gtm_rta_later);
            case GO_TO_WEBSITE:
                return mContext.getString(R.string.gtm_buttonGoToWebsite);
            case CONTEXT_MENU:
                return mContext.getString(R.string.gtm_buttonContextMenu);
            // Unlisted button events report an empty name, the same fallback the other getters
            // use.
            default:
                return "";
        }
    }

    /**
     * Maps a link event to its reported name. With no null guard, a null argument throws
     * NullPointerException at the switch, so callers must always pass a constant.
     */
    public String getLinkName(final LinkEvent event) {
        switch (event) {
            case CONTINUE_WITH_NO_REGISTRATION:
                return mContext.getString(R.string.gtm_linkContinueWithNoRegistration);
            case REQUEST_PASSWORD:
                return mContext.getString(R.string.gtm_linkRequestPassword);
            case TERMS_AND_CONDITIONS:
                return mContext.getString(R.string.gtm_linkTermsAndConditions);
            case PRIVACY_POLICY:
                return mContext.getString(R.string.gtm_linkPrivacyPolicy);
            // The "my" sections and the discovery entry points are tracked as links, not buttons.
            // A tap on MY_STATIONS here reports gtm_linkMyStations, separate from the screen name
            // gtm_myStations that is reported when the screen opens.
            case RECENT_ACTIVITY:
                return mContext.getString(R.string.gtm_linkRecentActivity);
            case MY_STATIONS:
                return mContext.getString(R.string.gtm_linkMyStations);
            case MY_SONGS:
                return mContext.getString(R.string.gtm_linkMySongs);
            case MY_PODCASTS:
                return mContext.getString(R.string.gtm_linkMyPodcasts);
            case TOP_STATIONS:
                return mContext.getString(R.string.gtm_linkTopStations);
            case GENRES:
                return mContext.getString(R.string.gtm_linkGenres);
            case TOPICS:
                return mContext.getString(R.string.gtm_linkTopics);
            case LOCAL_STATIONS:
                return mContext.getString(R.string.gtm_linkLocalStations);
            case COUNTRIES:
                return mContext.getString(R.string.gtm_linkCountries);
            case LANGUAGES:
                return mContext.getString(R.string.gtm_linkLanguages);
            case CATEGORIES:
                return mContext.getString(R.string.gtm_linkCategories);
            case ARTICLE:
                return mContext.getString(R.string.gtm_linkArticle);
            case ARTICLE_LINK:
                return mContext.getString(R.string.gtm_linkArticleLink);
            // RETRY is the link that reaches tracking from an error state, so it is logged apart
            // from the normal navigation links above it.
            case RETRY:
                return mContext.getString(R.string.gtm_linkRetry);
            // The four cast states are tracked as links: connect, disconnect, start streaming and
            // error each read a distinct gtm_linkCast resource.
            case CAST_CONNECT:
                return mContext.getString(R.string.gtm_linkCastConnect);
            case CAST_DISCONNECT:
                return mContext.getString(R.string.gtm_linkCastDisconnect);
            case CAST_START_STREAMING:
                return mContext.getString(R.string.gtm_linkCastStartStream);
            case CAST_ERROR:
                return mContext.getString(R.string.gtm_linkCastError);
            // Any other link constant yields an empty name.
            default:
                return "";
        }
    }

    /**
     * Maps a switch toggle to its reported name. Every listed switch has an _ON and an _OFF
     * constant with separate resources, so the reported name already carries the new state and no
     * extra value is needed.
     */
    public String getSwitchName(final SwitchEvent event) {
        switch (event) {
            // Newsletter, tracking opt-out, third-party opt-out, alarm active and alarm day each
            // come as an on/off pair. Example: turning the newsletter switch off reports
            // gtm_switchNewsletterOff.
            case NEWSLETTER_ON:
                return mContext.getString(R.string.gtm_switchNewsletterOn);
            case NEWSLETTER_OFF:
                return mContext.getString(R.string.gtm_switchNewsletterOff);
            case OPT_OUT_TRACKING_ON:
                return mContext.getString(R.string.gtm_switchOptOutTrackingOn);
            case OPT_OUT_TRACKING_OFF:
                return mContext.getString(R.string.gtm_switchOptOutTrackingOff);
            case OPT_OUT_THIRD_PARTY_ON:
                return mContext.getString(R.string.gtm_switchOptOutThirdPartyOn);
            case OPT_OUT_THIRD_PARTY_OFF:
                return mContext.getString(R.string.gtm_switchOptOutThirdPartyOff);
            case ACTIVE_ON:
                return mContext.getString(R.string.gtm_switchActiveOn);
            case ACTIVE_OFF:
                return mContext.getString(R.string.gtm_switchActiveOff);
            case DAY_ON:
                return mContext.getString(R.string.gtm_switchDayOn);
            case DAY_OFF:
                return mContext.getString(R.string.gtm_switchDayOff);
            // A null argument throws NullPointerException at the switch above; any constant
            // without a case reaches this branch and reports an empty name.
            default:
                return "";
        }
    }

    /**
     * Maps a swipe gesture to its reported name. Like the other getters after getScreenName, it
     * requires a non-null event.
     */
    public String getSwipeName(final SwipeEvent event) {
        switch (event) {
            case NEXT:
                return mContext.getString(R.string.gtm_swipeNext);
            case PREVIOUS:
                return mContext.getString(R.string.gtm_swipePrevious);
            // The constant is spelled FAMILIY, but the resource it reads is gtm_swipeFamily;
            // search for either spelling when tracing this case.
            case FAMILIY:
                return mContext.getString(R.string.gtm_swipeFamily);
            case SIMILAR:
                return mContext.getString(R.string.gtm_swipeSimilar);
            case PLAYLIST:
                return mContext.getString(R.string.gtm_swipePlaylist);
            // STATION_LOGO and STATION_DESCRIPTION read gtm_swipeLogo and gtm_swipeDescription,
            // whose keys drop the station prefix.
            case STATION_LOGO:
                return mContext.getString(R.string.gtm_swipeLogo);
            case STATION_DESCRIPTION:
                return mContext.getString(R.string.gtm_swipeDescription);
            // Unlisted swipe events report an empty name.
            default:
                return "";
        }
    }

    /**
     * Maps taps on the sticky player's controls to names in their own gtm_stickyplayer resource
     * group. PLAY and PAUSE here therefore report differently from ButtonEvent.PLAY and
     * ButtonEvent.PAUSE, which read gtm_buttonPlay and gtm_buttonPause.
     */
    public String getStickyPlayerButtonName(final StickyPlayerEvent event) {
        switch (event) {
            case PAUSE:
                return mContext.getString(R.string.gtm_stickyplayerPause);
            case PLAY:
                return mContext.getString(R.string.gtm_stickyplayerPlay);
            // RESUME and RELOAD are separate from PLAY, so the tracked data tells continuing a
            // paused stream apart from starting and reloading one.
            case RESUME:
                return mContext.getString(R.string.gtm_stickyplayerResume);
            case RELOAD:
                return mContext.getString(R.string.gtm_stickyplayerReload);
            case MENU:
                return mContext.getString(R.string.gtm_stickyplayerMenu);
            // Any other sticky player event reports an empty name.
            default:
                return "";
        }
    }

    /**
     * Returns the search category for a search-result screen type as a fixed literal, not a
     * resource. The value does not follow the Context's locale and can only be changed by editing
     * code. Example: SEARCH_RESULTS_PODCASTS gives "podcasts", while getScreenName gives the text
     * of gtm_screen_search_podcasts for the same constant.
     */
    public String getSearchType(final ScreenEvent.ScreenEventTypes searchType) {
        // There is no null guard here, unlike getScreenName, which takes the same enum type; a
        // null argument throws NullPointerException at this switch.
        switch (searchType) {
            case SEARCH_RESULTS_STATIONS:
                return "stations";
            case SEARCH_RESULTS_PODCASTS:
                return "podcasts";
            case SEARCH_RESULTS_SONGS:
                return "songs";
            // Every screen type except the three search-result ones, including HOME and
            // SEARCH_HISTORY, gives an empty type. A caller can check for the empty string to
            // decide whether the screen was a search-result list.
            default:
                return "";
        }
    }

}
