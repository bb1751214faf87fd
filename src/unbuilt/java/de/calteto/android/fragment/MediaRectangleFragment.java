/*
 * Shows one medium-rectangle AdMob ad for a placement whose BannerTag name comes in the fragment
 * arguments. onCreateView inflates the layout, binds container and adContainer, then builds and
 * loads an AdView. While loading, the ad stays hidden. MyAdListener shows the container once an ad
 * loads. On failure it hides the container and asks the hosting BaseAdActivity to set its sticky
 * banner tag. The fragment passes its own onPause, onResume and onDestroyView on to the AdView.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseAdActivity;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.yoc.AdMobUtils;
import de.calteto.android.di.android.InjectingFragment;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class MediaRectangleFragment extends InjectingFragment {

  private static final String TAG = "MediaRectangleFragment";

  private static final String KEY_ARG_AD_TAG = "adTag";

  @BindView(R.id.containerMediaRectangle)
  LinearLayout container;

  @BindView(R.id.adContainer)
  FrameLayout adContainer;

  private AdRequest mAdRequest;
  private AdView mAdView;
  private MyAdListener mAdListener;

  /**
   * Holds the fragment through a WeakReference, so a pending ad callback does not keep a finished
   * fragment in memory.
   */
  private static class MyAdListener extends AdListener {

    WeakReference<MediaRectangleFragment> mWeakFrag;

    public MyAdListener(MediaRectangleFragment frag) {

      mWeakFrag = new WeakReference<>(frag);
    }

    @Override
    public void onAdFailedToLoad(int i) {

      super.onAdFailedToLoad(i);

      Timber.tag(TAG).d("onAdFailedToLoad() called with: i = [" + i + "]");

      MediaRectangleFragment mediaRectFrag = mWeakFrag.get();

      if (mediaRectFrag != null) {

        if (mediaRectFrag.container != null) {

          mediaRectFrag.container.setVisibility(View.GONE);
        }

        // The hosting activity must be a BaseAdActivity; any other activity type throws
        // ClassCastException here.
        BaseAdActivity activity = (BaseAdActivity) mediaRectFrag.getActivity();
        if (activity != null) {

          activity.setMainActivityStickyBannerTag();
        }
      }
    }

    @Override
    public void onAdLoaded() {
      super.onAdLoaded();

      Timber.tag(TAG).d("onAdLoaded() called");

      MediaRectangleFragment mediaRectFrag = mWeakFrag.get();

      if (mediaRectFrag != null && mediaRectFrag.container != null) {

        mediaRectFrag.container.setVisibility(View.VISIBLE);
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

  /**
   * nativeAdTag must be the exact name of a BannerTag constant, for example
   * "MEDIUM_RECTANGLE_HOME", because loadMediaRectangle passes it to BannerTag.valueOf.
   */
  public static MediaRectangleFragment newInstance(String nativeAdTag) {

    Timber.tag(TAG).d("newInstance() called with: nativeAdTag = [" + nativeAdTag + "]");

    MediaRectangleFragment fragment = new MediaRectangleFragment();
    Bundle args = new Bundle();
    args.putString(KEY_ARG_AD_TAG, nativeAdTag);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated runs after onCreateView, so injected members are not yet set while
    // loadMediaRectangle runs.
    getComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View rootView = inflater
        .inflate(R.layout.fragment_media_rectangle, container, /* attachToRoot */ false);

    // The fragment instance survives configuration changes, but its views are rebuilt, so a new ad
    // is loaded on each onCreateView.
    setRetainInstance(true);

    ButterKnife.bind(this, rootView);

    // Must come after ButterKnife.bind, since loading reads container and adContainer.
    loadMediaRectangle(rootView.getContext());

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {

    // Nulling the reference makes later onPause or onResume calls skip the destroyed view.
    if (mAdView != null) {

      mAdView.destroy();
      mAdView = null;
    }

    super.onDestroyView();
  }

  private void loadMediaRectangle(Context context) {

    if (container == null || context == null) {

      return;
    }

    // Kept hidden until onAdLoaded makes it visible, so no empty space shows while the ad loads or
    // after it fails.
    container.setVisibility(View.GONE);

    mAdListener = new MyAdListener(this);

    // getArguments is set only when the fragment comes from newInstance; otherwise this call
    // throws NullPointerException.
    String mediaRectangleTag = getArguments().getString(KEY_ARG_AD_TAG);

    Timber.tag(TAG).d("showBannerView with tag: " + mediaRectangleTag);

    mAdView = new AdView(context);

    if (mediaRectangleTag != null && !mediaRectangleTag.isEmpty()) {

      // A name that is not a BannerTag constant throws IllegalArgumentException. A constant with
      // no case in getBannerTag gives an empty ad unit id.
      final String tagLookup = AdMobUtils.getBannerTag(BannerTag.valueOf(mediaRectangleTag), context);

      mAdView.setAdUnitId(tagLookup);
      mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

      AdRequest.Builder builder = new AdRequest.Builder();

      mAdView.setAdListener(mAdListener);

      mAdRequest = builder.build();

      mAdView.loadAd(mAdRequest);

      adContainer.addView(mAdView);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // The null check covers a pause before any ad was created and a pause after onDestroyView.
    if (mAdView != null) {

      mAdView.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (mAdView != null) {

      mAdView.resume();
    }
  }
}
