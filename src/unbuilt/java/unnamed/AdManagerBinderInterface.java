/*
 * Declares an IInterface contract, so it can be used over Binder, for driving one ad. Callers
 * attach listeners, callbacks, a container, a size, video options and a correlator. They then
 * load, show, pause, resume, reload or destroy the ad, and read back its state, size, response
 * details and metadata. Every member is abstract, so any required call order and the meaning of
 * each boolean result are left to implementations.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.client.zzx;

public interface AdManagerBinderInterface extends IInterface {
    void setAdListener(AdListener adListener);

    void setCustomClickListener(CustomClickListener customClickListener);

    void setVideoOptions(zzfw videoOptions);

    long getTimestamp();

    void setImmersiveMode(boolean enabled);

    void setManualImpressionsEnabled(boolean enabled);

    void prepare();

    void setAppEventListener(AppEventListener appEventListener);

    void setTimestamp(long timestamp);

    void setOnPaidEventListener(OnPaidEventListener onPaidEventListener);

    void setContainer(AdContainer adContainer);

    void setAdSize(zzr adSize);

    void setAdLoadCallback(AdLoadCallback adLoadCallback);

    boolean isInitialized();

    void setAdStateListener(AdStateListener adStateListener);

    void destroy();

    /**
     * loadAd and loadAdWithCallback take the same request type; only the second also takes a
     * listener for the response.
     */
    boolean loadAd(zzm request);

    void setCorrelator(zzx correlator);

    void pause();

    boolean isReady();

    void loadAdWithCallback(zzm request, AdResponseListener adResponseListener);

    void setFullScreenCallback(FullScreenCallback fullScreenCallback);

    void setUserId(String userId);

    void setVideoListener(VideoListener videoListener);

    void setAdInspectorListener(AdInspectorListener adInspectorListener);

    VideoController getVideoController();

    void resume();

    AdContainer getContainer();

    boolean isLoading();

    void stopLoading();

    void showInterstitial();

    Bundle getAdMetadata();

    void recordManualImpression();

    void reload();

    zzr getAdSize();

    void notifyImpression();

    void notifyClick();

    String getAdUnitId();

    String getMediationAdapterClassName();

    AdResponseInfo getResponseInfo();

    String getResponseId();

    /**
     * These getters are the read-side counterparts of setAppEventListener and setAdListener above.
     */
    AppEventListener getAppEventListener();

    AdListener getAdListener();
}
