/*
 * Plays a station with a Google IMA video pre-roll ad in front when conditions allow. A play
 * request looks up the station asynchronously, then either starts playback at once or loads an ad
 * into the bound video container and plays the station after the ad completes or fails. Playback
 * and stopping go through the bound activity, and only when it implements
 * AudioPlayerCommandExecuter. The static mCurrentAdSdk marks an ad in progress and is shared by
 * all instances. Ad progress goes out on the LiveData as loading, then playing, then complete
 * events. bind should come before a play request so the ad has an activity and a container.
 */
package de.calteto.android.ads;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.ads.ima.ImaAdRequestCreator;
import de.calteto.android.ads.ima.ImaAdStarter;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.player.ads.AdKind;
import de.calteto.player.ads.AdSdk;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;
import de.calteto.player.util.NetworkConnectivityManager;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.VastUtils;
import de.calteto.player.util.ViewUtils;
import de.calteto.player.util.WeakRefUtil;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class PlayerAdSequencer {

    public static final String TAG = PlayerAdSequencer.class.getSimpleName();
    public final Context mContext;
    public final AdGate mAdGate;
    public final StationProvider mStationProvider;
    public final MutableLiveData<AdEvent> mLiveDataAdEvent;
    public final PrerollAdsTracker mPreRollTrackingManager;
    public Subscription mStationSubscription;
    /**
     * NONE means no ad is in progress. It is set to GOOGLE_IMA when an IMA ad starts loading and
     * reset in playPostAd. bind and isAdPlaying read it.
     */
    public static AdSdk mCurrentAdSdk = AdSdk.NONE;
    /**
     * Starts as an empty reference rather than null, so the get() calls in the play paths return
     * null before bind instead of throwing.
     */
    public WeakReference<Activity> mWeakRefActivity = new WeakReference<>(null);
    public ViewGroup mAudioDisplayBannerAdContainer;
    public ViewGroup mVideoAdContainer;
    /**
     * Kept in a field so the ad callbacks, playPostAd and onActivityDestroy can reach the request
     * for the ad in progress.
     */
    public ImaAdRequestCreator mImaStarter;

    public PlayerAdSequencer(Context context, StationProvider stationProvider, AdGate adGate, PrerollAdsTracker prerollAdsTracker, MutableLiveData<AdEvent> adEventsLiveData) {
        mContext = context;
        mStationProvider = stationProvider;
        mAdGate = adGate;
        this.mPreRollTrackingManager = prerollAdsTracker;
        mLiveDataAdEvent = adEventsLiveData;
    }

    public void playRequestEvent(final long stationId, final long podcastEpisode) {
        Timber.tag(TAG).i("Received playRequestEvent for stationId: " + stationId);
        play(stationId, podcastEpisode);
    }

    /**
     * Replaces the activity and both containers. If an IMA ad is marked in progress, for example
     * across a recreated activity, it puts the saved request into the new video container. Any
     * other SDK value throws.
     */
    public void bind(Activity activity, ViewGroup videoContainer, ViewGroup audioDisplayContainer) {

        if (mWeakRefActivity == null) {
            mWeakRefActivity = new WeakReference<>(null);
        }

        Timber.tag(TAG).i("Binding videoContainer: %s and audioDisplayContainer: %s", videoContainer, audioDisplayContainer);
        this.mWeakRefActivity = new WeakReference<>(activity);
        this.mVideoAdContainer = videoContainer;
        this.mAudioDisplayBannerAdContainer = audioDisplayContainer;

        Timber.tag(TAG).i("mCurrentSdk = %s", mCurrentAdSdk.toString());
        switch (mCurrentAdSdk) {
            case GOOGLE_IMA:
                ImaAdRequestCreator imaAdStarter = ImaAdStarter.with().restore();
                if (imaAdStarter != null) {
                    imaAdStarter.restoreInto(mVideoAdContainer);
                }
                break;
            case NONE:
                // unknown if playing audio or video. make an attempt to clean up banner ad container
                mAudioDisplayBannerAdContainer.removeAllViews();
                break;
            default:
                throw new IllegalStateException("Unsupported Ad SDK");
        }

    }

    /**
     * The activity reference itself is not cleared here, so later play calls can still reach that
     * activity while it stays reachable.
     */
    public void unbind(final Activity activity) {
        // The containers are dropped only while the bound activity is still referenced and is
        // the activity being unbound. The tracker is always unbound.
        if (WeakRefUtil.isWeakRefIsValid(mWeakRefActivity) && mWeakRefActivity.get() == activity) {
            Timber.tag(TAG).i("Unbinding Ad Container for Activity: %s", activity);

            this.mVideoAdContainer = null;
            this.mAudioDisplayBannerAdContainer = null;
        }
        mPreRollTrackingManager.unbind();
    }


    private void play(final long stationId, final long podcastEpisode) {
        Timber.tag(TAG).d("play");
        // Drops any earlier lookup still pending, so only the latest request's station reaches
        // onNext.
        RxUtils.safeUnsubscribe(mStationSubscription);
        mStationSubscription = mStationProvider.getStationById(stationId, new Observer<Station>() {
            @Override
            public void onCompleted() {
                Timber.tag(TAG).v("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // On a failed lookup it plays the raw id with isPodcast false and skips the ad.
                // Nothing happens when no bound activity implements the executer.
                final Activity act = mWeakRefActivity.get();
                if (act != null && act instanceof AudioPlayerCommandExecuter) {
                    ((AudioPlayerCommandExecuter) act).play(stationId, podcastEpisode, false);
                }
            }

            @Override
            public void onNext(final Station station) {


                // Offline, an ad cannot load, so the station plays straight away.
                if (!NetworkConnectivityManager.isConnected()) {
                    playStation(station.getId(), podcastEpisode, station);
                    return;
                }

                if (mWeakRefActivity.get() != null) {
                    ViewUtils.hideKeyboard(mWeakRefActivity.get());
                }

                // For example, a podcast station requested with episode -1, or any station with
                // invalid stream URLs, plays without an ad.
                if ((station.isPodcast() && podcastEpisode == -1) || station.isStreamUrlsInValid()) {

                    playStation(station.getId(), podcastEpisode, station);

                    return;
                }

                // Built from the station's subdomain and the API base URL, then passed to the
                // template twice.
                String descriptionUrl = VastUtils.generateDescriptionUrl(station.getSubdomain(), mContext.getString(R.string.api_baseUrl));

                // The template takes the preroll tag and the description URL twice. The custom
                // parameters are appended after formatting, not placed by the template.
                String adUrl = mContext.getString(R.string.preroll_ad_url_template_new,
                        mContext.getString(R.string.preroll_tag),
                        descriptionUrl,
                        descriptionUrl)


                        // append custom url parameter values
                        + VastUtils.generateCustomParameters(station);


                Timber.tag(TAG).d("adUrl: %s", adUrl);
                // Only GOOGLE_IMA and NONE act. Any other value neither plays the station nor
                // loads an ad.
                AdSdk adSdk = mAdGate.selectAdSdk();
                switch (adSdk) {
                    case GOOGLE_IMA:
                        playWithGoogleImaPreroll(adUrl, station, podcastEpisode);
                        break;
                    case NONE:
                        playStation(station.getId(), podcastEpisode, station);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //region NOTIFIERS
    private void notifyAdLoading(AdSdk adSdk) {
        Timber.tag(TAG).v("notifyAdLoading() %s", adSdk);
        // setValue delivers synchronously, and LiveData requires it to be called on the main
        // thread.
        mLiveDataAdEvent.setValue(new AdLoadingEvent(adSdk));
    }

    private void notifyAdPlaying(AdSdk adSdk, AdKind adKind, String stationName, String stationLogo) {
        Timber.tag(TAG).v("notifyAdPlaying() " + adSdk + " " + adKind);
        mLiveDataAdEvent.setValue(new AdPlayingEvent(adSdk, adKind, stationName, stationLogo));
    }

    private void notifyAdComplete(AdSdk adSdk, AdKind adKind, long stationId, boolean isPodcast) {
        Timber.tag(TAG).v("notifyAdComplete() " + adSdk + " " + adKind);

        mLiveDataAdEvent.setValue(new AdCompleteEvent(adSdk, adKind, stationId, isPodcast));

        // Clears ImaAdStarter's shared state after observers have been told the ad ended.
        ImaAdStarter.clear();
    }
    //endregion

    private void playStation(long stationId, long podcastEpisode, Station station) {
        final Activity act = mWeakRefActivity.get();
        // instanceof is false for null, so with no bound activity the call does nothing.
        if (act instanceof AudioPlayerCommandExecuter) {
            ((AudioPlayerCommandExecuter) act).play(stationId, podcastEpisode, station.isPodcast());
        }
    }

    private void stopStation() {
        final Activity act = mWeakRefActivity.get();
        if (act instanceof AudioPlayerCommandExecuter) {
            ((AudioPlayerCommandExecuter) act).stop();
        }
    }

    // plays the station after an ad and resets the ad state
    private void playPostAd(Station station, long podcastEpisode, AdSdk adSdk, AdKind adKind) {
        // Playback is requested first, then the ad state is reset and the IMA request cleared.
        // Only after that does the complete event go out, so observers see the ad as finished.
        playStation(station.getId(), podcastEpisode, station);
        mCurrentAdSdk = AdSdk.NONE;
        if (mImaStarter != null) {
            mImaStarter.clear();
        }
        notifyAdComplete(adSdk, adKind, station.getId(), station.isPodcast());
    }


    //region PRE-ROLL AD SUPPORT

    /**
     * IMA AD SDK RELATED
     */

    private void playWithGoogleImaPreroll(final String tagUrl, final Station station, final long podcastEpisode) {
        // Only one ad runs at a time. A request arriving while an ad is in progress returns here
        // without playing its station, as does one with no bound activity.
        if (mCurrentAdSdk != AdSdk.NONE)
            return;
        if (mWeakRefActivity.get() == null) {
            return;
        }
        // The static flag is set before the loading event fires, so isAdPlaying already reports
        // true to observers.
        notifyAdLoading(mCurrentAdSdk = AdSdk.GOOGLE_IMA);
        mPreRollTrackingManager.trackPrerollAdRequest();
        // The load and all callbacks are chained on the same request before into() hands it the
        // current video container.
        mImaStarter = ImaAdStarter.with()
                .load(mWeakRefActivity.get(), tagUrl);
        mImaStarter
                .onAdPrepared(() -> {
                    Timber.tag(TAG).i("IMA Ad Ready");
                    mPreRollTrackingManager.trackPrerollAdShown();
                    // The running audio is stopped and the container shown before observers get
                    // the playing event.
                    stopStation();
                    prepareWindowForVideo();
                    notifyAdPlaying(AdSdk.GOOGLE_IMA, AdKind.VIDEO,
                            station.getName(), station.getLogoLarge());
                })
                .onAdCompletion(() -> {
                    Timber.tag(TAG).i("IMA Ad Completed");
                    restoreWindowAfterVideo();


                    playPostAd(station, podcastEpisode, AdSdk.GOOGLE_IMA, AdKind.VIDEO);

                })
                .onAdError(adErrorEvent -> {
                    // The error event may be null, so the log only runs when it is present.
                    // Recovery is the same as on completion.
                    if (adErrorEvent != null)
                        Timber.tag(TAG).e(adErrorEvent.getError(), "IMA Ad Error");
                    restoreWindowAfterVideo();
                    playPostAd(station, podcastEpisode, AdSdk.GOOGLE_IMA, AdKind.VIDEO);
                    // This runs after playPostAd has cleared the request. The field still holds it
                    // unless onActivityDestroy has nulled it.
                    if (mImaStarter != null) {
                        mImaStarter.errorHappened();
                    }
                })
                .withStationDetails(station.getName(), station.getLogoMedium())
                .into(mVideoAdContainer);

    }

    private void prepareWindowForVideo() {
        // Both window helpers check for null because unbind sets the containers to null.
        if (mVideoAdContainer != null) {
            mVideoAdContainer.setVisibility(View.VISIBLE);
        }
    }

    private void restoreWindowAfterVideo() {
        if (mVideoAdContainer != null) {
            // INVISIBLE keeps the container's layout space. removeAllViews drops the ad's views.
            mVideoAdContainer.setVisibility(View.INVISIBLE);
            mVideoAdContainer.removeAllViews();
        }
    }

    //endregion

    public static boolean isAdPlaying() {
        // This is static, so any caller can check the shared flag without an instance.
        Timber.tag(TAG).d("isAdPlaying: %s", mCurrentAdSdk != AdSdk.NONE);
        return mCurrentAdSdk != AdSdk.NONE;
    }

    /**
     * Releases the IMA request but leaves mCurrentAdSdk unchanged. A later bind then still sees
     * GOOGLE_IMA and tries to restore the ad.
     */
    public void onActivityDestroy() {
        if (mImaStarter != null) {
            mImaStarter.clear();
        }
        mImaStarter = null;
    }

}
