/*
 * Teaser screen for the Prime app. onCreate injects the tracker, binds the views and loads the
 * store logo that matches the build flavor. The store button opens the app's market page with
 * URL-encoded campaign data, falling back to a web store link if no app handles market: URIs. Both
 * the close and the store button record a tracker event and then finish the activity.
 */
package de.calteto.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.calteto.android.R;
import de.calteto.android.di.android.InjectingActivity;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.FlavorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import timber.log.Timber;

public class PrimeTeaserActivity extends InjectingActivity {

    public static final String TAG = PrimeTeaserActivity.class.getSimpleName();

    /**
     * The %s here and in GOOGLE_PLAY_LINK is filled with the Prime package name.
     */
    public static final String AMAZON_STORE_LINK = "http://www.amazon.com/gp/mas/dl/android?p=%s";
    public static final String GOOGLE_PLAY_LINK = "http://play.google.com/store/apps/details?id=%s";
    // Campaign data is passed to the store as the value of the "referrer=" key
    public static final String CAMPAIGN_PARAMS = "referrer=utm_source=app_function&utm_campaign=prime_promo_%s_cta";

    @BindView(R.id.ivPlayStoreLogo)
    public ImageView ivPlayStoreIcon;

    @Inject
    public Tracker tracker;

    @OnClick(R.id.ivClose)
    public void close() {
        tracker.trackPrimeTeaserClickClose();
        finish();
    }

    @OnClick(R.id.btnGoToStore)
    public void openPrimeApp() {
        String primePackageName = AppUtils.getPrimePackageName();
        String primeParams = String.format(CAMPAIGN_PARAMS,
                getApplicationContext().getResources().getString(R.string.tenant));
        try {
            Timber.tag(TAG).d("Opens app store with:\t" + primeParams);
            // The log above shows the text before encoding. Only the value after "referrer=" is
            // encoded, so "de" yields
            // "&referrer=utm_source%3Dapp_function%26utm_campaign%3Dprime_promo_de_cta".
            int keyEnd = primeParams.indexOf('=') + 1;
            primeParams = "&" + primeParams.substring(0, keyEnd)
                    + URLEncoder.encode(primeParams.substring(keyEnd), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }

        try {
            Uri opnePlayStoreUrl = Uri.parse("market://details?id=" + primePackageName + primeParams);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    opnePlayStoreUrl);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe){
            // The web store is chosen by flavor, and the same encoded parameters are appended.
            String storeLink = String.format(FlavorUtils.isAmazon() ? AMAZON_STORE_LINK : GOOGLE_PLAY_LINK, primePackageName);

            Timber.tag(TAG).d("App store link: " + storeLink);

            // no store app available, fall back to the browser
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.setData(Uri.parse(storeLink + primeParams));
            startActivity(openIntent);
        }

        tracker.trackPrimeTeaserClickOpenAppStore();
        finish();
    }

    public static void launch(Context con) {
        Intent primeTeaserIntent = new Intent(con, PrimeTeaserActivity.class);
        con.startActivity(primeTeaserIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because tracker is read by onResume and both click handlers.
        getComponent().inject(this);

        setContentView(R.layout.activity_prime_teaser);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Glide loads the logo URL from a flavor-specific string resource asynchronously into the
        // bound view.
        Glide.with(this).load(getString(FlavorUtils.isAmazon() ?
                R.string.amazon_appstore_logo_url : R.string.google_play_logo_url)).into(ivPlayStoreIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs in onResume, so each return to this screen counts as a view.
        tracker.trackScreen(new ScreenEvent(ScreenEvent.ScreenEventTypes.PRIME_TEASER_SCREEN), true);
    }

    @Override
    public void onDestroy() {
        ivPlayStoreIcon.setBackground(null);
        super.onDestroy();
    }
}
