/*
 * Loads recent stations and remotely fetched episodes for a media browser and sends them as one
 * sorted list. load starts two observed flows, and each flow's collector receives this view model
 * and the callback. maybeSendList acts only once both the episodes and stations fields are set. It
 * then merges the two lists, clears both fields and sends the sorted result through sendList.
 */
package unnamed;

import de.calteto.android.AppApplication;

import java.util.List;

public final class MediaSyncViewModel extends BaseListViewModel {

	public final MediaSyncRepository repository;
	/**
	 * maybeSendList treats null as a result that is not ready, and it resets both lists to null
	 * after sending.
	 */
	public List episodes;
	public List stations;

	public MediaSyncViewModel(AppApplication app, MediaSyncRepository mediaSyncRepository) {
		super(app);
		this.repository = mediaSyncRepository;
	}

	/**
	 * Returns COROUTINE_SUSPENDED when sendList suspends, and Unit otherwise, including when
	 * nothing is sent.
	 */
	public static final Object maybeSendList(MediaSyncViewModel viewModel, StationCallback callback,
								  SuspendLambda suspendLambda) {
		Logger2 log = LogHolder.LOGGER;
		List episodeList = viewModel.episodes;
		Integer episodeListSize = null;
		Integer stationListSize;
		// The sizes are boxed only for the debug log, and a missing list is logged as null.
		if(episodeList != null) {
			Integer localEpisodeListSize = episodeList.size();
			episodeListSize = new Integer(localEpisodeListSize.intValue());
		}

		episodeList = viewModel.stations;
		if(episodeList != null) {
			stationListSize = episodeList.size();
			stationListSize = new Integer(stationListSize.intValue());
		} else {
			stationListSize = null;
		}

		log.debug("maybeSendList called with: episodeResult.size = [%d], stationResult.size = [%d]", episodeListSize, stationListSize);
		episodeList = viewModel.episodes;
		List stationList = viewModel.stations;
		// If either list is still null, nothing is sent; a later call with both lists set does the
		// send.
		if(episodeList != null && stationList != null) {
			// Episodes come first in the combined list and stations after them, before
			// EntryComparator(14) sorts the whole list.
			List combined = CollectionsHelper.plus(episodeList, stationList);
			// Both fields are cleared before sending, so a later call does not merge and send the
			// same pair again.
			viewModel.episodes = null;
			viewModel.stations = null;
			Object coroutineStateMachine = viewModel.sendList(callback, CollectionsHelper.sortedWith(new EntryComparator(14), combined), StationLocal.RECENTS.key(), suspendLambda);
			return coroutineStateMachine == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineStateMachine
					: Unit.INSTANCE;
		} else {
			return Unit.INSTANCE;
		}
	}

	@Override
	public final void load(StationCallback callback, BrowseService mediaBrowserService) {
		// Compact mode limits recent stations to 2; otherwise the limit is 15.
		int stationLimit = AppConfig.compactMode ? 2 : 15;
		MediaSyncRepository repository = this.repository;
		CommonUtils.observe(repository.getRecentsStationsFlow(stationLimit), mediaBrowserService,
				new IconProvider(23), new StationsCollector(this, callback, null));

		int fetchLimit = AppConfig.compactMode ? 2 : 15;
		RemoteFetchTask remoteFetchTask = new RemoteFetchTask(repository, new ApiInterestHolder(new ScopedContext(ContextDefaults.EMPTY), fetchLimit, null), fetchLimit, 4);
		// The remote fetch uses the same limit, and the task is started before its flow is
		// observed by the fetch collector.
		remoteFetchTask.start();
		CommonUtils.observe(remoteFetchTask.flow, mediaBrowserService, new IconProvider(24),
				new FetchCollector(this, callback, null));
	}

}
