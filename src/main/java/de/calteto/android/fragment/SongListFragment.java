/*
 * Abstract base for song-list screens that runs one data subscription per visible period.
 * onActivityCreated injects dependencies, builds the SimpleSongAdapter and shows the filter card
 * for FilteredList subclasses. Each resume or retry cancels the old subscription, takes a new one
 * from the subclass's subscribe(), shows the loader and calls fetch(). Results reach
 * SongListObserver, which fills the adapter or shows an empty state. ApiErrorObserver hides the
 * loader and shows the error container.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.SimpleSongAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.player.api.model.Song;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/*
 * Base class for fragment with list of songs. It provides ability to filter content
 */
public abstract class SongListFragment extends BaseTrackingRecyclerViewFragment
		implements OnItemClickListener {

	@Inject
	public BookmarkProvider mBookmarksProvider;

	public SimpleSongAdapter mAdapter;

	@BindView(R.id.radioGroup_filters)
	public RadioGroup mRadioGroupFilter;

	@BindView(R.id.pb)
	public View mLoadingIndicator;

	@BindView(R.id.noContentView)
	public NoContentView noContentView;

	public Subscription mSubscription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.layout_long_list_with_filter, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// Injection must come before setUpListAdapter, because the adapter constructor receives
		// mBookmarksProvider.
		getComponent().inject(this);

		setUpListAdapter();

		// Filter buttons and the filter card appear only for subclasses that also implement
		// FilteredList; for others the card keeps its layout visibility.
		if (this instanceof FilteredList) {
			FilteredList fList = (FilteredList) this;
			fList.makeFilterButtonsVisible();
			fList.initializeFiltersLogic();
			getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeProc();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the subscription while paused; onResume builds a fresh one through onResumeProc.
		unsubscribe();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// This assumes onActivityCreated has run, since mAdapter is only created there.
		mAdapter.clear();
		mAdapter = null;
		mRecyclerView.setAdapter(null);
	}

	public void unsubscribe() {
		RxUtils.safeUnsubscribe(mSubscription);
	}

	private void setUpListAdapter() {
		setupRecyclerView();

		mAdapter = new SimpleSongAdapter(getActivity(), mBookmarksProvider);
		addMediaCallbacksConsumer(mAdapter);
		setAdapter(mAdapter);
	}

	public abstract void fetch();

	public abstract Subscription subscribe();

	@Override
	public void retryToLoadContent() {
		onResumeProc();
	}

	@Override
	public void onResumeProc() {
		// The old subscription is cancelled first so two never run at once, and subscribe() runs
		// before fetch() so the new subscription exists when the fetch is started.
		unsubscribe();
		mSubscription = subscribe();
		mLoadingIndicator.setVisibility(View.VISIBLE);
		fetch();
	}

	/**
	 * Item clicks are ignored here.
	 */
	@Override
	public void onClick(Item item, int position, long id) {
	}

	private void placeEmptySection(){
		String text1 = getString(R.string.rde_empty_screen_fav_songs_text1);
		String text2 = getString(R.string.rde_empty_screen_fav_songs_text2);
		String buttonTitle = getString(R.string.rde_empty_screen_discover_button_text, getString(R.string.rde_label_songs));

		// The empty state hides both the loader and the filter bar, since there is nothing to
		// filter.
		mLoadingIndicator.setVisibility(View.GONE);
		mRadioGroupFilter.setVisibility(View.GONE);

		// The button both tracks GOTO_SEARCH_SONGS and opens SearchActivity from the intent built
		// here.
		noContentView.bindContent(mTracker, text1, text2, buttonTitle,
				ButtonEvent.GOTO_SEARCH_SONGS,
				SearchActivity.generateIntent(getActivity(), 2, false));
	}

	class SongListObserver extends ModelObserver<List<Song>> {

		public SongListObserver() {
		}

		@Override
		public void onNext(List<Song> songs) {
			super.onNext(songs);
			// A new emission replaces the adapter's whole content rather than appending to it.
			mAdapter.replaceWith(songs);
			mLoadingIndicator.setVisibility(View.GONE);
			mRadioGroupFilter.setVisibility(View.VISIBLE);
			ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());

			noContentView.setGone();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (e instanceof SectionIsEmptyException) {
				// The empty state is shown only when the adapter holds at most one item, so a list
				// that already shows more songs keeps its content.
				if(mAdapter.getItemCount() <= 1) {
					mAdapter.clear();
					placeEmptySection();
				}
			}
		}
	}

	class ApiErrorObserver extends ApiObserver{

		public ApiErrorObserver() {
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			mLoadingIndicator.setVisibility(View.GONE);
			// Passing this fragment lets the error container call back into retryToLoadContent,
			// which reruns onResumeProc.
			ContentIsNotAvailableHelper.showContainer(getActivity(), e, getView(), SongListFragment.this, mTracker);
		}
	}

}
