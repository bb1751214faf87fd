/*
 * Shows one partner ad image taken from a native custom template ad that NativeAdsManager supplies
 * for the location set in XML. init hides the view and, outside the prime flavor, asks the manager
 * for an ad, passing itself as listener. If an ad is returned, its text assets are read, its image
 * is loaded into a new ImageView with Glide, an impression is recorded and the view is made
 * visible. adReady runs the same loading again. A click opens the prime teaser, the in-app web
 * view or an external viewer, then reports the click to the ad.
 */
package de.calteto.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import de.calteto.android.R;
import de.calteto.android.activity.PrimeTeaserActivity;
import de.calteto.android.activity.WebViewActivity;
import de.calteto.android.ads.NativeAdsManager;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.ui.PrimeTextViewDINNormal;
import de.calteto.android.util.FlavorUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class PartnerIntegrationView extends LinearLayout implements NativeAdsManager.AdListener{

    public static final String TAG = PartnerIntegrationView.class.getSimpleName();

    /**
     * Asset names in the template ad. NATIVE_AD_ASSET_CLICK_URL and PARTNER_IMAGE hold the same
     * name: one is read as the image, the other is reported as the clicked asset.
     */
    public static final String PARTNER_TEXT = "PartnerText";
    public static final String OPEN_IN = "OpenIn";
    public static final String WEB_VIEW_LINK = "Webview";
    public static final String NATIVE_AD_ASSET_CLICK_URL = "PartnerImage";
    public static final String NATIVE_PRIME = "NativePrime";
    public static final String PARTNER_IMAGE = "PartnerImage";

    public PrimeTextViewDINNormal mPrimeTeaser;
    public String mOpenIn;
    public boolean mPrimeNative;
    /**
     * Read from the location attribute; it is 0 when the attribute is absent or the one-argument
     * constructor is used. It selects the ad slot and whether the height is fixed.
     */
    public int mLocation;

    /**
     * Field injection, filled by PartnerIntegrationView_MembersInjector.
     */
    @Inject
    public Tracker tracker;
    public ImageView ivPartnerCreative;

    public PartnerIntegrationView(Context context) {
        super(context);
    }

    public NativeCustomTemplateAd mNativeAd;

    public PartnerIntegrationView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attr,
                R.styleable.PartnerIntegrationView,
                0, 0);

        try {
            mLocation = a.getInteger(R.styleable.PartnerIntegrationView_location, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The view is hidden first, so it only appears after an ad is bound. In the prime flavor it
     * stays hidden and no ad is requested.
     */
    public void init () {

        setVisibility(View.GONE);

        if(FlavorUtils.isPrime()) {
            return;
        }

        loadNativeAd();
    }

    private ImageView createPartnerImageView() {

        ImageView iv = new ImageView(getContext());

        // For every location except the list item, the container's own height is fixed to
        // partner_integration_height. This needs layout params, so the view must already have a
        // parent.
        if (mLocation != NativeAdsManager.LOCATION_PARTNER_INTEGRATION_LIST_ITEM) {
            final int height = getContext().getResources()
                                           .getDimensionPixelOffset(R.dimen.partner_integration_height);
            getLayoutParams().height = height;
        }
        return iv;
    }

    private void loadNativeAd() {

        // Clears any earlier image, so loading again after adReady does not stack creatives.
        removeAllViews();

        // May return null. The view then stays hidden, with this view registered as the listener.
        mNativeAd = NativeAdsManager.getInstance()
                                    .getAd(mLocation, this);

        if (mNativeAd != null) {
            String partnerText = mNativeAd.getText(PARTNER_TEXT).toString();

            String openIn = mNativeAd.getText(OPEN_IN)
                                     .toString();

            String webViewLink = mNativeAd.getText(WEB_VIEW_LINK)
                                          .toString();

            String nativeP = mNativeAd.getText(NATIVE_PRIME).toString();
            // Only "true", in any case, gives true. Any other text, such as "yes" or "1", gives
            // false.
            boolean nativePrime = Boolean.parseBoolean(nativeP);

            mPrimeNative = nativePrime;
            mOpenIn = openIn;

            Timber.tag(TAG).d("nativePrime->" + nativePrime);
            Timber.tag(TAG).d("partnerText->" + partnerText);
            Timber.tag(TAG).d("openIn->" + openIn);
            Timber.tag(TAG).d("webViewLink->" + webViewLink);

            NativeAd.Image partnerImage = mNativeAd.getImage(PARTNER_IMAGE);

            Timber.tag(TAG).d("partnerImage->" + partnerImage);

            String imageUri = partnerImage.getUri()
                                          .toString();
            bindViewsPartnerIntegration(imageUri, webViewLink, partnerText);
            // Recorded once for each successful bind, so a later adReady records another
            // impression.
            mNativeAd.recordImpression();

            visible();
        }
    }

    /**
     * callinTag is only logged and has no effect on the result.
     */
    public void gone(String callinTag) {

        Timber.tag(TAG).d("gone() called->" + callinTag);
        setVisibility(View.GONE);
    }

    public void visible() {

        Timber.tag(TAG).d("visible() called");
        setVisibility(View.VISIBLE);
    }

    private void bindViewsPartnerIntegration(final String imageUrl,
                                             final String webviewLink,
                                             final String description) {

        ivPartnerCreative = createPartnerImageView();

        Timber.tag(TAG).d("bindViewsPartnerIntegration() called with: imageUrl = [" + imageUrl + "], webviewLink = [" + webviewLink + "]");

        // Glide it!
        Glide.with(getContext().getApplicationContext())
               .load(imageUrl)
               .into(ivPartnerCreative);

        // The preroll location hides the view on click. The target is the prime teaser if flagged, else the
        // in-app web view when OpenIn is exactly "InApp", else an external ACTION_VIEW for the
        // link.
        ivPartnerCreative.setOnClickListener(clickedView -> {

            // The preroll location hides itself before the navigation below runs.
            if (mLocation == NativeAdsManager.LOCATION_PARTNER_INTEGRATION_PREROLL) {
                gone("me");
            }

            if (mPrimeNative) {

                PrimeTeaserActivity.launch(getContext());

            } else if (isInApp(mOpenIn)) {

                WebViewActivity.launch(getContext(), webviewLink, description);

            } else {
                Context con = clickedView.getContext();
                con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webviewLink)));
            }

            // Reported after navigation has started, under the PartnerImage asset name.
            mNativeAd.performClick(NATIVE_AD_ASSET_CLICK_URL);
        });

        addView(ivPartnerCreative);
        ivPartnerCreative.setVisibility(View.VISIBLE);
    }

    /**
     * Exact, case-sensitive match: "InApp" opens the in-app web view, while "inapp" falls through
     * to an external ACTION_VIEW.
     */
    private boolean isInApp(String openIn) {
        return openIn.compareTo("InApp") == 0;
    }

    /**
     * Rebuilds the view through loadNativeAd, which fetches the ad for mLocation from the manager
     * again and replaces mNativeAd with that result.
     */
    @Override
    public void adReady(NativeCustomTemplateAd adListNativeTemplate) {
        mNativeAd = adListNativeTemplate;
        loadNativeAd();
    }

    @Override
    public void adFailed() {
        Timber.tag(TAG).d("adFailed() called");
    }

    @Override
    public void onAdClicked() {
        Timber.tag(TAG).d("onAdClicked() called");
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
