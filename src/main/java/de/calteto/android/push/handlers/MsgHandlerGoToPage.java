/*
 * Handles a go-to-page push by reading the target and subtarget strings from the bundle and
 * opening the matching screen. Targets that name a tagged station category take an asynchronous
 * path: the English tag in the subtarget is run through ExtractTranslatedTag on the provider's
 * list for that category, and a TranslatedTagSubscriber opens the station list once a result
 * arrives. Other targets are matched against section keys and open a screen straight away. The
 * handler and its subscriber share mCon and mTranslatedTagSub, so a new category push replaces any
 * lookup still pending.
 */
package de.calteto.android.push.handlers;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;

import de.calteto.android.activity.DiscoverActivity;
import de.calteto.android.activity.FavoritesActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.push.PushConstant;
import de.calteto.android.push.helpers.ExtractTranslatedTag;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.push.tracking.PushNotificationEvent;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class MsgHandlerGoToPage extends PushMsgBaseHandler {
    public static final String TAG = MsgHandlerGoToPage.class.getSimpleName();
    /**
     * Fixed id 2; the other handlers here use 0, 1 and 3.
     */
    public static final int NOTIFICATION_ID = 2;
    @NonNull
    public final TranslatedTagLongListProvider mTagsProvider;
    /**
     * Kept so the subscriber can unsubscribe itself after the first translated tag.
     */
    public Subscription mTranslatedTagSub;
    /**
     * Read by showSection and later by TranslatedTagSubscriber. It is cleared after the first
     * translated tag is handled.
     */
    public Context mCon;

    public MsgHandlerGoToPage(Tracker tracker, TranslatedTagLongListProvider translatedTagProvider) {
        super(tracker);
        mTagsProvider = translatedTagProvider;
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public String getCampaignAction() {
        return PushNotificationEvent.GO_TO_PAGE_ACTION.toString();
    }

    @Override
    public void handle(Context con, Bundle bundle) {
        // Stored before tracking runs because showSection and the subscriber read the context from
        // this field rather than from a parameter.
        mCon = con;
        super.handle(con, bundle);

        // Missing keys give null strings; showSection ignores a null target, and the section
        // comparisons tolerate a null subtarget.
        final String target = bundle.containsKey("target") ? bundle.getString("target") : null;
        final String subTarget = bundle.containsKey("subtarget") ? bundle.getString("subtarget") : null;

        if (PushNotificationManager.isStationTaggedCategory(target)) {
            showCategory(con, subTarget, findStationSectionType(target));
        } else {
            showSection(target, subTarget);
        }
    }

    /**
     * Maps the five page keys to station section types, e.g. "city" to CITY_STATIONS; any other
     * string, such as "top_100", is logged and gives null, and showCategory then returns without
     * navigating.
     */
    private StationSectionType findStationSectionType(String identifier) {
        if (identifier == null) {
            return null;
        }

        if (identifier.compareTo(PushConstant.PAGE_CITY.getKey()) == 0) {
            return StationSectionType.CITY_STATIONS;
        } else if (identifier.compareTo(PushConstant.PAGE_COUNTRY.getKey()) == 0) {
            return StationSectionType.COUNTRY_STATIONS;
        } else if (identifier.compareTo(PushConstant.PAGE_LANGUAGE.getKey()) == 0) {
            return StationSectionType.LANGUAGE_STATIONS;
        } else if (identifier.compareTo(PushConstant.PAGE_TOPIC.getKey()) == 0) {
            return StationSectionType.TOPIC_STATIONS;
        } else if (identifier.compareTo(PushConstant.PAGE_GENRE.getKey()) == 0) {
            return StationSectionType.GENRE_STATIONS;
        } else {
            Timber.tag(TAG).e("WRONG GO TO PAGE IDENTIFIER");
            return null;
        }
    }

    private void showCategory(Context con, String englishTag, StationSectionType type) {
        Timber.tag(TAG).d("showCategory() called with: " + "englishTag = [" + englishTag + "], type = [" + type + "]");
        if (type == null)
            return;
        // Cancels any lookup left from an earlier push, so at most one TranslatedTagSubscriber is
        // active for this handler.
        RxUtils.safeUnsubscribe(mTranslatedTagSub);
        // Only the five types findStationSectionType can return reach this switch, and each case
        // follows one pattern: subscribe to the category's observable mapped through
        // ExtractTranslatedTag, keep the Subscription, then ask the provider to fetch that
        // category with mApiObserver receiving errors.
        switch (type) {
            case CITY_STATIONS:
                mTranslatedTagSub = mTagsProvider.getCitiesObservable()
                        .map(new ExtractTranslatedTag(englishTag))
                        .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
                mTagsProvider.fetchCities(mApiObserver);
                break;
            case COUNTRY_STATIONS:
                mTranslatedTagSub = mTagsProvider.getCountriesObservable()
                        .map(new ExtractTranslatedTag(englishTag))
                        .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
                mTagsProvider.fetchCountries(mApiObserver);
                break;
            case TOPIC_STATIONS:
                mTranslatedTagSub = mTagsProvider.getTopicsObservable()
                        .map(new ExtractTranslatedTag(englishTag))
                        .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
                mTagsProvider.fetchTopics(mApiObserver);
                break;
            case GENRE_STATIONS:
                mTranslatedTagSub = mTagsProvider.getGenresObservable()
                        .map(new ExtractTranslatedTag(englishTag))
                        .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
                mTagsProvider.fetchGenres(mApiObserver);
                break;
            case LANGUAGE_STATIONS:
                mTranslatedTagSub = mTagsProvider.getLanguagesObservable()
                        .map(new ExtractTranslatedTag(englishTag))
                        .subscribe(new TranslatedTagSubscriber(this, type, englishTag));
                mTagsProvider.fetchLanguages(mApiObserver);
                break;
        }
    }

    /**
     * Compares sectionName with the section keys and opens the matching screen using mCon, so
     * handle must have set it first. Example: "home" matches none of the branches and falls
     * through to MainActivity, as any unknown name does.
     */
    private void showSection(String sectionName, final String subTarget) {
        Timber.tag(TAG).d("showSection() called with: " + "sectionName = [" + sectionName + "]");
        if (sectionName == null)
            return;
        if (sectionName.compareTo(PushConstant.SECTION_TOP_100.getKey()) == 0) {
            StationListActivity.show(mCon, StationSectionType.TOP_STATIONS, true);
        } else if (sectionName.compareTo(PushConstant.SECTION_EDITORS_PICK.getKey()) == 0) {
            StationListActivity.show(mCon, StationSectionType.EDITOR_PICK, true);
        } else if (sectionName.compareTo(PushConstant.SECTION_LOCAL_STATIONS.getKey()) == 0) {
            StationListActivity.show(mCon, StationSectionType.LOCAL_STATIONS, true);
        } else if (sectionName.compareTo(PushConstant.SECTION_PODCASTS.getKey()) == 0) {
            StationsListWithTabsActivity.showNewTask(mCon, StationSectionType.PODCASTS);
        } else if (sectionName.compareTo(PushConstant.SECTION_DISCOVER.getKey()) == 0) {
            DiscoverActivity.showNewTask(mCon);
        } else if (sectionName.compareTo(PushConstant.SECTION_FAV.getKey()) == 0) {
            // Within my_stuff and search, a subtarget that matches none of the keys, or is null,
            // opens no screen; calling equals on the constant's key keeps a null subtarget from
            // throwing.
            if (PushConstant.MY_STATIONS.getKey().equals(subTarget)) {
                FavoritesActivity.showNewTask(mCon);
            } else if (PushConstant.MY_PODCASTS.getKey().equals(subTarget)) {
                FavoritesActivity.showPodcastsNewTask(mCon);
            } else if (PushConstant.MY_SONGS.getKey().equals(subTarget)) {
                FavoritesActivity.showSongsNewTask(mCon);
            }
        } else if (sectionName.compareTo(PushConstant.SECTION_SEARCH.getKey()) == 0) {
            if (PushConstant.SEARCH_STATIONS.getKey().equals(subTarget)) {
                SearchActivity.showNewTask(mCon);
            } else if (PushConstant.SEARCH_PODCASTS.getKey().equals(subTarget)) {
                SearchActivity.showPodcastsNewTask(mCon);
            } else if (PushConstant.SEARCH_SONGS.getKey().equals(subTarget)) {
                SearchActivity.showSongsNewTask(mCon);
            }
        } else {
            MainActivity.show(mCon);
        }
    }

    /**
     * Static and holding the handler through a WeakReference, so a pending subscription does not
     * keep the handler reachable; once the handler is collected, emissions are ignored.
     */
    private static class TranslatedTagSubscriber extends Subscriber<String> {
        public static final String TAG = TranslatedTagSubscriber.class.getSimpleName();
        public WeakReference<MsgHandlerGoToPage> weakHandler;
        public StationSectionType type;
        public String englishTag;

        public TranslatedTagSubscriber(MsgHandlerGoToPage con, StationSectionType type, String englishTag) {
            weakHandler = new WeakReference<>(con);
            this.type = type;
            this.englishTag = englishTag;
        }

        @Override
        public void onCompleted() {
            Timber.tag(TAG).v("onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged; mCon and mTranslatedTagSub keep their values until a later
            // push replaces them.
            Timber.tag(TAG).d(e, "onError");
        }

        @Override
        public void onNext(String translatedTag) {
            MsgHandlerGoToPage msgHandler = weakHandler.get();
            if (msgHandler != null) {
                // A null tag opens the main screen. Either way the subscription ends and mCon
                // is cleared.
                if (translatedTag == null) {
                    MainActivity.show(msgHandler.mCon);
                } else {
                    // The facet is built from the capitalised English tag and the translated tag,
                    // with the section type taken from the push.
                    StationsListWithTabsActivity.showNewTask(msgHandler.mCon, type, FacetUtils.buildFacetsForStationsByTag(upperCaseFirstChar(), translatedTag));
                }
                RxUtils.safeUnsubscribe(msgHandler.mTranslatedTagSub);
                msgHandler.mTranslatedTagSub = null;
                msgHandler.mCon = null;
            }
        }

        @NonNull
        public String upperCaseFirstChar() {
            // Upper-cases only the first character, e.g. "jazz" becomes "Jazz"; englishTag must be
            // non-empty, as substring(0, 1) throws on an empty string.
            return englishTag.substring(0, 1).toUpperCase() + englishTag.substring(1);
        }
    }

    /**
     * Passed to every fetch call in showCategory; errors are logged under this class's tag and
     * then handed to ApiObserver's own onError.
     */
    public final ApiObserver mApiObserver = new ApiObserver() {
        @Override
        public void onError(@NonNull Throwable e) {
            Timber.tag(TAG).d(e, "onError");
            super.onError(e);
        }
    };
}
