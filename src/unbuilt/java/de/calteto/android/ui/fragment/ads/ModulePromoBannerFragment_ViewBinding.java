/*
 * Looks up the promo banner view by id for a ModulePromoBannerFragment and fails if the layout
 * lacks it or it is not a PromoBanner. unbind nulls the field again, and a second unbind throws
 * IllegalStateException.
 */
package de.calteto.android.ui.fragment.ads;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.views.promobanner.PromoBanner;

public class ModulePromoBannerFragment_ViewBinding implements Unbinder {
  public ModulePromoBannerFragment target;

  @UiThread
  public ModulePromoBannerFragment_ViewBinding(ModulePromoBannerFragment target, View source) {
    this.target = target;

    target.mPromoBanner = Utils.findRequiredViewAsType(source, R.id.promo_banner_module, "field 'mPromoBanner'", PromoBanner.class);
  }

  @Override
  public void unbind() {
    ModulePromoBannerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPromoBanner = null;
  }
}
