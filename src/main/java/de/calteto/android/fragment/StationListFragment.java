/*
 * Runs a paginated list of stations whose content each subclass supplies through subscribe and
 * fetchFirstPage. On every resume and every retry, fetchContent drops the previous subscription,
 * takes a new one from subscribe, shows the loading indicator and asks for the first page. onPause
 * drops the subscription again. Results reach StationListObserver, which adds stations to
 * mAdapter, hides the indicator and shows the filters, while ApiErrorObserver turns errors into
 * the not-available container. An endless scroll listener requests further pages, and tapping a
 * row opens that station's details.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * A generic list fragment which can be fed with different content.
 * Set the content into {@link #mAdapter} from derived fragments.
 */
public abstract class StationListFragment extends PaginatedListFragment
{
	public static final String TAG = StationListFragment.class.getSimpleName();

	/**
	 * Dagger fills these through getComponent().inject in onActivityCreated, so neither is
	 * available in onCreateView.
	 */
	@Inject public RecentlyListenedProvider mProvider;
	@Inject public NowPlayingByStationsProvider mNowPlayingProvider;

	@BindView(R.id.pb)
	public View mLoadingIndicator;
	@BindView(R.id.radioGroup_filters)
	public RadioGroup mRadioGroupFilter;

	/**
	 * Created in setUpListAdapter; the observers and the lifecycle methods that run after
	 * onActivityCreated assume it is set.
	 */
	public SimplePlayableAdapter mAdapter;
	/**
	 * Current subscription from subscribe; it is replaced on each fetchContent and released in
	 * onPause.
	 */
	public Subscription mSubscription;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_long_list_with_filter, container, false);
		ButterKnife.bind(this, view);

		// register the callback for connecting the MediaSession
		setMediaCallback(new MediaControllerCompat.Callback()
		{
			// This callback only logs the new state, and onDetach removes it again.
			@Override public void onPlaybackStateChanged(@NonNull final PlaybackStateCompat state)
			{
				if (state == null)
				{
					return;
				}

				Timber.tag(TAG).d("Received playback state change to state %s", state.getState());
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Injection happens before the adapter and its listeners are created, so mTracker is set
		// by the time a row is clicked.
		getComponent().inject(this);

		setUpListAdapter();

		setContinuousScrolling();

		// Only subclasses that implement FilteredList get visible filter buttons, filter logic and
		// the filter card.
		if (this instanceof FilteredList)
		{
			FilteredList filterList = (FilteredList) StationListFragment.this;
			filterList.makeFilterButtonsVisible();
			filterList.initializeFiltersLogic();

			getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
		}
		// Keeps this fragment instance across configuration changes, so fields such as mAdapter
		// and mSubscription carry over.
		setRetainInstance(true);
	}

	private void setContinuousScrolling()
	{
		// FamilyStationsFragment and EditorsPickFragment get no endless listener here, so this
		// class never asks them for further pages.
		if (!(this instanceof FamilyStationsFragment) && !(this instanceof EditorsPickFragment))
		{

			// Clearing first leaves exactly one endless listener attached when resetList runs this
			// again.
			mRecyclerView.clearOnScrollListeners();
			mEndlessScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager())
			{
				@Override public void onLoadMore(int current_Page, int totalItemsCount)
				{
					Timber.tag(TAG).d("onLoadMore page:%d totalItemsCount:%d", current_Page, totalItemsCount);
					// A total of zero items means the list is empty, so no page is requested; for
					// example, page 2 with 20 items loaded calls onLoadNewPage(2, 20).
					if (totalItemsCount > 0)
					{
						StationListFragment.this.onLoadNewPage(current_Page, totalItemsCount);
					}
					else
					{
						Timber.tag(TAG).d("No more results from API");

					}
				}
			};
			mRecyclerView.addOnScrollListener(mEndlessScrollListener);
		}

	}

	@Override public void onResume()
	{
		super.onResume();
		onResumeProc();
	}

	@Override public void onPause()
	{
		super.onPause();
		// Pairs with the new subscription made on resume, and fetchContent also unsubscribes
		// first, so at most one subscription is active.
		unsubscribe();
	}

	@Override public void onDetach()
	{
		Timber.tag(TAG).d("onDetach() called");
		setMediaCallback(null);
		super.onDetach();
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		mAdapter.clear();

	}

	private void setUpListAdapter()
	{
		mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		// The recycled-view pool for playable station rows is capped at 10 views.
		mRecyclerView.getRecycledViewPool().setMaxRecycledViews(ItemTypes.PLAYABLE_STATION, 10);

		mAdapter = new SimplePlayableAdapter(getActivity(), new PlayableActionListener()
		{
			@Override public void play(final long stationId, long podcastId)
			{
				Timber.tag(TAG).d("Request to play id: %s", stationId);
				// Ids that ApiConst.isValidId rejects are ignored without any feedback.
				if (ApiConst.isValidId(stationId))
				{
					playViaSequencer(stationId, podcastId);
				}
			}

		}, new OnItemClickListener()
		{
			@Override public void onClick(Item item, int position, long id)
			{
				if (item instanceof PlayableItem)
				{
					StrippedStation station = ((PlayableItem) item).getStation();
					Timber.tag(TAG).v("onItemClick() position: %d id: %d", position, id);
					// Only valid ids are tracked and opened; the tracking label joins name and id,
					// so a station named Jazz with id 42 gives Jazz_42.
					if (ApiConst.isValidId(id))
					{
						mTracker.trackButton(ButtonEvent.STATION, station.getName() + "_" + station.getId(), "", Tracker.RESULT_POSITION_NOT_RELEVANT);
						Timber.tag(TAG).d("onPlayableItemClicked() - %s", id);
						// Stations that are not playable get an error dialog instead of the
						// details screen.
						if (!station.isStationPlayable())
						{
							DialogUtils.showErrorDialogBlackListedStation(getActivity());
						}
						else
						{

							if (item instanceof PlayableItem)
							{
								DetailsActivity.show(getActivity(), id, station.isPodcast());
							}
						}
					}
				}

			}
		});

		// The adapter is registered for media callbacks before it is set on the list.
		addMediaCallbacksConsumer(mAdapter);
		mRecyclerView.setAdapter(mAdapter);
	}

	public void unsubscribe()
	{
		RxUtils.safeUnsubscribe(mSubscription);
	}

	@Override
	public void retryToLoadContent()
	{
		// A retry reruns the same fetch as a resume does.
		onResumeProc();
	}

	@Override
	public void onResumeProc()
	{
		fetchContent();
		// Redraws the existing rows at once, without waiting for the new data.
		mAdapter.notifyDataSetChanged();
	}

	public void fetchContent()
	{
		// Unsubscribing first stops results of an older request from reaching the list alongside
		// the new ones.
		unsubscribe();
		// subscribe runs before fetchFirstPage, so the new observer is in place before the first
		// page is requested.
		mSubscription = subscribe();
		mLoadingIndicator.setVisibility(View.VISIBLE);
		fetchFirstPage();
	}

	/**
	 * Empties the list and attaches a fresh endless listener, so paging starts again from that
	 * listener's initial state.
	 */
	public void resetList()
	{

		mRecyclerView.clearOnScrollListeners();
		mAdapter.clear();
		setContinuousScrolling();

	}

	public void setNestedScrollingEnabled(boolean enabled)
	{
		mRecyclerView.setNestedScrollingEnabled(enabled);
	}

	/**
	 * Subclass hook that requests the first page; fetchContent calls it after subscribe.
	 */
	public abstract void fetchFirstPage();

	/**
	 * Subclass hook that returns the subscription feeding the observers below; the result is kept
	 * in mSubscription.
	 */
	public abstract Subscription subscribe();

	/**
	 * Observer used for its error handling: it hides the indicator and shows the not-available
	 * container with this fragment and its tracker.
	 */
	class ApiErrorObserver extends ApiObserver
	{
		public ApiErrorObserver()
		{
		}

		@Override public void onError(Throwable e)
		{
			super.onError(e);

			mLoadingIndicator.setVisibility(View.GONE);

			ContentIsNotAvailableHelper.showContainer(
					getActivity(),
					e,
					getView(),
					StationListFragment.this,
					mTracker);
		}

		@Override public void onNext(Object o)
		{
			Timber.tag(TAG).d("ApiErrorObserver.onNext() called with: o = [" + o + "]");
			super.onNext(o);
		}
	}

	/**
	 * Delivers the stations of one section type into mAdapter, passing mType along with each
	 * batch.
	 */
	public class StationListObserver extends ModelObserver<List<StrippedStation>>
	{
		public StationSectionType mType;

		public StationListObserver(StationSectionType type)
		{
			mType = type;
		}

		@Override public void onError(Throwable e)
		{
			Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
			super.onError(e);

			// An empty section only stops the loading indicator; other errors get nothing beyond
			// ModelObserver's handling.
			if (e instanceof SectionIsEmptyException)
			{
				mLoadingIndicator.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNext(List<StrippedStation> stations)
		{
			super.onNext(stations);

			// An empty page means no more results, so the scroll listeners are removed and no
			// further page is requested.
			if (stations.isEmpty())
			{
				mRecyclerView.clearOnScrollListeners();
			}

			Timber.tag(TAG).d("onNext() called with: stations = [" + stations + "]");
			mLoadingIndicator.setVisibility(View.GONE);

			// For the recent section in StationListActivity, each emission replaces the list
			// instead of adding to it.
			if (getActivity() instanceof StationListActivity && ((StationListActivity) getActivity()).getStationType().compareTo(StationSectionType.RECENT) == 0)
			{
				mAdapter.clear();
			}

			if (stations != null && !stations.isEmpty())
			{
				mAdapter.addStations(stations, mType, null, true);
			}

			if (stations.isEmpty())
			{
				mRecyclerView.clearOnScrollListeners();
			}

			// The filters become visible after the first successful result, even an empty one.
			mRadioGroupFilter.setVisibility(View.VISIBLE);

			// Hides any not-available container left by an earlier error.
			ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
		}
	}
}
