/*
 * Supplies a fallback value for each remote configuration key. Each constant pairs the key id,
 * exposed through the `Remote` interface, with a non-null default string. Many defaults are JSON
 * text that callers must parse themselves. Two defaults are computed rather than written out: the
 * help center URL and the review trigger type. Both are evaluated once, when the enum class is
 * first initialized.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.ReviewTriggerType

import java.util.Objects

import unnamed.AppInfo

/**
 * `id` implements the member required by `Remote`. `defaultValue` is a non-null `String` for every
 * constant.
 */
enum class RemoteKeyDefaultString(override val id: String, val defaultValue: String) : Remote {
    URL_TERMS_CONDITIONS("terms_and_conditions_url",
        "http://static-text.example/terms-android-en.html"),
    URL_PRIVACY("privacy_policy_url",
        "http://static-text.example/privacy-android-en.html"),
    URL_LEGAL("legal_imprint_url",
        "http://static-text.example/legal-android-en.html"),
    /**
     * `AppInfo.isPodcastApp()` is read only once, during enum initialization. A later change to
     * its result does not switch the URL.
     */
    URL_HELPCENTER("helpcenter_url", if (AppInfo.isPodcastApp())
        "https://episodes-help.example/hc/en/categories/360002811939"
        else "https://stations-help.example/hc/en/categories/203809888"),
    /**
     * The default enables the feature through a single `enabled` flag in a JSON object.
     */
    ID5_CONFIG("id5_config", "{\"enabled\": true}"),
    /**
     * A JSON array with one enabled flag per ad type; by default only `banner` is enabled and
     * `interstitial` and `preroll` are off.
     */
    PREBID_CONFIG("prebid_config","[{\"type\":\"interstitial\",\"enabled\":false},{\"type\":\"preroll\",\"enabled\":false},{\"type\":\"banner\",\"enabled\":true}]"),
    /**
     * `Objects.requireNonNull` throws `NullPointerException` while the enum is being initialized
     * if the default trigger's `type` is null. The class then fails to load, and so does every
     * constant in it, not just this one.
     */
    REVIEW_TRIGGER_TYPE("rating_trigger_type", Objects.requireNonNull(ReviewTriggerType.getDefault().type)),
    /**
     * A JSON object that maps two-letter codes to `LANGUAGE_` constant names, for example `"de"`
     * to `"LANGUAGE_GERMAN"`.
     */
    LANGUAGE_MAPPINGS_PODCAST("podcast_lang_tags", """{"ar": "LANGUAGE_ARABIC","da": "LANGUAGE_DANISH","de": "LANGUAGE_GERMAN","el": "LANGUAGE_GREEK","en": "LANGUAGE_ENGLISH","es": "LANGUAGE_SPANISH","fi": "LANGUAGE_FINNISH","fr": "LANGUAGE_FRENCH","in": "LANGUAGE_INDONESIAN","it": "LANGUAGE_ITALIAN","ja": "LANGUAGE_JAPANESE","ko": "LANGUAGE_KOREAN","nl": "LANGUAGE_DUTCH","no": "LANGUAGE_NORWEGIAN","pl": "LANGUAGE_POLISH","pt": "LANGUAGE_PORTUGUESE","ro": "LANGUAGE_ROMANIAN","ru": "LANGUAGE_RUSSIAN","sv": "LANGUAGE_SWEDISH","th": "LANGUAGE_THAI","tr": "LANGUAGE_TURKISH","vi": "LANGUAGE_VIETNAMESE","zh": "LANGUAGE_CHINESE"}"""
    ),
    /**
     * A JSON array of 14 `LANGUAGE_` names; each of them also appears as a value in
     * `LANGUAGE_MAPPINGS_PODCAST`.
     */
    SEARCH_FILTER_LANGUAGES("search_filter_languages", """["LANGUAGE_ENGLISH","LANGUAGE_GERMAN","LANGUAGE_FRENCH","LANGUAGE_SPANISH","LANGUAGE_PORTUGUESE","LANGUAGE_POLISH","LANGUAGE_ITALIAN","LANGUAGE_DANISH","LANGUAGE_SWEDISH","LANGUAGE_RUSSIAN","LANGUAGE_DUTCH","LANGUAGE_KOREAN","LANGUAGE_JAPANESE","LANGUAGE_CHINESE"]"""),
    /**
     * The "&amp;" entities in topic and genre names are literal characters here; Kotlin does not
     * decode them.
     */
    TAG_SHORTLISTS(
        "shortlists",
        """{"podcast":{"languages":["LANGUAGE_ENGLISH","LANGUAGE_SPANISH","LANGUAGE_TURKISH","LANGUAGE_RUSSIAN","LANGUAGE_FRENCH","LANGUAGE_ARABIC","LANGUAGE_KOREAN","LANGUAGE_JAPANESE","LANGUAGE_DUTCH","LANGUAGE_PORTUGUESE","LANGUAGE_CHINESE","LANGUAGE_GERMAN"],"categories":["CATEGORY_NEWS_POLITICS","CATEGORY_COMEDY","CATEGORY_HEALTH","CATEGORY_FOOD","CATEGORY_SHOPPING","CATEGORY_REGIONAL","CATEGORY_MUSIC","CATEGORY_TV_FILM","CATEGORY_KNOWLEDGE","CATEGORY_SPORTS_RECREATION","CATEGORY_AUTOMOTIVE","CATEGORY_COLLEGE_HIGH_SCHOOL"]},"radio":{"countries":["USA","United Kingdom","Canada","Australia","Netherlands","Russia","China","Japan","South Korea","Brazil","Turkey","Malaysia"],"topics":["News","Culture","Sports &amp; Recreation","Politics","Religion","TV &amp; Film","Children","DJ","Comedy","Summer/Holiday","Business","Society"],"cities":["New York City","London","Los Angeles","Chicago","Sydney","Ottawa","Vancouver","Moscow","Amsterdam","Istanbul","Sao Paulo","Paris","Rome"],"genres":["Pop","Rock","HipHop","Chillout","Country","Top 40 &amp; Charts","Oldies","Electro","Alternative","80s","Classical","House","Jazz"],"languages":["English","Spanish","Turkish","Russian","French","Arabic","Korean","Japanese","Dutch","Portuguese","Chinese","German"]}}"""),
    /**
     * A JSON array of named groups, each holding a `stations` list of station ids.
     */
    HIGHLIGHTS_STATION("highlights",
        """[{"name":"Best of","stations":["m1fmurban","m1fmcharts","m1fmthehits","m1fmoldies","m1fmrock","m1fm80er","m1fm90er"]},{"name":"Atmospheric","stations":["m1fmchillout","m1fmsoftpop","m1fmclubmix","m1fmschlagerparty","m1fmkuschelschlager"]}]"""
    )
}
