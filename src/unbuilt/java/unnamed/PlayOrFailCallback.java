/*
 * Handles a resource result for a BaseCarouselFragment before playing a media identifier, with
 * kind choosing one of two behaviors. Kind 0 waits on the playback resource and plays once it
 * succeeds. Any other kind checks the loaded playable. A Station with a non-null identifier is
 * validated and then played, rejected with a dialog, or sent to the prime list; anything else
 * aborts playback. Results that are not ResourceSuccess do nothing, and both paths return Unit.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import de.calteto.android.appbase.ui.validation.BlockedByCountryUseCase;
import de.calteto.android.appbase.ui.validation.InvalidStreamsUseCase;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.Playable;
import de.calteto.android.base.models.Station;

public final class PlayOrFailCallback implements Action4 {
    public final int kind;
    public final BaseCarouselFragment fragment;
    public final MediaIdentifier mediaIdentifier;

    public PlayOrFailCallback(BaseCarouselFragment baseCarouselFragment, MediaIdentifier mediaIdentifier, int kind) {
        this.kind = kind;
        this.fragment = baseCarouselFragment;
        this.mediaIdentifier = mediaIdentifier;
    }

    @Override // unnamed.Action4
    public final Object invoke(Object resource) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MediaIdentifier identifier = this.mediaIdentifier;
        BaseCarouselFragment this$0 = this.fragment;
        switch (i) {
            case 0:
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) resource;
                // getClass() throws a NullPointerException for a null resource before the success
                // check.
                coroutineScope2.getClass();
                if (coroutineScope2 instanceof ResourceSuccess) {
                    this$0.getPlaybackViewModel().playbackResource.l(this$0.getViewLifecycleOwner());
                    this$0.playMedia(identifier);
                }
                return unit;
            default:
                CoroutineScope2 resource2 = (CoroutineScope2) resource;
                if (resource2 instanceof ResourceSuccess) {
                    this$0.getPlaybackViewModel().playableResource.l(this$0.getViewLifecycleOwner());
                    Playable data = (Playable) ((ResourceSuccess) resource2).data;
                    // A non-Station playable or a null identifier cancels the request and reports
                    // the abort to the fragment.
                    if (!(data instanceof Station) || identifier == null) {
                        LogHolder.logger.info("playOrFailMedia with media = %s canceled", identifier);
                        this$0.onPlaybackAborted();
                    } else {
                        boolean isDebugAppInstalled = ((AppPreferences) this$0.getPreferences()).isDebugAppInstalled();
                        Station station = (Station) data;
                        Object[] copyOf = new Object[1];
                        copyOf[0] = station;
                        Logger2 logger2 = LogHolder.logger;
                        logger2.debug("validate called with: toValidate = [%s]", copyOf);
                        // A blocked station gives BLOCKED_BY_COUNTRY unless a debug app is
                        // installed. Otherwise a station without valid streams gives
                        // INVALID_STREAMS, and any other station gives VALID. Example: debug app
                        // installed, station blocked, streams valid yields VALID.
                        ValidationResult validationResult = (isDebugAppInstalled || !station.isBlocked()) ? !station.hasValidStreams() ? ValidationResult.INVALID_STREAMS : ValidationResult.VALID : ValidationResult.BLOCKED_BY_COUNTRY;
                        int ordinal = validationResult.ordinal();
                        // Ordinal 0 plays at once, ordinal 3 goes to the prime list, and every
                        // other ordinal aborts and shows a dialog.
                        if (ordinal == 0) {
                            logger2.info("playOrFailMedia with media = %s start", identifier);
                            this$0.playMedia(identifier);
                        } else if (ordinal != 3) {
                            logger2.info("playOrFailMedia with media = %s invalid", identifier);
                            this$0.onPlaybackAborted();
                            Object startVar;
                            // Ordinal 1 picks BlockedByCountryUseCase and ordinal 2 picks
                            // InvalidStreamsUseCase. Ordinal 0 or any other value calls
                            // CoroutineErrors.illegalState and returns null.
                            switch (validationResult.ordinal()) {
                                case 0:
                                    CoroutineErrors.illegalState("A valid result cannot have a handler");
                                    return null;
                                case 1:
                                    startVar = new BlockedByCountryUseCase();
                                    break;
                                case 2:
                                    startVar = new InvalidStreamsUseCase();
                                    break;
                                default:
                                    CoroutineErrors.illegalState("A valid result cannot have a handler");
                                    return null;
                            }
                            PlayableIdentifier b = station.getIdentifier();
                            FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                            FragmentLifecycle lifecycle = this$0.getLifecycle();
                            // reads the default dispatcher before launching; the value itself is not used
                            CoroutineDispatcherImpl dispatcher = Dispatchers.defaultDispatcher;
                            // The dialog is shown from a coroutine launched on a scope built from
                            // MainContext. It is given the fragment lifecycle, the child fragment
                            // manager, the chosen use case and the station identifier.
                            CoroutineLauncher.launch(AdInfoFactory.createScope(MainContext.context), null, null, new DialogShowLambda(lifecycle, childFragmentManager, null, startVar, b, 0), 3);
                        } else {
                            logger2.info("playOrFailMedia with media = %s navigate to prime", identifier);
                            // navigationHost may be unset, so the list request is skipped when it
                            // is null, while requestPrime still runs.
                            MainActivityBase mainActivityBase = (MainActivityBase) this$0.navigationHost;
                            if (mainActivityBase != null) {
                                mainActivityBase.onListRequested(ListType.PRIME_LAYER, true);
                            }
                            this$0.getPrimeViewModel().requestPrime();
                        }
                    }
                }
                return unit;
        }
    }
}
