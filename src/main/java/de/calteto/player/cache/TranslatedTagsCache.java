package de.calteto.player.cache;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.TranslatedTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * This cache fetches translated tags from the API and can be used to translate localized tags to English for API queries.
 */
public class TranslatedTagsCache {
    public static final String TAG = TranslatedTagsCache.class.getSimpleName();

    public Map<Type, TagCache> mTagsCaches = new HashMap<Type, TagCache>();
    public final CompositeSubscription subs = new CompositeSubscription();

    /**
     * All five requests start here. Each type's map appears only when its response arrives, and an
     * onError leaves that type without one.
     */
    public TranslatedTagsCache(RadioDeApi api) {
        subs.add(api.getGenres().subscribe(new TagsObserver(Type.GENRES, mTagsCaches)));
        subs.add(api.getCities().subscribe(new TagsObserver(Type.CITIES, mTagsCaches)));
        subs.add(api.getCountries().subscribe(new TagsObserver(Type.COUNTRIES, mTagsCaches)));
        subs.add(api.getTopics().subscribe(new TagsObserver(Type.TOPICS, mTagsCaches)));
        subs.add(api.getLanguages().subscribe(new TagsObserver(Type.LANGUAGES, mTagsCaches)));
    }

    /**
     * Get English tag for localized tag. Maps tagValue to tagType in order to allow to query for the English tags in the API
     */
    public String getEnglishTag(final Type tagType, final String tagValue) {
        // Until the type's tags have arrived, or after its request failed, this returns null. An
        // unknown localized tag returns null.
        TagCache cache = mTagsCaches.get(tagType);
        String result = cache != null ? cache.getVal(tagValue) : null;
        Timber.tag(TAG).d("getEnglishTag() called with: type = [" + tagType + "], localizedTag = [" + tagValue + "]," + "result = [" + result + "]");
        return result;
    }

    private static class TagCache {
        public Map<String, String> mData;

        public TagCache(List<TranslatedTag> tags) {
            mData = new HashMap<>();
            int len = tags.size();
            for (int i = 0; i < len; ++i) {
                TranslatedTag tag = tags.get(i);
                // If two tags share a localized name, the later one overwrites the earlier one.
                mData.put(tag.getLocalized(), tag.getSystemEnglish());
            }
        }

        public String getVal(String localizedTag) {
            return mData.get(localizedTag);
        }
    }

    private static class TagsObserver implements Observer<List<TranslatedTag>> {
        public Type type;
        public Map<Type, TagCache> caches;

        public TagsObserver(Type type, Map<Type, TagCache> caches) {
            this.type = type;
            this.caches = caches;
        }

        @Override
        public void onCompleted() {
            Timber.tag(TAG).d("onCompleted() called");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
        }

        @Override
        public void onNext(List<TranslatedTag> translatedTags) {
            Timber.tag(TAG).d("onNext() called with: translatedTags = [" + translatedTags + "]");
            TagCache newcache = new TagCache(translatedTags);
            // Each emission replaces the whole map for this type rather than merging into it.
            caches.put(type, newcache);
        }
    }
}
