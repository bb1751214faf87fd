package de.calteto.android.util;

import android.widget.AbsListView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Requests the next page when the list scrolls near its end. The subclass loads the data in
 * onLoadMore and must clear isLoading afterwards, or no further page is ever requested.
 */
public abstract class EndlessScrollListener<T> implements AbsListView.OnScrollListener {


    private static final String TAG = EndlessScrollListener.class.getName();
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private final int visibleThreshold;
    // The current offset index of data you have loaded
    private int currentPage;
    // The total number of items in the dataset after the last load
    private int prevItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean isLoading;
    // Sets the starting page index
    private final int startingPageIndex;
    /**
     * No page is requested once currentPage reaches 10.
     */
    private static final int PAGE_LIMIT = 10;
    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public EndlessScrollListener(final int visibleThreshold, final int startPage) {
        this.visibleThreshold = visibleThreshold;
        startingPageIndex = startPage;
        this.currentPage = startingPageIndex;
    }

    public EndlessScrollListener() {
        this(DEFAULT_VISIBLE_THRESHOLD, 1);
    }

    public EndlessScrollListener(final int visibleThreshold) {
        this(visibleThreshold, 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (totalItemCount < prevItemCount) {
            // Reset back to the initial state
            currentPage = startingPageIndex;
            prevItemCount = 0;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.

        if ((currentPage < PAGE_LIMIT) && !isLoading && (firstVisibleItem >= totalItemCount - visibleItemCount - visibleThreshold)
                && totalItemCount > (prevItemCount + 1)){
            new StringBuilder().append("Load more data for page: ").append(currentPage);
            loadPage(++currentPage, totalItemCount);
            prevItemCount = totalItemCount;
        }
    }

    public void resetEndlessScrolling() {
        // Resets only the page. prevItemCount keeps its value, so the next load waits until the
        // item count exceeds it by more than one.
        currentPage = 1;
    }

    private void loadPage(int page, int totalItemCount) {
        isLoading = true;
        onLoadMore(page, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public Subscription bindToResult(Observable<T> observable) {
        // Each emitted item or error clears isLoading.
        return observable.onBackpressureBuffer().subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                isLoading = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isLoading = false;
            }
        });
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);
}
