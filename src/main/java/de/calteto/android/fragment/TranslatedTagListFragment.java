/*
 * Base for screens that list translated tags in a RecyclerView with a fast scroller. Subclasses
 * supply subscribe, fetch and onTagClicked, and the base runs the lifecycle around them.
 * onCreateView builds the view, and onActivityCreated performs injection and sets up the adapter.
 * onResume calls fetchContent, which subscribes and also calls fetch when the adapter is empty;
 * onPause drops the subscription. TagListObserver fills the adapter and ends the loading state.
 * ApiErrorObserver, which subclasses pass to their fetch, hides the spinner and shows the
 * not-available view on failure.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.recyclerview.TranslatedTagWithFastScrollAdapter;
import de.calteto.android.recyclerview.fastscroll.FastScroller;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Common base class for fragments showing a list of
 * {@link de.calteto.player.api.model.TranslatedTag}s.
 */
public abstract class TranslatedTagListFragment extends BaseTrackingRecyclerViewFragment implements OnItemClickListener
{
    /**
     * Holds the list subscription returned by the subclass's subscribe; it is replaced on every
     * fetchContent and dropped on pause.
     */
    public Subscription mSubscription;
    public TranslatedTagWithFastScrollAdapter mAdapter;
    /**
     * Shown by fetchContent when the list is empty; hidden by TagListObserver.onNext or
     * ApiErrorObserver.onError.
     */
    public View mLoadingIndicator;

    @Inject
    public TranslatedTagLongListProvider mProvider;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The filter card in this layout is made visible only for FilteredList subclasses, in
        // onActivityCreated.
        final View rootView = inflater.inflate( R.layout.layout_long_list_with_filter, container, false );
        mLoadingIndicator = rootView.findViewById(R.id.pb);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);

        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Initialize the fast scroller.
        FastScroller fastScroller = (FastScroller) rootView.findViewById(R.id.fastscroller);
        fastScroller.setVisibility(View.VISIBLE);
        fastScroller.setRecyclerView(mRecyclerView);

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // Injection must come before setUpListAdapter and before any resume, because fetchContent
        // and the subclasses read mProvider and mTracker.
        getComponent().inject(this);

        setUpListAdapter();

        // Filter setup is optional: only subclasses that also implement FilteredList get filter
        // buttons, filter logic and a visible filter card.
        if(this instanceof FilteredList)
        {
            FilteredList filteredFragment = (FilteredList)this;
            filteredFragment.makeFilterButtonsVisible();
            filteredFragment.initializeFiltersLogic();
            getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        onResumeProc();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Only the list subscription is dropped here; a subclass's fetch subscription keeps
        // running until the subclass replaces or cancels it.
        unsubscribe();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // After this the adapter is null until onActivityCreated builds a new one, so fetchContent
        // and TagListObserver rely on that having happened first.
        mAdapter.clear();
        mAdapter = null;
        mRecyclerView.setAdapter(null);
    }

    public abstract Subscription subscribe();
    public abstract void fetch();
    public abstract void onTagClicked(TranslatedTagItem item);

    private void setUpListAdapter() {

        setupRecyclerView();
        // limit the number of recycled translated tag rows
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews( ItemTypes.TRANSLATED_TAG, 20 );

        mAdapter = new TranslatedTagWithFastScrollAdapter(getActivity(), this);
        setAdapter(mAdapter);
    }

    public void unsubscribe()
    {
        RxUtils.safeUnsubscribe( mSubscription );
    }

    @Override
    public void retryToLoadContent()
    {
        // A retry follows the same path as a resume: it subscribes again and, if the list is still
        // empty, fetches again.
        onResumeProc();
    }

    @Override
    public void onResumeProc() {
        fetchContent();
    }

    public void fetchContent()
    {
        // The old subscription is dropped first so that repeated resumes do not leave two
        // observers writing into the same adapter.
        unsubscribe();

        mSubscription = subscribe();

        // On the first resume the adapter is empty, so the spinner shows and fetch runs. On a
        // later resume with rows already shown, only the subscription is renewed and no new
        // request is made.
        if ( mAdapter.isEmpty() )
        {
            mLoadingIndicator.setVisibility( View.VISIBLE );
            fetch();
        }
    }


    @Override
    public void onClick(Item item, int position, long id) {
        // Clicks on items of any other type are ignored.
        if ( item instanceof TranslatedTagItem )
        {
            final TranslatedTagItem tagItem = (TranslatedTagItem) item;
            // Each click is tracked with the tag's English system name, an empty label and no
            // result position before the subclass handles it.
            mTracker.trackButton(ButtonEvent.TRANSLATED_TAG, tagItem.getTranslatedTag().getSystemEnglish(), "", Tracker.RESULT_POSITION_NOT_RELEVANT);
            onTagClicked(tagItem);
        }
    }

    class TagListObserver extends ModelObserver<List<TranslatedTagSection>>
    {
        @Override
        public void onNext( List<TranslatedTagSection> sections ) {
            super.onNext(sections);

            // A null or empty list leaves the current rows in place, but the loading state still
            // ends.
            if ( sections != null && !sections.isEmpty() )
            {
                mAdapter.replaceWith(sections);
            }

            mLoadingIndicator.setVisibility( View.GONE );
            ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
        }

        @Override
        public void onError( Throwable e )
        {
            super.onError( e );

            //no need to show a message here, it will be shown in ApiErrorObserver
        }
    }

    class ApiErrorObserver extends ApiObserver
    {
        @Override
        public void onError( Throwable e )
        {
            super.onError( e );
            mLoadingIndicator.setVisibility( View.GONE );
            // The error, this fragment and the tracker go to the helper that shows the
            // not-available view; this fragment's retryToLoadContent reruns fetchContent.
            ContentIsNotAvailableHelper.showContainer(getActivity(), e, getView(), TranslatedTagListFragment.this, mTracker);
        }
    }
}
