/*
 * Shows the paged episode list of one podcast in a RecyclerView and passes episode taps to the
 * hosting activity. The podcast id comes from the facets bundle set in newInstance.
 * onActivityCreated injects the StationProvider, builds the adapter and installs an endless-scroll
 * listener. The first page is requested from onResume when the adapter is empty, and further pages
 * come from the scroll listener. Both paths go through subscribe, which cancels the previous
 * request, and results arrive in PodcastEpisodesSectionObserver, which appends them and toggles
 * the loading indicator and the not-available container.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.PodcastEpisodesFacets;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.PodcastEpisodeAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class PodcastEpisodeListFragment extends PaginatedListFragment
        implements OnItemClickListener {

    public static final String TAG = PodcastEpisodeListFragment.class.getSimpleName();

    @Inject
    public StationProvider mProvider;

    public View mLoadingIndicator;

    /**
     * Handle of the current episode request; each subscribe replaces it, and onDestroyView cancels
     * it.
     */
    public Subscription mSubscription;
    public PodcastEpisodeAdapter mAdapter;
    /**
     * Host activity cast in onAttach; it receives episode clicks from onClick.
     */
    public DetailsFragment.FragmentContainer mFragmentContainer;

    /**
     * Empty constructor as per the Fragment documentation
     */
    public PodcastEpisodeListFragment() {

    }

    /**
     * @param facets The facets used by the first search
     * @return A new instance of fragment Podcast episodes list.
     */
    public static PodcastEpisodeListFragment newInstance(Facets facets) {
        PodcastEpisodeListFragment fragment = new PodcastEpisodeListFragment();
        Bundle args = new Bundle();
        // The key "facets" must match the one read back in getPodcastId.
        args.putParcelable("facets", facets);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement DetailsFragment.FragmentContainer; otherwise attaching fails
            // with a ClassCastException whose message names the context.
            mFragmentContainer = (DetailsFragment.FragmentContainer) context;
        } catch (ClassCastException exception) {
            throw new ClassCastException(context.toString()
                    + " must implement Fragment Container");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recycler_view_generic, container, false);
        mLoadingIndicator = rootView.findViewById(R.id.pb);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, before the adapter is built, so mProvider and the inherited
        // dependencies are set before onResume can subscribe.
        getComponent().inject(this);
        setUpListAdapter();
        setContinuousScrolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty adapter triggers a load, so returning to the fragment keeps the pages
        // already shown instead of fetching page one again.
        if (mAdapter.isEmpty()) {
            onResumeProc();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the live request before the view is torn down.
        unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onResumeProc() {
        // Shows the spinner; the observer hides it again on both success and error.
        mLoadingIndicator.setVisibility(View.VISIBLE);
        subscribe(ApiConst.FIRST_PAGE);
    }

    private void subscribe(int pageNum) {
        // Cancels any running request first, so at most one is live. If page 3 is requested while
        // page 2 is still loading, page 2's observer is unsubscribed.
        unsubscribe();
        mSubscription = mProvider.getPodcastsEpisodesByPodcastId(getPodcastId(), pageNum,
                getPodcastId(), new PodcastEpisodesSectionObserver());
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscription);
    }

    private void setUpListAdapter() {
        setupRecyclerView();

        mAdapter = new PodcastEpisodeAdapter(getActivity(),
                new PlayableActionListener() {
                    @Override
                    public void play(long stationId, long podcastEpisode) {
                        // Play is forwarded only when both the station id and the episode pass
                        // ApiConst's validity checks; otherwise the tap does nothing.
                        if (ApiConst.isValidId(stationId) && ApiConst.isValidPodcastEpisode(podcastEpisode)) {
                            playViaSequencer(stationId, podcastEpisode);
                        }
                    }
                },
                this, getMediaController()
        );
        // Registers the adapter as a consumer of media callbacks before it is set on the list.
        addMediaCallbacksConsumer(mAdapter);
        setAdapter(mAdapter);
    }

    private long getPodcastId() {
        // Reads the facets stored by newInstance and parses the STATION_ID facet as the podcast
        // id. Missing arguments throw NullPointerException, and a missing or non-numeric facet
        // throws NumberFormatException.
        Facets facets = getArguments().getParcelable("facets");
        return Long.parseLong(facets.getFacet(PodcastEpisodesFacets.STATION_ID));
    }

    @Override
    public void onClick(Item item, int position, long id) {
        // Every clicked item is cast to PlayableEpisodeItem, so any other item type fails with
        // ClassCastException.
        PodcastUrl podcastEpisode = ((PlayableEpisodeItem) item).getPodcastUrl();
        mFragmentContainer.onPodcastEpisodeClicked(podcastEpisode);
    }

    @Override
    public void retryToLoadContent() {
        // Retrying shows the spinner again and requests the first page.
        onResumeProc();
    }

    @Override
    public Observable<Station> getModelObservable() {
        return null;
    }

    private void setContinuousScrolling() {
        // Clears previously registered scroll listeners so only the one added below drives paging.
        mRecyclerView.clearOnScrollListeners();
        mEndlessScrollListener = new EndlessRecyclerOnScrollListener(
                (LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                Timber.tag(TAG).d(String.format("onLoadMore page:%d totalItemsCount:%d", current_page, totalItemsCount));
                // A total of zero items stops paging. For example, onLoadMore(2, 0) only logs,
                // while onLoadMore(2, 20) requests page 2.
                if (totalItemsCount > 0) {
                    onLoadNewPage(current_page, totalItemsCount);
                } else {
                    Timber.tag(TAG).d("No more results from API");
                }
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
    }

    @Override
    public void onLoadNewPage(int current_page, int totalItemsCount) {
        // Only the page number reaches the request; totalItemsCount is not used here.
        subscribe(current_page);
    }

    /**
     * Receives one section per request, and both of its callbacks hide the loading indicator.
     */
    private class PodcastEpisodesSectionObserver extends ModelObserver<PodcastEpisodeSection> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mLoadingIndicator.setVisibility(View.GONE);

            // On error the helper shows the not-available container; it receives this fragment and
            // the inherited tracker.
            ContentIsNotAvailableHelper
                    .showContainer(getActivity(), e, getView(), PodcastEpisodeListFragment.this, mTracker);
        }

        @Override
        public void onNext(PodcastEpisodeSection podcastEpisodeSection) {
            super.onNext(podcastEpisodeSection);
            // Pages are appended rather than replaced, so each loaded page adds to what is already
            // shown.
            mAdapter.addStations(podcastEpisodeSection);
            mLoadingIndicator.setVisibility(View.GONE);
            ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
        }
    }

    /**
     * Contract for a host that opens episode details; note that onAttach casts to
     * DetailsFragment.FragmentContainer, not to this interface.
     */
    public interface FragmentContainer {

        /**
         * Opens the Details page for a selected podcast episode
         */
        void onPodcastEpisodeClicked(PodcastUrl podcastUrl);
    }

}
