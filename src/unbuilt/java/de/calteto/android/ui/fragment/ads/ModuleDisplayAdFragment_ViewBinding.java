/*
 * Finds the ad container, fallback image and placeholder of a ModuleDisplayAdFragment in its
 * inflated view and clears them again on unbind. The placeholder is looked up as a plain View and
 * the other two are cast to their declared types. A missing id makes construction fail, so every
 * layout the fragment can choose must contain all three ids.
 */
package de.calteto.android.ui.fragment.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.calteto.android.R;

public class ModuleDisplayAdFragment_ViewBinding implements Unbinder {
  public ModuleDisplayAdFragment target;

  @UiThread
  public ModuleDisplayAdFragment_ViewBinding(ModuleDisplayAdFragment target, View source) {
    this.target = target;

    target.mMediumRectContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'mMediumRectContainer'", ViewGroup.class);
    target.mFallbackItem = Utils.findRequiredViewAsType(source, R.id.fallback_item, "field 'mFallbackItem'", ImageView.class);
    target.mPlaceholder = Utils.findRequiredView(source, R.id.placeholder_item, "field 'mPlaceholder'");
  }

  @Override
  public void unbind() {
    ModuleDisplayAdFragment target = this.target;
    // Clearing twice is rejected, so unbind must be called only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMediumRectContainer = null;
    target.mFallbackItem = null;
    target.mPlaceholder = null;
  }
}
