/*
 * Abstract base for list fragments that load content page by page. Subclasses supply how a page is
 * loaded and which observable carries the model.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;

import rx.Observable;

/**
 * A fragment to display paginated content.
 */
public abstract class PaginatedListFragment<T> extends BaseTrackingRecyclerViewFragment {

    public EndlessRecyclerOnScrollListener<T> mEndlessScrollListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public abstract void onLoadNewPage(int page, int totalItemsCount);

    public abstract Observable<T> getModelObservable();

    /**
     * Does nothing here; subclasses may override it.
     */
    public void resetEndlessScrolling(){
    }
}
