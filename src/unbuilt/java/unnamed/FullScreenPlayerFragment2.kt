/*
 * Runs the station variant of the full-screen player: dependencies come from AppComponent, Content
 * offers a favorite action for the last station seen, and player state updates go to
 * updatePlaybackState once the view exists. When the media description changes or the view
 * refreshes, checkFavoriteState moves the shared favoriteObserver onto a LiveData keyed by the new
 * identifier's slug. That observer copies the station's starred flag into the favorite indicator.
 */
package unnamed

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Station
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Full screen player for stations; keeps the favorite indicator in sync with the current station.
 */
class FullScreenPlayerFragment2 : BaseFullScreenPlayerFragment() {

    lateinit var playableViewModel: PodcastRepository

    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        userController = component.userControllerProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        sleepTimerController = component.sleepTimerControllerProvider.get()
        viewModelFactory = component.mainViewModelProvider.get()
        playableViewModel = component.podcastRepositoryProvider.get()
    }

    override fun getMediaType(): MediaType {
        return MediaType.STATION
    }

    override fun onPlaybackChanged() {
        // Do not care
    }

    @Composable
    override fun Content() {
        FullScreenPlayerScreen(this) {
            favoriteStation(currentStation = station)
        }
    }

    /**
     * Built on first access in onViewCreated, so playerViewModel must already be injected by then.
     */
    private val lazyPlayerState: Lazy<PlayerStateObservable> = lazy {
        playerViewModel.observePlayerState()
    }

    /**
     * Each call returns a new flow holding PlayerState(false, false), not one shared instance.
     */
    override fun getPlaybackStateFlow(): MutableStateFlow<PlayerState> {
        return MutableStateFlow(PlayerState(false, false))
    }

    override fun getQueueFlow(): MutableStateFlow<QueueState> {
       return MutableStateFlow(QueueState())
    }

    override fun getPlaybackController(): AdType {
        return AdType.FULL_SCREEN_PLAYER
    }

    override fun getIdentifierSlug(): String? {
        return getCurrentMediaIdentifier()?.slug
    }

    override fun getTrackingScreen(): Screen {
        return Screen.FULL_SCREEN_PLAYER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMediaViewModel()
            .getCurrentStation()
            .observe(viewLifecycleOwner) { currentStation ->
                station = currentStation
            }
        lazyPlayerState.value.addListener { playerState: PlayerState ->
            this.updatePlaybackState(playerState)
        }
    }


    /**
     * Set from the current-station LiveData and read by Content for the favorite action; null
     * until the first emission.
     */
    private var station: Station? = null

    /**
     * The source currently feeding favoriteObserver, replaced on each identifier change so that
     * only one source drives the indicator.
     */
    private var favoriteLiveData: LiveData<QueryResult>? = null
    override fun refreshFullScreenView() {
        super.refreshFullScreenView()
        checkFavoriteState(getCurrentMediaIdentifier())
    }

    /**
     * Non-success states are ignored, so the indicator keeps its last value while loading or on
     * error.
     */
    private val favoriteObserver = Observer<QueryResult> { result: QueryResult ->
            if (result.getState() != DataState.SUCCESS) {
                return@Observer
            }
            val station = result.getData() !!.station
            val isFavorite = station.isStarred
            setFavoriteIndicatorState(isFavorite)
        }

    override fun onDestroyView() {
        favoriteLiveData?.removeObserver(favoriteObserver)
        super.onDestroyView()
    }

    override fun updateMediaElements(compat: MediaDescriptionCompat) {
        super.updateMediaElements(compat)

        checkFavoriteState(MediaUtils.getIdentifier(compat))
    }

    fun checkFavoriteState(identifier: MediaIdentifier?) {
        AppLog.debug("checkFavoriteState: identifier = %s", identifier)
        // viewLifecycleOwner is only available while a view exists, so the method returns before
        // anything is observed.
        if (view == null) {
            return
        }
        // Detach from the previous source first, or a result for an older station could overwrite
        // the indicator.
        if (favoriteLiveData != null) {
            favoriteLiveData?.removeObserver(favoriteObserver)
        }
        // A null identifier leaves no source attached, so the indicator keeps its last state.
        if (identifier != null) {
            favoriteLiveData = playableViewModel.observePlayable(
                PlayableIdentifier(
                    identifier.slug, PlayableType.STATION
                )
            )
            favoriteLiveData?.observe(viewLifecycleOwner, favoriteObserver)
        }
    }
}
