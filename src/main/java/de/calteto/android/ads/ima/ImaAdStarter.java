package de.calteto.android.ads.ima;

import android.app.Activity;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.Locale;

import timber.log.Timber;

/**
 * Entry point into IMA Pre-Roll video ads
 *
 *
 * <p>
 * <u> NOTE:</u>: Only 1 request can be served at a time, as they use the same resources. In case multiple requests will
 * happen at the same time, things can blow up, in different ways. We need to minimize it...
 *
 */
@SuppressWarnings("WeakerAccess")
public class ImaAdStarter {

    /**
     * Log tag for the starter.
     */
    public static final String TAG = ImaAdStarter.class.getSimpleName();

    /**
     * Static Singleton instance of ImaAdStarter.
     */
    public static ImaAdStarter singleton = null;

    /**
     * Used to Make calls to SDK Of IMA (Interactive Media Ads)
     */
    public final ImaSdkFactory mImaSdkFactory;

    /**
     * Latest IMA request pre-roll made in {@link #load(Activity, String)}
     */
    public ImaAdRequestCreator mCurrentAdRequest;

    /**
     * Constructor with the fields in it.
     * @param imaSdkFactory factory of the IMA SDK
     */
    public ImaAdStarter(final ImaSdkFactory imaSdkFactory) {
        mImaSdkFactory = imaSdkFactory;
    }

    /**
     * Factory method, that will return the initialized instance of the {@link ImaAdStarter} in order perform IMA ad requests
     *
     * @return an instance of this {@link ImaAdStarter}
     */
    public static ImaAdStarter with() {
        // Built lazily with the shared SDK factory. Every later call returns the same object until
        // clear().
        if (singleton == null) {
            synchronized (ImaAdStarter.class) {
                if (singleton == null) {
                    singleton = new Builder().build();
                }
            }
        }
        return singleton;
    }

    /**
     * Enters the first step
     *
     * @param activityContext for IMA sdk
     * @param tagUrl for IMA setting the ad tag url
     *
     * @return the instance of the current request it to be further configured
     */
    public ImaAdRequestCreator load(final Activity activityContext,
                                    final String tagUrl) {

        Timber.tag(TAG).i("Creating new ImaAdRequestCreator");

        // A fresh settings object for each request; the adjustments below apply only to this
        // loader.
        final ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();

        // Setting this to false will disable the request to start playing immediately
        settings.setAutoPlayAdBreaks(false);
        // Language code only, for example "de" for a German default locale.
        settings.setLanguage(Locale.getDefault().getLanguage());

        // UI
        settings.setRestrictToCustomPlayer(true);

        //Network
        settings.setMaxRedirects(7);

        // Creating new ImaAdRequestCreator instance
        // passing the starter (this!), ImaAdsLoader(SDK) and tag url
        final AdDisplayContainer adDisplayContainer = mImaSdkFactory.createAdDisplayContainer();
        mCurrentAdRequest = new ImaAdRequestCreator(this, mImaSdkFactory.createAdsLoader(activityContext, settings, adDisplayContainer), tagUrl);
        mCurrentAdRequest.mAdDisplayContainer = adDisplayContainer;

        // Replaces the previous creator, so restore() and revokeTimeoutCompleted() act only on the
        // newest request.
        return mCurrentAdRequest;
    }

    /**
     * Returns {@link ImaAdRequestCreator} object for restoring it's state to desired {@link android.view.ViewGroup}
     *
     * @return a reference to the current {@link ImaAdRequestCreator} object
     */
    public ImaAdRequestCreator restore() {
        Timber.tag(TAG).i("Restoring ImaAdRequestCreator");
        // Null if load() was never called on this instance.
        return mCurrentAdRequest;
    }

    /**
     * Calls the onAdCompletion listener explicitly
     */
    public void revokeTimeoutCompleted() {
        // Acts on the creator from the latest load() call.
        mCurrentAdRequest.revokeTimeoutCompleted();
    }

    /**
     * Resets the singleton instance
     */
    public static void clear() {
        // Only drops the singleton. Creators already handed out and the shared request are not
        // touched, and the next with() builds a starter without a current request.
        singleton = null;
    }

    /**
     * Builder for the {@link ImaAdStarter}
     */
    public static class Builder {

        /**
         * IMA sdk factory
         */
        public ImaSdkFactory imaSdkFactory;

        /**
         * Default constructor = initializes the {@link ImaAdStarter.Builder} with the IMA SDK factory
         */
        public Builder() {
            // The field is always null at this point, so the shared SDK factory is always used.
            if (imaSdkFactory == null) {
                imaSdkFactory = ImaSdkFactory.getInstance();
            }
        }

        /**
         * Constructs an instance of the {@link ImaAdStarter}
         *
         * @return instance of {@link ImaAdStarter}
         */
        public ImaAdStarter build() {
            return new ImaAdStarter(imaSdkFactory);
        }

    }

}
