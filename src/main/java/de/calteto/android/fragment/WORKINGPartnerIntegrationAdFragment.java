/*
 * Shows one sponsored partner slot backed by a custom-template native ad. newInstance stores the
 * ad unit tag and a tracking location in the arguments. onAttach reads the location, and
 * onCreateView inflates a hidden layout, binds the views and starts the load. When the ad arrives,
 * its link text picks between the Prime teaser and a partner image whose clicks are reported to
 * the ad and then open the link in the app or outside it. MyAdListener shows or hides the
 * container on load success or failure, and mNativeAd is shared by the load callback, the click
 * handler and onDetach.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewFragment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.calteto.android.R;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.android.ui.PrimeTextViewDINNormal;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Loads one custom-template native ad for the tag in its arguments and shows either a Prime teaser
 * or a clickable partner image. The load starts in onCreateView, so each new view requests a fresh ad.
 */
public class WORKINGPartnerIntegrationAdFragment extends InjectingFragment  {

    /**
     * Log tag for every Timber call here, including those in the static MyAdListener.
     */
    public static final String TAG = WORKINGPartnerIntegrationAdFragment.class.getSimpleName();

    public static final String KEY_ARG_NATIVE_AD_TAG = "nativeAdTag";
    public static final String KEY_ARG_LOCATION_FOR_TRACKING = "location";


    /**
     * Names of the template assets read in onCustomTemplateAdLoaded.
     */
    public static final String PARTNER_IMAGE = "PartnerImage";
    public static final String PARTNER_TEXT = "PartnerText";
    public static final String OPEN_IN = "OpenIn";
    public static final String WEB_VIEW_LINK = "Webview";
    /**
     * An ad whose Webview text equals this exact string shows the Prime teaser instead of the
     * partner image.
     */
    public static final String PRIME_TEASER_DEEP_LINK = "radiode://activity.teaser.prime";
    public static final String TEST_TAG = "/0000000/DE_MOBILE_Partnerintegration_Android_HOME";

    /**
     * Same value as PARTNER_IMAGE, and performClick reports clicks under this asset name.
     */
    public static final String NATIVE_AD_ASSET_CLICK_URL = "PartnerImage";


    @BindView(R.id.partnerIntegrationIv)
    public ImageView ivPartnerCreative;

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.primeTeaserTv)
    public PrimeTextViewDINNormal primeTeaser;

    /**
     * Set when an ad loads, used for the impression and by the image click handler, and cleared in
     * onDetach.
     */
    public NativeCustomTemplateAd mNativeAd;
    /**
     * Read from the arguments in onAttach and handed to the Prime teaser.
     */
    public int locationForTracking;

    /**
     * The values travel only in the arguments bundle, so they come back with a recreated fragment.
     * For example, newInstance(tag, 2) makes onAttach read a location of 2.
     */
    public static WORKINGPartnerIntegrationAdFragment newInstance (String nativeAdTag, int locationForTracking)
    {
        Timber.tag(TAG).d("newInstance() called with: nativeAdTag = [" + nativeAdTag + "]");

        WORKINGPartnerIntegrationAdFragment fragment = new WORKINGPartnerIntegrationAdFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ARG_NATIVE_AD_TAG, nativeAdTag);
        bundle.putInt(KEY_ARG_LOCATION_FOR_TRACKING, locationForTracking);

        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isPrimeItegration (String link)
    {
        // compareTo returns 0 only for equal strings, so this is an exact, case-sensitive match.
        return link.compareTo(PRIME_TEASER_DEEP_LINK) == 0;
    }

    private void loadNativeAd (String nativeAdTag)
    {
        Timber.tag(TAG).d("loadNativeAd() called with: nativeAdTag = [" + nativeAdTag + "]");

        // This runs from onCreateView, so using the test tag makes creating the view fail.
        if(nativeAdTag.compareTo(TEST_TAG) == 0)
        {
            throw new IllegalArgumentException("Sponsored station ad test tag is used in a release build");
        }

        // The template id comes from a string resource, and ads of that template are delivered to
        // the listener below.
        AdLoader adLoader = new AdLoader.Builder(getContext(), nativeAdTag)
                .forCustomTemplateAd(getContext().getResources().getString(R.string.partner_integration_home_template_id),
                        new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                            @Override
                            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                                Timber.tag(TAG).d("onCustomTemplateAdLoaded() called with: ad = [" + ad + "]");

                                // The load is asynchronous, so if the fragment has lost its
                                // context by then, the ad is dropped without binding views or
                                // recording an impression.
                                if (getContext() == null)
                                {
                                    return;
                                }

                                // Stored before binding so that the click listener can call
                                // performClick on it later.
                                mNativeAd = ad;

                                Timber.tag(TAG).d("params=" + ad.getAvailableAssetNames());

                                final String partnerText = ad.getText(PARTNER_TEXT).toString();
                                final String openIn = ad.getText(OPEN_IN).toString();
                                final String webViewLink = ad.getText(WEB_VIEW_LINK).toString();

                                Timber.tag(TAG).d("partnerText->" + partnerText);
                                Timber.tag(TAG).d("openIn->" + openIn);
                                Timber.tag(TAG).d("webViewLink->" + webViewLink);

                                { //if prime integration
                                    // The Prime branch never reads the PartnerImage asset. For any
                                    // other link, the image URI is loaded and click handling is
                                    // installed.
                                    if(isPrimeItegration(webViewLink))
                                    {
                                        bindViewsPrimeTeaser();
                                    }
                                    else {
                                        final NativeAd.Image partnerImage = ad.getImage(PARTNER_IMAGE);
                                        Timber.tag(TAG).d("partnerImage->" + partnerImage);
                                        final String imageUrl = partnerImage.getUri().toString();
                                        bindViewsPartnerIntegration(imageUrl, openIn, webViewLink, partnerText);
                                    }
                                }

                                // Recorded after either branch has bound its views.
                                mNativeAd.recordImpression();
                            }
                        },
                        new NativeCustomTemplateAd.OnCustomClickListener() {
                            @Override
                            public void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) {
                                Timber.tag(TAG).d("Native ad clicked");

                            }
                        })
                .withAdListener(new MyAdListener(container))
                .build();

        // The request carries no targeting. The listener above receives the container field, which
        // is already bound because onCreateView calls ButterKnife.bind before this method.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * locationForTracking is assigned in onAttach, before the load starts in onCreateView, so it
     * is set by the time this runs.
     */
    public void bindViewsPrimeTeaser ()
    {
        primeTeaser.setVisibility(View.VISIBLE);
        primeTeaser.setLocation(locationForTracking);
    }

    private void bindViewsPartnerIntegration (final String imageUrl, final String openIn, final String webviewLink, final String description)
    {
        Timber.tag(TAG).d("bindViewsPartnerIntegration() called with: imageUrl = [" + imageUrl + "], openIn = [" + openIn + "], webviewLink = [" + webviewLink + "]");

        // Glide loads the image asynchronously, and the view is made visible at the end of this
        // method whatever the load result.
        Glide.with(getContext())
                .load(imageUrl)
                .into(ivPartnerCreative);

        ivPartnerCreative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the ad first, then the link is opened according to
                // openIn.
                mNativeAd.performClick(NATIVE_AD_ASSET_CLICK_URL);

                // Only the exact text "InApp" opens the link inside the app. For example,
                // "External" or "inapp" fires an ACTION_VIEW intent for the same link instead.
                if(isInApp(openIn))
                {
                    displayWebViewFragment(webviewLink);
                }
                else
                {
                    final Context context = view.getContext();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webviewLink)));
                }
            }
        });

        ivPartnerCreative.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The root stays GONE here, and only the ad listener changes
        // the visibility of the container.
        final View root = inflater.inflate(R.layout.partner_integration_layout, container, false);
        root.setVisibility(View.GONE);
        // Binding must come before loadNativeAd, which reads the container field and whose
        // callbacks use the bound views.
        ButterKnife.bind(this, root);
        // The instance survives configuration changes; onCreateView runs again on the new activity and
        // requests another ad.
        setRetainInstance(true);

        //load the ad once the views are bound
        loadNativeAd(getArguments().getString(KEY_ARG_NATIVE_AD_TAG));

        return root;
    }

    private boolean isInApp (String openIn)
    {
        return openIn.compareTo("InApp") == 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A missing location argument reads as 0.
        locationForTracking = getArguments().getInt(KEY_ARG_LOCATION_FOR_TRACKING);
    }

    @Override
    public void onDetach() {
        // Dropped on detach; the next created view loads a new ad.
        mNativeAd = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection happens after onCreateView has already started the ad load. The load path uses no
        // injected fields.
        super.onActivityCreated(savedInstanceState);

        {
            //inject this class
            getComponent().inject(this);
        }
    }

    private void displayWebViewFragment (String url)
    {
        // The tag is the class name of android.webkit.WebViewFragment, the same tag used when
        // adding below, so repeated clicks reuse one fragment.
        CustomWebViewFragment fragment = (CustomWebViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // The first click adds a new fragment into container_mainContent and onto the back stack,
        // and later clicks only change its URL.
        if (null == fragment)
        {
            fragment = CustomWebViewFragment.newInstance(url);
            ft.add(R.id.container_mainContent, fragment,  WebViewFragment.class.getName());
            ft.addToBackStack("webview").commit();
        }
        else
        {
            // The URL is swapped in place with no transaction committed, so the back stack gains
            // no entry.
            fragment.refreshUrl(url);
        }
    }

    /**
     * Static and holding the container only weakly, so the loader's listener keeps neither the
     * fragment nor the layout from being collected.
     */
    private static class MyAdListener extends AdListener
    {
        public WeakReference<LinearLayout> mWeakContainer;

        public MyAdListener (LinearLayout container)
        {
            mWeakContainer = new WeakReference<>(container);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Timber.tag(TAG).d("onAdFailedToLoad() called with: i = [" + i + "]");

            // If the container has already been collected, the failure is only logged.
            LinearLayout container = mWeakContainer.get();

            if(container != null)
            {
                // A failed load hides the whole container, so no empty slot is shown.
                container.setVisibility(View.GONE);
            }

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Timber.tag(TAG).d("onAdLoaded() called");


            LinearLayout container = mWeakContainer.get();

            if(container != null)
            {
                // Shown on success. The content inside it is filled by the template callback.
                container.setVisibility(View.VISIBLE);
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
