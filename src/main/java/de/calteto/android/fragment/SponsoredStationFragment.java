/*
 * Shows one sponsored station card whose content comes from a native custom-template ad.
 * newInstance stores the ad unit tag in the arguments, and onAttach reads it back and starts the
 * ad request. When an ad arrives, its text assets go to bindNativeAd, which looks the station up
 * by subdomain through the injected StationProvider. bindViews then fills the views, wires the
 * click, shows the card and records the impression. mNativeAd and mStationSub carry the current ad
 * and lookup between these callbacks and are released in onDetach, while MyAdListener shows or
 * hides the card as the ad loads or fails.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class SponsoredStationFragment extends InjectingFragment {

  public static final String TAG = SponsoredStationFragment.class.getSimpleName();

  public static final String KEY_ARG_NATIVE_AD_TAG = "nativeAdTag";

  /**
   * Names of text assets read from the loaded ad; the subdomain asset name is also the one
   * reported when the card is clicked.
   */
  public static final String LABEL_TEXT = "Label_Text";
  public static final String DESCRIPTION_TEXT = "Decription_Text";
  public static final String NATIVE_AD_ASSET_KEY_SUBDOMAIN = "Subdomain";

  @Inject
  public StationProvider mStationProvider;

  @BindView(R.id.imageView_stationAvatar)
  public ImageView ivStationLogo;

  @BindView(R.id.ivBackground)
  public ImageView ivBackground;

  @BindView(R.id.containerSponsoredStation)
  public RelativeLayout container;

  @BindView(R.id.tvStationName)
  public TextView tvStationName;

  @BindView(R.id.textView_description)
  public TextView tvDescription;

  @BindView(R.id.tvNativeAdText)
  public TextView tvNativeAdText;

  @BindView(R.id.gradient)
  public View gradient;

  /**
   * An ad unit tag equal to this string is refused by loadNativeAdSponsoredStation with an
   * IllegalArgumentException.
   */
  public static final String TEST_TAG = "/3414435/DE_MOBILE_Sponsored_Station_HOME_Test_1";

  /**
   * Lookup started by the latest bindNativeAd call; it is replaced for every new ad and
   * unsubscribed in onDetach.
   */
  public Subscription mStationSub;
  public Station mStation;

  /**
   * Latest loaded ad, needed by the card's click handler and for the impression in bindViews; set
   * to null in onDetach.
   */
  public NativeCustomTemplateAd mNativeAd;

  public static SponsoredStationFragment newInstance(final String nativeAdTag) {
    Timber.tag(TAG).d("newInstance() called with: nativeAdTag = [" + nativeAdTag + "]");
    final SponsoredStationFragment fragment = new SponsoredStationFragment();
    final Bundle args = new Bundle();
    args.putString(KEY_ARG_NATIVE_AD_TAG, nativeAdTag);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The tag must not be null, since compareTo is called on it. The template id comes from string
   * resources, so only ads of that template reach the loaded listener.
   */
  private void loadNativeAdSponsoredStation(final String nativeAdTag) {
    if (nativeAdTag.compareTo(TEST_TAG) == 0) {
      throw new IllegalArgumentException("Sponsored station ad test tag is used in a release build");
    }

    final AdLoader adLoader = new AdLoader.Builder(getContext(), nativeAdTag)
        .forCustomTemplateAd(
            getContext().getResources().getString(R.string.sponsored_stations_template_id),
            new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
              @Override
              public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                Timber.tag(TAG).d("onCustomTemplateAdLoaded() called with: ad = [" + ad + "]");
                mNativeAd = ad;
                // Exact, case-sensitive match: "yes" gives true, while "Yes" or "no" give false.
                final boolean color = ad.getText("Color").toString().compareTo("yes") == 0;
                final String subDomain = ad.getText(NATIVE_AD_ASSET_KEY_SUBDOMAIN).toString();
                final String labelText = ad.getText(LABEL_TEXT).toString();
                final String customDescriptionText = ad.getText(DESCRIPTION_TEXT).toString();

                bindNativeAd(color, labelText, subDomain, customDescriptionText);
              }
            }, new NativeCustomTemplateAd.OnCustomClickListener() {
          @Override
          public void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) {
            Timber.tag(TAG).d("Native ad clicked");
          }
        })
        .withAdListener(new MyAdListener(container))
        .build();

    adLoader.loadAd(new PublisherAdRequest.Builder().build());
  }

  private void bindNativeAd(final boolean color, final String labelText, final String subDomain,
      final String customDescriptionText) {

    Timber.tag(TAG).d("bindNativeAd() called with: color = [" + color + "], labelText = [" + labelText + "], subDomain = ["
        + subDomain + "]");

    // The previous subscription is passed to RxUtils.safeUnsubscribe before mStationSub is
    // replaced, so only the newest lookup stays referenced.
    RxUtils.safeUnsubscribe(mStationSub);
    mStationSub = mStationProvider.getStationBySubdomain(subDomain, new Observer<Station>() {
      @Override
      public void onCompleted() {
        Timber.tag(TAG).v("onCompleted() called");
      }

      @Override
      public void onError(Throwable e) {
        // A failed lookup is only logged; the card keeps whatever visibility the ad listener last
        // gave it.
        Timber.tag(TAG).v(e, "onError() in bindNativeAd");
      }

      @Override
      public void onNext(Station station) {
        // Every emitted station is bound; if more than one arrives, the views show the last.
        bindViews(station, labelText, customDescriptionText);
      }
    });
  }

  private void bindViews(final Station station, final String labelText, final String customDescriptionText) {
    mStation = station;

    String logo = mStation.getLogoLarge();

    // The same logo URL is loaded twice: once unchanged into the logo view and once as a blurred
    // bitmap into the background, each falling back to the default logo drawable on error.
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.error(R.drawable.default_station_logo_100);

    Glide.with(getContext())
        .load(logo)
        .apply(requestOptions)
        .into(ivStationLogo);

    requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.default_station_logo_100);
    // This uses the BlurTransformation from the transformations package, not the private nested
    // class of the same name below.
    requestOptions.transform(new de.calteto.android.transformations.BlurTransformation(getActivity(), 50));
    Glide.with(getContext()).asBitmap()
        .apply(requestOptions)
        .load(logo)
        .into(ivBackground);

    tvStationName.setText(mStation.getName());

    // An empty ad description falls back to the station's own: "" shows getDescription(), while
    // "Top hits" is shown as is.
    tvDescription.setText(customDescriptionText.isEmpty() ? mStation.getDescription() : customDescriptionText);

    tvNativeAdText.setText(labelText);

    // A click reports to the ad under the subdomain asset name before opening the details screen
    // for this station's subdomain; mNativeAd must still be set at that time.
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mNativeAd.performClick(NATIVE_AD_ASSET_KEY_SUBDOMAIN);
        DetailsActivity.show(getActivity(), mStation.getSubdomain(), true, false);
      }
    });
    // The card becomes visible and the impression is recorded only after station data is in the
    // views.
    container.setVisibility(View.VISIBLE);
    mNativeAd.recordImpression();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.sponsored_station_item, container, false);
    // The root starts hidden and is shown only when an ad loads or a station is bound.
    v.setVisibility(View.GONE);
    ButterKnife.bind(this, v);

    // Retaining the instance keeps fields such as mNativeAd and mStation across configuration
    // changes.
    setRetainInstance(true);

    return v;
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    // An ad is requested on every attach; the arguments must exist and hold a non-null tag, as
    // newInstance sets them.
    loadNativeAdSponsoredStation(getArguments().getString(KEY_ARG_NATIVE_AD_TAG));
  }

  @Override
  public void onDetach() {
    RxUtils.safeUnsubscribe(mStationSub);
    mNativeAd = null;
    super.onDetach();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection happens here, after onAttach has already started the ad request; mStationProvider
    // is used only once an ad has loaded.
    getComponent().inject(this);
  }

  /**
   * Ignores the requested size and returns a 100 by 100 scaled copy of the input; neither
   * constructor argument affects the result.
   */
  private static class BlurTransformation extends BitmapTransformation {

    public String stationLogo;

    public BlurTransformation(final Context context, final String stationLogo) {
      this.stationLogo = stationLogo;
    }

    @Override
    public Bitmap transform(@NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth, final int outHeight) {
      return Bitmap.createScaledBitmap(toTransform, 100, 100, true);
    }

    /**
     * Adds nothing to the digest, so this transformation contributes nothing to cache keys.
     */
    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {

    }
  }

  /**
   * Shows or hides the card as the ad request succeeds or fails; the container is held weakly so
   * the listener does not keep the view alive, and a collected container is skipped.
   */
  private static class MyAdListener extends AdListener {

    public WeakReference<RelativeLayout> mWeakContainer;

    public MyAdListener(RelativeLayout relativeLayout) {
      mWeakContainer = new WeakReference<>(relativeLayout);
    }

    @Override
    public void onAdFailedToLoad(int i) {
      super.onAdFailedToLoad(i);
      Timber.tag(TAG).d("onAdFailedToLoad() called with: i = [" + i + "]");

      RelativeLayout relativeLayout = mWeakContainer.get();
      if (relativeLayout != null) {
        relativeLayout.setVisibility(View.GONE);
      }
    }

    @Override
    public void onAdLoaded() {
      super.onAdLoaded();
      Timber.tag(TAG).d("onAdLoaded() called");

      RelativeLayout relativeLayout = mWeakContainer.get();
      if (relativeLayout != null) {
        relativeLayout.setVisibility(View.VISIBLE);
      }
    }

    /**
     * The remaining callbacks only log.
     */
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
