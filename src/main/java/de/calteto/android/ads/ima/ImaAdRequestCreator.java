package de.calteto.android.ads.ima;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.calteto.android.R;
import de.calteto.android.view.PartnerIntegrationView;
import de.calteto.player.util.DeveloperUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * aka the <b>IMA pre-roll</b>
 * <p>
 * Manages incoming {@link ImaAdStarter#load(android.app.Activity, String)} requests -> that means Pre-Roll
 */
@SuppressWarnings("WeakerAccess")
public class ImaAdRequestCreator {

    /**
     * Shared log tag, also used by the nested listener classes and the anonymous ad event
     * listener.
     */
    public static final String TAG = ImaAdRequestCreator.class.getSimpleName();

    /////////////////////////////////////////////////////////////////////////
    // Static
    /////////////////////////////////////////////////////////////////////////

    /**
     * This static member is not a bug. On purpose there should be only ONE request at a time.
     *
     * Ad tags are the URLs for ads you want to display with the video. They're generated
     * by ad servers.
     */
    public static AdsRequest mAdRequest;

    /**
     * This internal class is used to make sure we notify the {@link #onAdError(AdErrorEvent.AdErrorListener)}
     * listener only ONCE, no matter how many operations in the ad process fail.
     *
     * WARNING: There is NO point in calling this if you plan to set the AdErrorListener multiple times, because of this
     * decorator being applied for each call, hence the listener will be fired only once, no matter how many times you set it.
     */
    private static class SingleShotErrorListenerDecorator implements AdErrorEvent.AdErrorListener {

        /**
         * The wrapped client listener. Each onAdError() call builds a new wrapper, so the fired
         * flag belongs to that wrapper only.
         */
        public final AdErrorEvent.AdErrorListener clientListener;
        /**
         * Set on the first error and never reset. Later errors from the loader, the manager or the
         * lag watchdog are dropped.
         */
        public boolean hasFired;

        public SingleShotErrorListenerDecorator(final AdErrorEvent.AdErrorListener clientListener) {
            this.clientListener = clientListener;
        }

        @Override
        public void onAdError(final AdErrorEvent adErrorEvent) {
            // Check and set happen before delegating, so an error raised from inside the client
            // listener is not forwarded again.
            if (!hasFired) {
                hasFired = true;
                clientListener.onAdError(adErrorEvent);
            }
        }
    }

    /**
     * Internal listener for when the ad is ready
     *
     * @see ImaAdRequestCreator
     */
    private static class AdLoadingListener implements AdsLoader.AdsLoadedListener {

        /**
         * Held weakly so the loaded listener registered on the SDK loader does not by itself keep
         * the creator alive. Once the creator is collected, the loaded event is ignored.
         */
        public WeakReference<ImaAdRequestCreator> mImaAdRequesterWeak;

        public AdLoadingListener(ImaAdRequestCreator imaAdRequester)  {
            mImaAdRequesterWeak = new WeakReference<>(imaAdRequester);
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adEvent) {
            Timber.tag(TAG).d("onAdsManagerLoaded() called with: adEvent = [" + adEvent + "]");

            // Read once. The event listener below captures this strong reference, so from then on
            // the creator stays reachable for as long as the AdsManager keeps that listener.
            final ImaAdRequestCreator ima = mImaAdRequesterWeak.get();
            if (ima != null) {
                // Stored before the listeners and init(), because the event handlers read
                // ima.adsManager for start() and getAdProgress().
                ima.adsManager = adEvent.getAdsManager();
                // Same single-shot wrapper that into() registers on the loader, so loader and
                // manager errors together reach the client at most once.
                ima.adsManager.addAdErrorListener(ima.mAdErrorListener);
                ima.adsManager.addAdEventListener(new AdEvent.AdEventListener() {

                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        Timber.tag(TAG).i("onAdEvent: " + adEvent);

                        // These values come from earlier events and stay 0 until the duration and
                        // progress events have been handled.
                        Timber.tag(TAG).d("mAdDuration = [" + ima.mAdDuration + "]\tmAdCurrentTime=[" + ima.mAdCurrentTime + "]");

                        // May be null for events that do not belong to a single ad.
                        Ad ad = adEvent.getAd();

                        if (ad != null) {
                            Timber.tag(TAG).d("ad.getContentType()= " + ad.getContentType());
                        }

                        switch (adEvent.getType()) {
                            case LOADED:
                                // Ad loaded: YOC interstitials are treated as completed right away
                                if (ad.getTitle().contains("YOC_Interstitial")) {
                                    // notifyCompleted() clears the shared request and stops the
                                    // lag timer. Returning skips the LOADED state, start() and the
                                    // partner view, so mState is left unchanged.
                                    ima.notifyCompleted();
                                    return;
                                }
                                try {
                                    // getDeclaredMethod finds only methods declared on the runtime
                                    // class itself, not inherited ones. On any failure mClickUrl
                                    // keeps its previous value and the error is only logged.
                                    final Method method = ad.getClass().getDeclaredMethod("getClickThruUrl");
                                    ima.mClickUrl = (String) method.invoke(ad);
                                } catch (final Exception ex) {
                                    Timber.tag(TAG).e(ex, "Encountered exception");
                                }

                                // Recorded before notifying, so restoreInto() can replay LOADED to
                                // listeners attached after a configuration change.
                                ima.mState = AdEvent.AdEventType.LOADED;
                                ima.notifyLoaded();

                                if (ima.adsManager != null) {
                                    // Playback is started explicitly here, because load() turns
                                    // off automatic playing of ad breaks.
                                    ima.adsManager.start();
                                }

                                // Depends on mPartnerIntegrationView having been found in into().
                                ima.setupPartnerIntegration();
                                break;
                            case ALL_ADS_COMPLETED:
                                // All ads completed
                                ima.notifyAdCompleted();
                                break;
                            case CONTENT_PAUSE_REQUESTED:
                                // Store the ad duration
                                final VideoProgressUpdate videoProgressUpdate = ima.adsManager.getAdProgress();
                                // Duration is kept in seconds as reported by the SDK progress and
                                // is used here for logging.
                                ima.mAdDuration = videoProgressUpdate.getDuration();
                                break;
                            case STARTED:
                                // Playback started: watch the ad for lag every second
                                ima.mAdTimeStarted = System.currentTimeMillis();
                                if (ima.mDisposable != null && !ima.mDisposable.isDisposed()) {
                                    ima.mDisposable.dispose();
                                }
                                // Replaces mDisposable with the new subscription.
                                // notifyCompleted() and the lag cancel dispose whatever it holds
                                // at that time.
                                ima.mDisposable = ima.startOneSecPeriodicSub();
                                break;
                            case TAPPED:
                                // Click: open the click-through URL
                                ima.mPartnerIntegrationView.gone("391");
                                final Uri webpage = Uri.parse(ima.mClickUrl);
                                final Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                // mVideoContainer is null after clear(); the click then opens
                                // nothing.
                                if (ima.mVideoContainer != null) {
                                    ima.mVideoContainer.getContext().startActivity(intent);
                                }
                                break;
                            default:
                                Timber.tag(TAG).i("Unknown event type: %s", adEvent.getType());
                                break;
                        }
                    }
                });

                // init() comes after both listeners are registered, so events raised during
                // initialisation reach them.
                ima.adsManager.init();
            }
        }

    }

    /**
     * Lag in seconds after which the ad gets cancelled
     */
    public static final float TH_TO_CANCEL_AD_SEC = 5;

    /**
     * Just a nice name for 1 sec
     */
    public static final int ONE_SECOND = 1;

    /////////////////////////////////////////////////////////////////////////
    // Instance
    /////////////////////////////////////////////////////////////////////////

    /**
     * interface to invoke on ad completion
     */
    public interface OnAdCompletionListener {

        /**
         * Called when an ad has completed presentation
         */
        void onAdCompletion();
    }

    /**
     * Interface to invoke on ad loading has been completed
     */
    public interface OnAdReadyListener {

        /**
         * Called when the Ad finished loading and is ready to be displayed
         */
        void onAdReady();
    }

    /**
     * IMA starter holding the SDK factory
     */
    public final ImaAdStarter mImaAdStarter;

    /** HTTP references to the url to show the ad from */
    public final String mTagUrl;

    /** IMA SDK element to request an ad, get ads and more */
    public AdsLoader mAdsLoader;

    /**
     * AdsManager of the loaded ad, to init / start it
     */
    public AdsManager adsManager;

    /**
     * Wrapper listener to insure we only fire fail once, even though we have multiple components that can fail and can make us fire.
     * Several components can make us fail. No point in firing more then once.
     */
    public AdErrorEvent.AdErrorListener mAdErrorListener;

    /** Client code listener */
    public OnAdCompletionListener mOnAdCompletionListener;

    /** Client code listener */
    public OnAdReadyListener mOnAdReadyListener;

    /** Last ad state, used when restoring */
    public AdEvent.AdEventType mState;

    /**
     * Ad playing duration
     */
    public float mAdDuration;

    /**
     * IMA view
     *
     * <ul> <li>Reference for removing views / setting views on orientation change</li>
     * </ul>
     */
    public ViewGroup mVideoContainer;

    /**
     * IMA view
     *
     * <ul> <li>Contains actual ImaVideoAdPlayer</li>
     *      <li>Interface with IMA SDK for playing the ad</li>
     * </ul>
     *
     * <ul> <li>Reference for: Android logic and IMA configuration</li>
     * </ul>
     *
     * <p>
     * This reference will be null if there are no ads / the ads load fails<br/>
     * This reference is passed to IMA SDK for configuration<br/>
     * And kept alive as the SDK will do operations on it the Ads happened somewhere...
     *
     * @see #clear
     * @see ImaVideoAdPlayer
     */
    public ImaVideoAdPlayer mImaVideoPlayer;

    /**
     * IMA view
     *
     * <ul> <li>Reference for configured for restoring state of Ads after orientation change</li>
     * </ul>
     *
     * <p>
     * This reference will be {@code null} if there are no ads / the ads load fails<br>
     * This reference is passed to IMA SDK for configuration<br>
     * It is also kept, because for restoring IMA after orientation change, we need to re-set the AdDisplayContainer;
     *
     * @see #clear
     */
    public AdDisplayContainer mAdDisplayContainer;

    /**
     * IMA view
     *
     * <ul> <li>Reference for configured for restoring state of Ads after orientation change</li>
     * </ul>
     *
     * <p>
     * This reference will be {@code null} if there are no companions ads / the ads load fails<br>
     * This reference is passed to IMA SDK for configuration<br>
     * It is also kept, because for restoring IMA after orientation change, we need to re-set the CompanionAdSlot;
     *
     * @see #clear
     */
    public CompanionAdSlot mCompanionAdSlot;

    /**
     * Time in milliseconds, when the ad started
     */
    public long mAdTimeStarted;

    /**
     * Current time of ad playback
     */
    public float mAdCurrentTime;

    /**
     * One second timer that checks on the UI thread whether the ad lags by more than {@link #TH_TO_CANCEL_AD_SEC}
     */
    public Disposable mDisposable;

    /**
     * Station name shown by the video ad player
     */
    public String mStationName;

    /**
     * Station logo URL shown by the video ad player
     */
    public String mLogoUrl;

    /**
     * Pre-Roll Click URL on the Ad display
     */
    public String mClickUrl;

    /**
     * View for the partner integration
     */
    public PartnerIntegrationView mPartnerIntegrationView;

    /**
     * Just returning the Constructor with the args, for the {@link ImaAdStarter}
     *
     * @param imaAdStarter IMA launcher
     * @param adsLoader SDK IMA
     * @param tagUrl Url
     */
    public ImaAdRequestCreator(final ImaAdStarter imaAdStarter,
                               final AdsLoader adsLoader,
                               final String tagUrl) {

        Timber.tag(TAG).i("Creating new ImaAdRequestCreator");

        // The loader is owned by this creator and dropped by clear().
        mImaAdStarter = imaAdStarter;
        mAdsLoader = adsLoader;
        mTagUrl = tagUrl;
    }

    /**
     * Ads specific callback for when they fail.
     * In order to register for errors simply do:
     * <pre>
     * {@code
     *
     * imaHelper.onAdError(new AdErrorEvent.AdErrorListener() {
     *
     *              public void onAdError(final AdErrorEvent adErrorEvent) {
     *                   Timber.tag(TAG).d("onAdError() called with: adErrorEvent = [" + adErrorEvent + "]");
     *              }
     *         }
     *     )
     * </pre>
     *
     *
     * This is also invoked when an ad is cancelled because it lags too much.
     *
     * @param adErrorListener listener to call when an error occured
     *
     * @return same instance to continue chaining
     */
    public ImaAdRequestCreator onAdError(final AdErrorEvent.AdErrorListener adErrorListener) {
        // Replaces the wrapper with a fresh one whose flag is unset. Must be called before into():
        // the loader and manager keep the wrapper they were given, while the lag watchdog uses
        // whatever this field holds when it fires.
        mAdErrorListener = new SingleShotErrorListenerDecorator(adErrorListener);
        return this;
    }

    /**
     * Once ads have finished this callback will be called. In order to register for this callback simply do:
     * <pre>
     * {@code
     *
     * imaHelper.onAdCompletion(new OnAdCompletionListener() {
     *
     *                 @Override
     *                 public void onAdCompletion() {
     *                     Timber.tag(TAG).d("onAdCompletion() called");
     *                 }
     *         }
     *     )
     * </pre>
     *
     * @param onAdCompletionListener listener to call when the ad is over (i.e. {@link AdEvent.AdEventType#ALL_ADS_COMPLETED})
     *
     * @return same instance to continue chaining
     */
    public ImaAdRequestCreator onAdCompletion(final OnAdCompletionListener onAdCompletionListener) {
        // May stay null; notifyCompleted() skips it then.
        mOnAdCompletionListener = onAdCompletionListener;
        return this;
    }

    /**
     * Registers the ready listener, replacing any earlier one. It fires on load and again on every
     * restoreInto() that finds the LOADED state.
     */
    public ImaAdRequestCreator onAdPrepared(final OnAdReadyListener onAdReadyListener) {
        mOnAdReadyListener = onAdReadyListener;
        return this;
    }

    /**
     * Needed for proper PartnerIntegration data
     * @param name name of the station
     * @param url logo URL of the station
     */
    @SuppressWarnings("WeakerAccess")
    public ImaAdRequestCreator withStationDetails(final String name, final String url) {
        // Must be set before into(), because prepareAdDisplayContainer() copies both values into
        // the player when it creates it.
        mStationName = name;
        mLogoUrl = url;
        return this;
    }

    /**
     * Calls the onAdCompletion listener explicitly
     */
    public void revokeTimeoutCompleted() {
        // Goes through notifyCompleted(), so the shared request is cleared and later restoreInto()
        // calls do nothing. mState is not changed.
        notifyCompleted();
    }

    /**
     * Helper method to check if the ContentType of the current {@link Ad} is audio/mpeg and thus
     * the necessary views should be shown
     *
     * @param ad the {@link Ad} object to check
     * @return {@code true} if the audio content is playing, {@code false} otherwise
     */
    private boolean isAudioDisplay(final Ad ad) {

        // A null ad gives false.
        boolean result = false;

        if (ad != null) {
            // compareTo(...) == 0 is an exact, case-sensitive match, so a type with parameters or
            // other casing gives false.
            result = ad.getContentType().compareTo("audio/mpeg") == 0;
        }

        return result;
    }

    /**
     * Will start requesting
     * @param videoPlayerContainer List to put into
     */
    public void into(final ViewGroup videoPlayerContainer) {

        // -----
        Timber.tag(TAG).d(
                "into() called with: " +
                        "videoPlayerContainer = [" + videoPlayerContainer + "]"
        );
        // -----

            mVideoContainer = videoPlayerContainer;

            // Runs before the request is built: it gives mAdDisplayContainer, which the ads loader
            // was created with, its view. A null container throws here, before any request is sent.
            prepareAdDisplayContainer(videoPlayerContainer, false);

            // sending the ad tag to IMA
            mAdRequest = mImaAdStarter.mImaSdkFactory.createAdsRequest();
            // The request is static, so a later into() on any creator replaces this one, and
            // restoreInto() and the notify helpers act on the newest.
            mAdRequest.setAdTagUrl(mTagUrl);

            // Listeners are added before requestAds() so callbacks for this request are not
            // missed. Each into() adds another pair to the same loader.
            mAdsLoader.addAdErrorListener(mAdErrorListener);
            mAdsLoader.addAdsLoadedListener(new AdLoadingListener(this));
            mAdsLoader.requestAds(mAdRequest);

            // Requires the container's parent to be a FrameLayout that holds the partner view. The
            // loaded, completed and click handlers dereference this field.
            mPartnerIntegrationView = ((FrameLayout) videoPlayerContainer.getParent()).findViewById(R.id.partnerIntegrationView);
            Timber.tag(TAG).d("mPartnerIntegrationView=" + mPartnerIntegrationView);
    } // end into()

    /**
     * Will restore the player if it has been suspended, such as orientation change, pause etc.
     *
     * If there was an ad request, the last ad state is re-notified to the listeners.
     */
    public void restoreInto(final ViewGroup videoPlayerContainer) {

            // Null after completion or errorHappened(). Restoring is then a no-op, and neither
            // views nor listeners are touched.
            if (mAdRequest != null) {
                Timber.tag(TAG).i("restoreInto() - restoring ad");
                // Builds a new player in the new container but reuses the kept display container
                // and companion slot.
                prepareAdDisplayContainer(videoPlayerContainer, true);

                // Workaround the setVisibility for PartnerIntegration view after change to restore screen for landscape
                if(null != mPartnerIntegrationView) {
                    mPartnerIntegrationView.visible();
                }


                // finally if necessary -> notify listeners
                if (mState != null) {
                    // Replays the last known state to listeners that may have been set again after
                    // the configuration change.
                    switch (mState) {
                        case LOADED:
                            Timber.tag(TAG).i("restoreInto() - restore LOADED");
                            // onAdReady() can therefore fire more than once per ad, so listeners
                            // must tolerate repeats.
                            notifyLoaded();
                            break;
                        case ALL_ADS_COMPLETED:
                            Timber.tag(TAG).i("restoreInto() - restore ALL_ADS_COMPLETED");
                            // Clears the shared request, so this replay happens once; the next
                            // restoreInto() returns early.
                            notifyCompleted();
                            break;
                        case CLICKED:
                            // Handled like a completed ad
                            Timber.tag(TAG).i("restoreInto() - restore ALL_ADS_COMPLETED");
                            notifyCompleted();
                            break;
                        default:
                            Timber.tag(TAG).i("Unknown state of restore: %s", mState);
                            break;
                    }
                }

                // Reads through the shared request. The cast holds because
                // prepareAdDisplayContainer() always sets an ImaVideoAdPlayer as the player.
                Timber.tag(TAG).i("VideoPlayerContainer visibility post setting: " +
                        mAdDisplayContainer.getAdContainer().getVisibility());
                Timber.tag(TAG).i("VideoPlayer visibility post setting: " +
                        ((ImaVideoAdPlayer) mAdDisplayContainer.getPlayer()).getVisibility());
            }
    } // end restoreInto()

    /**
     * Helper method to notify subscribers that the ad has been loaded and is ready
     */
    private void notifyLoaded() {
        if (mOnAdReadyListener != null) {
            mOnAdReadyListener.onAdReady();
        }
    }

    /**
     * Helper method to notify subscribers that the ad is over
     */
    private void notifyCompleted() {
        // once we notify about completion we should just ignore, so we will reset the request
        if (mAdRequest != null) {
            // Cleared before the listener runs, so a restoreInto() triggered from the listener
            // finds no request.
            mAdRequest = null;
        }

        if (mOnAdCompletionListener != null) {
            mOnAdCompletionListener.onAdCompletion();
        }

        // Guarded so repeated completion calls do not dispose twice.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Helper method when an error occurs, call to insure the request is dismissed.
     */
    public void errorHappened() {
        // once an error happened we should just ignore, so we will reset the request
        if (mAdRequest != null) {
            // Only drops the shared request. It neither stops the lag timer nor notifies
            // listeners.
            mAdRequest = null;
        }
    }

    /**
     * Main method for creating all IMA-related views
     *
     * <ul>
     *     <li/> IMA wrapper for Android View
     *     <li/> actual View where the Ad is placed
     * </ul>
     *
     *
     * @param videoPlayerContainer the <b>container</b> for the actual view that holds the player that plays the video
     * @param restore to signal if this is restoring a player mechanism -> e.g. after orientation change...
     */
    private void prepareAdDisplayContainer(final ViewGroup videoPlayerContainer, final boolean restore) {

        // Checked before any field changes, so a failed call leaves the previous player and
        // containers in place.
        if (videoPlayerContainer == null) {
            throw new IllegalArgumentException("Video Player UI container must be set");
        }

        // Must recreate ImaVideoPlayer
        // If we were not in restore mode, just create it anyway and it will define restore by itself.
        // -----
        Timber.tag(TAG).i("prepareAdDisplayContainer() - creating new AdDisplayContainer");
        // A new player is created on every call, including restore, and is handed to the display
        // container below whether or not it is added to the view tree.
        mImaVideoPlayer = new ImaVideoAdPlayer(videoPlayerContainer.getContext());
        mImaVideoPlayer.build(restore);
        // Station details are copied at creation time, so setting them after into() does not reach
        // this player.
        mImaVideoPlayer.setStationName(mStationName);
        mImaVideoPlayer.setStationAvatarUrl(mLogoUrl);

        // ---
        // Add to content - only if container has 1 or less views and no video player is there yet
        // ---
        if (videoPlayerContainer.getChildCount() < 2) {
            boolean isVideoPlayerThere = false;
            for (int i = 0; i < videoPlayerContainer.getChildCount(); i++) {
                if (videoPlayerContainer.getChildAt(i) instanceof ImaVideoAdPlayer) {
                    isVideoPlayerThere = true;
                    break;
                }
            }

            if (!isVideoPlayerThere) {
                videoPlayerContainer.addView(mImaVideoPlayer);
            }

        }
        Timber.tag(TAG).d("videoPlayerContainer childCount: " + videoPlayerContainer.getChildCount());


        // Created once per creator and reused on restore. Only clear() drops it, after which the
        // next call creates a new one.
        if (mAdDisplayContainer == null) {
            Timber.tag(TAG).i("Creating new Ad Display Container instance");
            mAdDisplayContainer = mImaAdStarter.mImaSdkFactory.createAdDisplayContainer();
        }

        // ---
        // Important: must be set unconditionally, video player & video player container change!
        // ---
        mAdDisplayContainer.setAdContainer(videoPlayerContainer);
        mAdDisplayContainer.setPlayer(mImaVideoPlayer);


        // Companion Ads set up
        // Where to hold them
        final ViewGroup companionsAdContainer = videoPlayerContainer.findViewById(R.id.container_campanionsAds);

        // Reused on restore for the same reason as the display container.
        if (mCompanionAdSlot == null) {
            mCompanionAdSlot = mImaAdStarter.mImaSdkFactory.createCompanionAdSlot();
        }
        mCompanionAdSlot.setContainer(companionsAdContainer);

        final Resources res = videoPlayerContainer.getContext().getResources();
        // Set height: The height of the companion function <int : dimen>
        final int height = res.getInteger(R.integer.audio_display_height);

        // Set width: The Width of the companion function <int : dimen>
        final int width = res.getInteger(R.integer.audio_display_width);

        // Width comes first. Both values are read as plain integers, so no density scaling is
        // applied.
        mCompanionAdSlot.setSize(width, height);

        // A new single-element list replaces any previously set companion slots.
        List<CompanionAdSlot> companionAdSlots = new ArrayList<>();
        companionAdSlots.add(mCompanionAdSlot);
        mAdDisplayContainer.setCompanionSlots(companionAdSlots);

        Timber.tag(TAG).i("VideoPlayerContainer visibility: " + videoPlayerContainer.getVisibility());
        Timber.tag(TAG).i("VideoPlayer visibility: %s", DeveloperUtils.getVisibilityString(mImaVideoPlayer.getVisibility()));
    } // end prepareAdDisplayContainer()

    /**
     * Marks the ad as completed, hides the partner integration view and notifies the listeners.
     */
    public void notifyAdCompleted() {
        // Set before notifying so that a restore replays completion instead of LOADED.
        mState = AdEvent.AdEventType.ALL_ADS_COMPLETED;
        // Workaround the hiding of setVisibility for PartnerIntegration view after PreRolled is finished
        mPartnerIntegrationView.gone("417");
        // Hides the partner view first, so it must have been found in into().
        notifyCompleted();
    }

    /**
     * Once the Ad state is LOADED runs the ad with partner integration data
     */
    private void setupPartnerIntegration() {
        // Called only after LOADED; relies on the view looked up in into().
        mPartnerIntegrationView.init();
    }

    /**
     * Will release all object references.
     *
     * Use when you are done with an {@link ImaAdRequestCreator} instance
     */
    public void clear() {
        // Drops SDK and view references only. The lag timer, the listeners and the shared request
        // are left as they are. Afterwards the timer ticks skip their work and clicks open
        // nothing.
        mImaVideoPlayer = null;
        mAdDisplayContainer = null;
        mVideoContainer = null;
        mCompanionAdSlot = null;
        adsManager = null;
        mAdsLoader = null;
    }

    /**
     * Executes the tasks on the main thread
     */
    private static class UIThreadExecutor implements Executor {

        @Override
        public void execute(Runnable runnable) {
            // Every task is posted to the main looper, so the lag observer may touch views.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Emits first after one second and then every second. The returned Disposable is the only way
     * to stop it.
     */
    public Disposable startOneSecPeriodicSub() {
        Timber.tag(TAG).d("startOneSecPeriodicSub() called");
        return Observable.interval(ONE_SECOND, TimeUnit.SECONDS)
                .observeOn(Schedulers.from(new UIThreadExecutor()))
                .subscribeWith(getOneSecObserver());
    }

    /**
     * Observer counts the total time of the ad and its lag
     * For current deeds the ad lag is according to the ad current time
     *
     * @return the single DisposableObserver to be used for counting the ad time lag
     */
    private DisposableObserver<Long> getOneSecObserver() {
        final String OBS_TAG = "ONE_SEC_OBS";
        return new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                Timber.tag(OBS_TAG).d("onNext() called with: value = [" + value + "]");
                final long adTimeNow = System.currentTimeMillis();
                // Milliseconds since playback started, converted to seconds as a float.
                final float diff = (adTimeNow - mAdTimeStarted) / 1000f;
                // After clear() this is null and ticks do nothing until the subscription is
                // disposed.
                if (adsManager != null) {
                    final VideoProgressUpdate videoProgressUpdate = adsManager.getAdProgress();
                    mAdCurrentTime = videoProgressUpdate.getCurrentTime();

                    // Positive when wall-clock time runs ahead of the playback position, for
                    // example when the ad is buffering.
                    final float lagInSec = diff - mAdCurrentTime;
                    // Strictly greater, so a lag of exactly 5 s still counts as running.
                    final boolean shouldCancel = lagInSec > TH_TO_CANCEL_AD_SEC;

                    Timber.tag(OBS_TAG).d("diff=" + diff + "\tmAdCurrentTime=" + mAdCurrentTime +
                            "\tlagInSec=" + lagInSec + "\tshouldCancel=" + shouldCancel);
                    if (shouldCancel) {
                        Timber.tag(OBS_TAG).w("Seems like the pre-roll has a problem and the user is experiencing a lag=" + lagInSec);
                    } else {
                        Timber.tag(OBS_TAG).d("Seems like the ad is running as expected with lag=" + lagInSec);
                    }

                    if (shouldCancel) {
                        Timber.tag(OBS_TAG).d("Canceling the ad..");
                        mImaVideoPlayer.stopAd(mImaVideoPlayer.mAdMediaInfo);
                        mVideoContainer.setVisibility(View.GONE);
                        // Recorded so that a later restore replays completion. The error that
                        // follows goes through the single-shot wrapper and is dropped if an error
                        // already fired.
                        mState = AdEvent.AdEventType.ALL_ADS_COMPLETED;
                        // maybe must be separated from onAdError in the future
                        mAdErrorListener.onAdError(new ImaAdIsLaggingErrorEvent());
                        // Runs after the error listener. The following dispose() is needed because
                        // clear() does not stop the timer.
                        clear();
                        mDisposable.dispose();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and no further ticks follow.
                Timber.tag(OBS_TAG).e(e, "onError: ");
            }

            @Override
            public void onComplete() {
                Timber.tag(OBS_TAG).d("onComplete() called");
            }
        };
    }

}
