/*
 * Lists topic tags and, when one is tapped, opens the stations for that topic. It supplies the
 * three hooks of TranslatedTagListFragment. subscribe turns the provider's topics observable into
 * TOPICS sections bound to this fragment. fetch asks the provider to load the topics. onTagClicked
 * launches StationsListWithTabsActivity with facets built from the tapped tag.
 */
package de.calteto.android.fragment;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Fragment that shows the list of topic {@link de.calteto.player.api.model.TranslatedTag}s;
 * clicking a tag opens the stations of that topic.
 */
public final class TopicsList extends TranslatedTagListFragment
{
    public Subscription mFetchSubscription;

    public static TopicsList newInstance()
    {
        return new TopicsList();
    }

    @Override
    public Subscription subscribe()
    {
        // The raw topics stream is converted into sections of type TOPICS before it reaches
        // TagListObserver, which puts them into the adapter.
        final Observable<List<TranslatedTagSection>> observable = ListObservableTransformationUtils
                .transformTranslatedTagProviderObservable(
                    mProvider.getTopicsObservable(),
                    TranslatedTagSectionType.TOPICS
                );

        return AppObservable.bindSupportFragment(this, observable)
                .onBackpressureBuffer() // guards against MissingBackpressureExceptions
                .subscribe(new TagListObserver());
    }

    @Override
    public void fetch()
    {
        // A previous topics request is cancelled first, so repeated resumes or retries keep a
        // single request running.
        RxUtils.safeUnsubscribe( mFetchSubscription );

        // Errors from this request go to the base class observer, which hides the spinner and
        // shows the not-available view. The list itself is filled through the subscription made in
        // subscribe.
        mFetchSubscription = mProvider.fetchTopics( new TranslatedTagListFragment.ApiErrorObserver() );
    }

    @Override
    public void onTagClicked( TranslatedTagItem item )
    {
        final TranslatedTag translatedTag = item.getTranslatedTag();

        // The tag's English system name and its localized name together build the facets that
        // filter the station list to this topic.
        StationsListWithTabsActivity.show(
                getActivity(),
                StationSectionType.TOPIC_STATIONS,
                FacetUtils.buildFacetsForStationsByTag(
                        translatedTag.getSystemEnglish(),
                        translatedTag.getLocalized()
                )
        );
    }
}
