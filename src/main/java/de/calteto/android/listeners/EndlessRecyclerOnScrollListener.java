package de.calteto.android.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page when a RecyclerView scrolls near its end. A page is requested once per
 * growth of the item count, so a request that brings no new items requests nothing more.
 */
public abstract class EndlessRecyclerOnScrollListener<T> extends RecyclerView.OnScrollListener {

    // The minimum amount of items below the current scroll position before loading more.
    public static final int VISIBLE_THRESHOLD = 5;

    public final LinearLayoutManager mLinearLayoutManager;

    // The total number of items after the last load
    public int mPreviousTotal = 0;
    // True while waiting for the last requested page to arrive
    public boolean mLoading = true;
    public int mCurrentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount);
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);
}
