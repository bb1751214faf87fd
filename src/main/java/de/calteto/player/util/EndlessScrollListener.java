package de.calteto.player.util;

import android.widget.AbsListView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * An infinite list scroll listener for use with AdapterView instances.
 * <p>
 * It's important to note that the loading more items from the adapter is only
 * done when the list is long enough to need to scroll in the first place.
 */
public abstract class EndlessScrollListener<T> implements AbsListView.OnScrollListener {

	/**
	 * No further loads start once currentPage reaches 10.
	 */
	public static final int PAGE_LIMIT = 10;

	public static final int DEFAULT_VISIBLE_THRESHOLD = 5;

	public static final String TAG = EndlessScrollListener.class.getName();
	
	// The minimum amount of items to have below your current scroll
	// position
	// before loading more.
	public final int visibleThreshold;

	// The initial page index 
	public final int startingPageIndex;
	
	// The current page index 
	public int currentPage;
	
	// Save previous item count to avoid endless loading of more items, if no 
	// more items available from server
	public int prevItemCount = 0;
	
	// True if we are still waiting for the last set of data to load.
	public boolean isLoading;

	public EndlessScrollListener() {
		this(DEFAULT_VISIBLE_THRESHOLD, 1);
	}

	public EndlessScrollListener(int visibleThreshold) {
		this(visibleThreshold, 1);
	}
	
	public EndlessScrollListener(int visibleThreshold, int startPage) {
		this.visibleThreshold = visibleThreshold;
		startingPageIndex = startPage;
		currentPage = startPage;
	}

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

	// This happens many times a second during a scroll, so be wary of the
	// code you place here.
	// We are given a few useful parameters to help us work out if we need to
	// load some more data,
	// but first we check if we are waiting for the previous load to finish.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (totalItemCount == 0) {
			// get back to initial state
			Timber.tag(TAG).v("List invalidated, reset back to initial state (totalCount == 0)");
			// isLoading is left as is, so a pending load still blocks new ones after the reset.
			currentPage = startingPageIndex;
			prevItemCount = 0;
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to
		// fetch the data.
		if (currentPage < PAGE_LIMIT && !isLoading && (firstVisibleItem >= (totalItemCount - visibleItemCount - visibleThreshold)) && (totalItemCount > (prevItemCount + 1))) {
			Timber.tag(TAG).v("Load more data for page: " + currentPage);
			// Incremented before the call, so with the defaults the first request is for page 2.
			loadPage(++currentPage, totalItemCount);
			prevItemCount = totalItemCount;
		}
	}

	// reset endless scrolling
	public void resetEndlessScrolling() {
		// Goes back to startingPageIndex; prevItemCount and isLoading are
		// kept.
		currentPage = startingPageIndex;
	}
	
	// Load given page of data
	private void loadPage(int page, int totalItemCount) {
		// Set before onLoadMore so a scroll event fired during that call cannot start a second
		// load.
		isLoading = true;
		onLoadMore(page, totalItemCount);
	}

    // Defines the process for actually loading the data.
    // Called when the listener hits the bottom of the list.
    public abstract void onLoadMore(int page, int totalItemCount);

 	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

    public Subscription bindToResult(Observable<T> source) {
        return source.onBackpressureBuffer().subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                // Handle on load more completion
                isLoading = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.tag(TAG).e(throwable, "Load more failed");
                isLoading = false;
            }
        });
    }
}
