/*
 * Shows one display ad slot as a module. parseArguments restores the ad tag and placement settings
 * from a bundle, and onCreateView picks one of three layouts from the tag's layout type.
 * onViewCreated creates a fresh DisplayAdController and starts with the placeholder visible and
 * the fallback image gone. onDestroyView traces the controller's destruction only when
 * onViewCreated has created one.
 */
package de.calteto.android.ui.fragment.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.util.common.AppUtils;

import butterknife.BindView;

import common.app.core.ads.DisplayAdController;
import common.app.core.data.promo.model.AdTag;
import common.app.core.data.settings.Preferences;
import common.app.core.di.AppComponent;
import common.app.core.di.ComponentProvider;
import common.app.core.ui.fragment.BaseModuleFragment;

import de.calteto.android.R;

import r.a.a;

/**
 * Module displaying a display ad. The layout is chosen by the layout type of the ad tag.
 * When the view is created, the placeholder is shown and the fallback image is hidden.
 */
public class ModuleDisplayAdFragment extends BaseModuleFragment {

    public static final String TAG = ModuleDisplayAdFragment.class.getSimpleName();

    @BindView(R.id.container_ad_view) public ViewGroup mMediumRectContainer;
    @BindView(R.id.fallback_item) public ImageView mFallbackItem;
    @BindView(R.id.placeholder_item) public View mPlaceholder;

    /**
     * Defaults to true and keeps that value when the bundle lacks BUNDLE_KEY_AD_REFRESH_OUTSIDE.
     */
    public boolean refreshOutsideAd = true;

    public Preferences presenter;
    public DisplayAdController displayAdController;

    public int moduleDelay;
    public int screenPosition;
    public String screenName;

    /**
     * The tag of the ad to show
     */
    public AdTag adTag;

    @Override
    public void inject(@NonNull ComponentProvider app) {
        // Only the preferences come from the app component; the controller is created per view in
        // onViewCreated instead.
        this.presenter = ((AppComponent) app).preferencesProvider.get();
    }

    @Override
    public void parseArguments(@Nullable Bundle savedInstanceState) {
        // Without a bundle every field keeps its current value, and adTag stays unset;
        // onCreateView reads adTag, so this must have run with a bundle first.
        if (savedInstanceState != null) {
            // The tag is stored by enum name; a missing key gives a null string, which
            // Enum.valueOf rejects with an exception, so the bundle must carry it.
            adTag = AdTag.valueOf(savedInstanceState.getString("BUNDLE_KEY_AD_TAG"));
            screenName = savedInstanceState.getString("BUNDLE_KEY_SCREEN_NAME", null);
            screenPosition = savedInstanceState.getInt("BUNDLE_KEY_SCREEN_POSITION", 0);
            moduleDelay = savedInstanceState.getInt("BUNDLE_KEY_MODULE_DELAY", 0);
            refreshOutsideAd = savedInstanceState.getBoolean("BUNDLE_KEY_AD_REFRESH_OUTSIDE", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int resId;
        // Each supported layout type maps to its own XML layout; any other type throws rather than
        // falling back to a default layout.
        if (AdTag.LayoutType.MREC_LB_SWITCH == adTag.layoutType) {
            resId = R.layout.fragment_ad_display_mrec_lb;
        } else if (AdTag.LayoutType.MLB_LB_SWITCH == adTag.layoutType) {
            resId = R.layout.fragment_ad_display_mlb_lb;
        } else if (AdTag.LayoutType.MLB_LB_RESTRICTED_SWITCH == adTag.layoutType) {
            resId = R.layout.fragment_ad_display_mlb_lb_restricted;
        } else {
            throw new UnsupportedOperationException("Unsupported layout type " + adTag.layoutType +
                    ", you'll need to introduce a new XML layout for " + adTag);
        }

        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onDestroyView() {
        a.a(TAG)
              .k("onDestroyView() called");

        // Skips the trace when onViewCreated never assigned a controller.
        if (displayAdController != null) {
            AppUtils.traceCall("DisplayAdController.destroy");
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a.a(TAG).k("onViewCreated() called with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);

        // A new controller per view, so a recreated view never reuses the previous one.
        displayAdController = new DisplayAdController();
        // Every new view starts in the loading state: placeholder shown, fallback hidden and
        // taking no layout space.
        mPlaceholder.setVisibility(View.VISIBLE);
        mFallbackItem.setVisibility(View.GONE);
    }
}
