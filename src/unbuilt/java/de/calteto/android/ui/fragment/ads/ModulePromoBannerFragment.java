/*
 * Shows a promo banner as a module and handles the banner's events itself. parseArguments restores
 * the promo location from a bundle, and onCreateView inflates the layout for that location.
 * onViewCreated registers the fragment as the banner's PromoEventListener once the banner view is
 * bound.
 */
package de.calteto.android.ui.fragment.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import common.app.core.ads.PromoEventListener;
import common.app.core.data.promo.model.PromoLocation;
import common.app.core.ui.fragment.BaseModuleFragment;

import de.calteto.android.R;
import de.calteto.android.ui.views.promobanner.PromoBanner;

import r.a.a;

/**
 * Module to display a PromoBanner
 */
public class ModulePromoBannerFragment extends BaseModuleFragment
      implements PromoEventListener {

    public static final String TAG = ModulePromoBannerFragment.class.getSimpleName();

    @BindView(R.id.promo_banner_module) public PromoBanner mPromoBanner;

    public PromoLocation promoLocation;

    @Override
    public void parseArguments(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The location is stored as its ordinal and mapped back through values(); a missing
            // key yields 0, the first constant, and an index past the enum's size throws.
            int index = savedInstanceState.getInt("BUNDLE_KEY_PROMO_LOCATION");
            promoLocation = PromoLocation.values()[index];
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Only ordinal 2 has a layout; every other location throws, so callers must pass that
        // location.
        switch (promoLocation.ordinal()) {
            case 2:
                return inflater.inflate(R.layout.fragment_module_promo_station, container,
                      false);
            default:
                throw new UnsupportedOperationException("Promo Location [" + promoLocation + "] not yet implemented");
        }
    }

    @Override
    public void onDestroyView() {
        a.a(TAG)
              .k("onDestroyView() called");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment, which implements PromoEventListener, so events from the banner
        // come back here.
        mPromoBanner.setOnPromoEventListener(this);
    }
}
