/*
 * Prefetches one Google native custom-template ad per spot and hands them to UI code that asks for
 * them by location index. init reads two parallel resource string arrays, ad unit tags and
 * template IDs, and starts one AdLoader per index, using that index as the location. getAd returns
 * a loaded ad at once, returns null for a spot whose load failed, and otherwise registers a weakly
 * held listener. The load, failure and click callbacks all look that listener up by the same
 * location. The lazily created singleton holds these maps, and nothing here ever clears them.
 */
package de.calteto.android.ads;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.calteto.android.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import timber.log.Timber;

/**
 * Handles pre-fetching of the Native AD spots
 * by means of the Google Mobile Ads AdLoader
 */
public class NativeAdsManager
{
    public static final String TAG = NativeAdsManager.class.getSimpleName();

    public static NativeAdsManager mInstance;

    /**
     * Locations are the array indices that loadAds uses, so each constant refers to the spot at
     * that position in both resource arrays.
     */
    public static final int LOCATION_PARTNER_INTEGRATION_STATION_HEADER     = 0;
    public static final int LOCATION_PARTNER_INTEGRATION_LIST_ITEM          = 1;
    public static final int LOCATION_PARTNER_INTEGRATION_PREROLL            = 2;
    public static final int LOCATION_PARTNER_INTEGRATION_HOME_SCREEN        = 3;

    /**
     * One listener per location; a later getAd for the same location replaces the earlier one, and
     * weak references let registered UI be collected.
     */
    public final HashMap<Integer, WeakReference<AdListener>> mListeners = new HashMap<>();
    /**
     * Loaded ads stay stored after delivery, so repeated getAd calls return the same ad object.
     */
    public final HashMap<Integer, NativeCustomTemplateAd> mAds = new HashMap<>();
    /**
     * Once a location is added here, getAd returns null for it from then on, because nothing
     * removes entries.
     */
    public final HashSet<Integer> mFailedSpots = new HashSet<>();

    public String[] mAdsTags;
    public String[] mAdsTemplatesIds;

    private void addListener(final int location, final AdListener lis)
    {
        mListeners.put(location, new WeakReference<>(lis));
    }

    public void init(final Context appContext)
    {
        Resources res = appContext.getResources();

        // The arrays are read in parallel by index, so the template array must be at least as long
        // as the tag array.
        mAdsTags = res.getStringArray(R.array.native_ad_spots_tags);
        mAdsTemplatesIds = res.getStringArray(R.array.native_ad_spots_templates_ids);

        // Each call to init starts loads for every spot again; new results overwrite the stored
        // ads.
        loadAds(appContext);
    }

    private void loadAds(final Context appContext)
    {
        for (int i = 0; i < mAdsTags.length; i++) {
            loadAd(appContext, mAdsTags[i], mAdsTemplatesIds[i], i);
        }
    }

    public NativeCustomTemplateAd getAd(final int location, final AdListener adListener)
    {
        if (mFailedSpots.contains(location)) {
            return null;
        }

        NativeCustomTemplateAd nativeAd = mAds.get(location);
        if (nativeAd != null) {
            Timber.tag(TAG).i("getAd->" + nativeAd.getCustomTemplateId());
            return nativeAd;
        }
        else {
            // A listener is registered only while the ad is still pending; it later receives
            // adReady, or adFailed if the load fails.
            addListener(location, adListener);
        }
        return null;
    }

    private void loadAd(
            final Context appContext,
            final String tag,
            final String templateId,
            final int location)

    {

        Timber.tag(TAG).d("loadAd() called with: " +
                "appContext = [" + appContext + "]," +
                " tag = [" + tag + "]," +
                " templateId = [" + templateId + "]," +
                " location = [" + location + "]");

        AdLoader adLoader = new AdLoader.Builder(appContext, tag)
                .forCustomTemplateAd(
                        templateId,
                        new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener()
                        {
                            @Override
                            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd)
                            {
                                Timber.tag(TAG).d("onCustomTemplateAdLoaded() called with: ad = [" + nativeCustomTemplateAd + "]");

                                // The ad is stored before the listener is notified, so a getAd
                                // call made inside adReady already finds it.
                                mAds.put(location, nativeCustomTemplateAd);

                                // notify a waiting listener
                                WeakReference<AdListener> _adListener = mListeners.get(location);
                                // Null when nobody has asked for this location yet; get() is also
                                // null once the listener has been collected.
                                if (_adListener != null) {
                                    AdListener listener = _adListener.get();
                                    if (listener != null) {
                                        listener.adReady(nativeCustomTemplateAd);
                                    }
                                }

                            /*
                             * display Assets
                             */
                                Timber.tag(TAG).d("params=" + nativeCustomTemplateAd.getAvailableAssetNames());
                                // Logs every asset except PartnerImage as text.
                                Iterator<String> it = nativeCustomTemplateAd.getAvailableAssetNames().iterator();
                                Timber.tag(TAG).d("AdParams for tag=" + tag + "\n===================\n");
                                while (it.hasNext()) {
                                    String key = it.next();

                                    if (key.compareTo("PartnerImage") != 0)
                                        Timber.tag(TAG).d(key + "->" + nativeCustomTemplateAd.getText(key));
                                }
                            }
                        },
                        new NativeCustomTemplateAd.OnCustomClickListener()
                        {
                            @Override
                            public void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String s)
                            {
                                Timber.tag(TAG).d("onCustomClick() called with: nativeCustomTemplateAd = [" + nativeCustomTemplateAd + "], s = [" + s + "]");

                                //handle click
                                WeakReference<AdListener> _adListener = mListeners.get(location);
                                if (_adListener != null) {
                                    AdListener listener = _adListener.get();
                                    if (listener != null) {
                                        listener.onAdClicked();
                                    }
                                }
                            }
                        })
                .withAdListener(new MyAdListener(location))
                .build();

        // Starts one request per spot; results arrive only through the listeners built above.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }


    /**
     * SDK listener bound to one location; only load failure changes state, and the other callbacks
     * only log.
     */
    private class MyAdListener extends com.google.android.gms.ads.AdListener
    {
        public final String TAG = MyAdListener.class.getSimpleName();

        public final int mLocation;

        public MyAdListener(final int location)
        {
            mLocation = location;
        }

        @Override
        public void onAdFailedToLoad(int i)
        {
            super.onAdFailedToLoad(i);

            Timber.tag(TAG).d("onAdFailedToLoad() called with: i = [" + i + "]");

            // The waiting listener is told of the failure before the spot is marked failed, so it
            // is notified exactly once, and later getAd calls get null without registering.
            WeakReference<AdListener> _adListener = mListeners.get(mLocation);
            if (_adListener != null) {
                AdListener listener = _adListener.get();
                if (listener != null) {
                    listener.adFailed();
                }
            }

            mFailedSpots.add(mLocation);
        }

        @Override
        public void onAdLoaded()
        {
            super.onAdLoaded();

            Timber.tag(TAG).d("onAdLoaded() called");
        }

        @Override
        public void onAdOpened()
        {
            super.onAdOpened();

            Timber.tag(TAG).d("onAdOpened() called");
        }

        @Override
        public void onAdLeftApplication()
        {
            super.onAdLeftApplication();

            Timber.tag(TAG).d("onAdLeftApplication() called");
        }

        @Override
        public void onAdClosed()
        {
            super.onAdClosed();

            Timber.tag(TAG).d("onAdClosed() called");
        }

    }

    /**
     * Lazily created on first use and never reset here.
     */
    public static NativeAdsManager getInstance()
    {
        if (mInstance == null) {
            mInstance = new NativeAdsManager();
        }

        return mInstance;
    }

    public interface AdListener
    {
        void adReady(NativeCustomTemplateAd nativeCustomTemplateAd);

        void adFailed();

        void onAdClicked();
    }
}
