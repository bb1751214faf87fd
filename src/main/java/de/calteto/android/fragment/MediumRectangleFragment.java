/*
 * Shows an AdMob medium-rectangle banner in a container that stays hidden until an ad loads. The
 * arguments carry the name of a BannerTag constant and a flag for the station details screen. When
 * set, that flag shows the close button and hides the ad after a number of seconds read from
 * remote config. loadMediaRectangle builds the AdView when the view is created, and again on
 * resume after onPause has destroyed it. onPause pauses the ad, cancels any pending auto-close,
 * hides the container and destroys the AdView, so each resume makes a new request. A static
 * listener holding a weak reference reports load results back to the fragment.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.calteto.android.R;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.utils.AdMobUtils;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.android.managers.RemoteConfigManager;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class MediumRectangleFragment extends InjectingFragment {
    public static final String TAG = MediumRectangleFragment.class.getSimpleName();
    public static final String KEY_ARG_AD_TAG = "adTag";
    public static final String KEY_IS_STATION_DETAIL = "isStationDetails";
    public static final String NO_AD_TAG = "SOME_TEST_TAG_WHICH_RESULTS_IN_NO_AD";
    /**
     * These three fields are filled by the generated ViewBinder in onCreateView.
     */
    @BindView(R.id.containerMediaRectangle) public FrameLayout container;
    @BindView(R.id.adContainer) public FrameLayout adContainer;
    @BindView(R.id.medium_rect_close) public FrameLayout closeButton;

    public AdView mAdView;
    public MyAdListener mAdListener;
    public AdRequest mAdRequest;
    /**
     * The pending auto-close posted on StationDetailsHeaderFragment.handler, kept so onPause can
     * cancel it.
     */
    public Runnable closeRun;

    @OnClick(R.id.medium_rect_close)
    public void close() {
        Activity act = getActivity();
        // Does nothing once detached, since getActivity() is then null.
        if(act != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * nativeAdTag must be the name of a BannerTag constant, because loadMediaRectangle passes it
     * to BannerTag.valueOf, which throws IllegalArgumentException for an unknown name.
     */
    public static MediumRectangleFragment newInstance(@NonNull final String nativeAdTag, boolean isStationDetailsScreen) {
        Timber.tag(TAG).d("newInstance() called with: nativeAdTag = [" + nativeAdTag + "]");
        MediumRectangleFragment fragment = new MediumRectangleFragment();

        Bundle args = new Bundle();
        args.putString(KEY_ARG_AD_TAG, nativeAdTag);
        args.putBoolean(KEY_IS_STATION_DETAIL, isStationDetailsScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_rectangle, container, false);
        // Retain this fragment across Activity re-creation such as from a configuration change.
        setRetainInstance(true);
        ButterKnife.bind(this, view);

        // Only the station details screen shows the close button.
        if(getArguments() != null && getArguments().getBoolean(KEY_IS_STATION_DETAIL)) {
            closeButton.setVisibility(View.VISIBLE);
        }

        // Retain this fragment across Activity re-creation such as from a configuration change.
        setRetainInstance(true);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.tag(TAG).d("onViewCreated() called with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        // This load sets mAdView, so the onResume that follows resumes that ad instead of loading
        // a second one.
        loadMediaRectangle();
    }

    public void loadMediaRectangle() {
        Context context = getActivity();
        Timber.tag(TAG).d("loadMediaRectangle() called with: context = [" + context + "]");
        // Skips loading when views are not bound yet or the fragment is detached.
        if (container != null && context != null) {
            // Hidden until onAdLoaded makes it visible; a failed load leaves it hidden.
            container.setVisibility(View.GONE);

            mAdListener = new MyAdListener(this);
            String adTag = (getArguments() == null ? null : getArguments().getString(KEY_ARG_AD_TAG));

            Timber.tag(TAG).d("showBannerView with tag: %s", adTag);

            // Created even when no tag is given, so mAdView is non-null and onResume calls resume
            // on it instead of reloading.
            mAdView = new AdView(context);

            // With a missing or empty tag no request is made and the view is never added, so the
            // container stays gone.
            if(adTag != null && !adTag.isEmpty()) {
                final String tag = AdMobUtils.getBannerTag(BannerTag.valueOf(adTag), context);
                Timber.tag(TAG).d("resolved ad tag: %s", tag);
                mAdView.setAdUnitId(tag);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                mAdView.setAdListener(mAdListener);

                mAdRequest = new AdRequest.Builder().build();
                // Gets called back later
                mAdView.loadAd(mAdRequest);

                adContainer.addView(mAdView);
                mAdView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override @SuppressWarnings("deprecation")
    public void onAttach(Context context) {
        Timber.tag(TAG).d("onAttach() called with: context = [" + context + "]");
        super.onAttach(context);
    }

    @Override public void onDetach() {
        Timber.tag(TAG).d("onDetach() called");
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override public void onPause() {
        Timber.tag(TAG).d("onPause() called");
        super.onPause();

        if(mAdView != null) {
            // Paused before it is destroyed below.
            mAdView.pause();
        }

        StationDetailsHeaderFragment.handler.removeCallbacks(closeRun);
        closeRun = null;

        // Hides the container so a stale ad is not visible when the fragment returns before the
        // new ad has loaded.
        close();

        if(mAdView != null) {
            // Removed from the container and destroyed, then nulled, so the next onResume takes
            // the reload branch.
            adContainer.removeView(mAdView);
            mAdView.removeAllViews();
            mAdView.destroy();
            mAdView = null;
        }
    }

    @Override public void onResume() {
        Timber.tag(TAG).d("onResume() called");
        super.onResume();

        if(mAdView != null) {
            mAdView.resume();
        } else {
            loadMediaRectangle();
        }
    }

    private static class MyAdListener extends AdListener {
        /**
         * A weak reference lets the fragment be collected even while the AdView still holds this
         * listener; every callback checks for null.
         */
        public WeakReference<MediumRectangleFragment> mReference;

        public MyAdListener(MediumRectangleFragment frag){
            mReference = new WeakReference<>(frag);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Timber.tag(TAG).d("onAdFailedToLoad() called with: i = [" + i + "]");

            MediumRectangleFragment frag = mReference.get();

            if(frag != null) {
                if (frag.container != null) {
                    frag.container.setVisibility(View.GONE);
                }
            }
        }

        @Override public void onAdLoaded() {
            super.onAdLoaded();
            Timber.tag(TAG).d("onAdLoaded() called");

            MediumRectangleFragment fragment = mReference.get();

            if(fragment != null && fragment.container != null) {
                // The container is only shown once an ad has actually loaded.
                fragment.container.setVisibility(View.VISIBLE);

                if(fragment.getArguments() != null && fragment.getArguments().getBoolean(KEY_IS_STATION_DETAIL)) {
                    // the configured timeout is in seconds
                    long timeout = RemoteConfigManager.INSTANCE.getLong("displayStationRectAdForSeconds") * DateUtils.SECOND_IN_MILLIS;
                    Timber.tag(TAG).d("displayStationRectAdForSeconds=" + timeout);
                    // Each load on the station details screen stores a new runnable here,
                    // replacing the field, so onPause cancels the most recent one.
                    fragment.closeRun = fragment::close;

                    StationDetailsHeaderFragment.handler.postDelayed(fragment.closeRun, timeout);
                }
            }

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Timber.tag(TAG).d("onAdOpened() called");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Timber.tag(TAG).d("onAdLeftApplication() called");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Timber.tag(TAG).d("onAdClosed() called");
        }
    }
}
