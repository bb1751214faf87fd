/*
 * Looks up three header views inside a given root view, stores them on a DetailHeaderFragment, and
 * clears those fields on unbind(); the constructor runs first, and unbind() works only once.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

/**
 * Binds the header views of DetailHeaderFragment. mHeaderBaseline is bound as a plain View.
 * unbind() releases the bindings once and throws on a second call.
 */
public class DetailHeaderFragment_ViewBinding implements Unbinder {
  public DetailHeaderFragment fragment;

  public DetailHeaderFragment_ViewBinding(DetailHeaderFragment fragment, View source) {
    this.fragment = fragment;

    // The description string names the target field; unlike the two lookups below, no type is
    // passed.
    fragment.mHeaderBaseline = c_2.c(source, R.id.header_baseline, "field 'mHeaderBaseline'");
    fragment.mImageBackgroundBlur = c_2.d(source, R.id.image_blurred_background, "field 'mImageBackgroundBlur'", ImageView.class);
    fragment.mDetailHeaderForegroundContainer = c_2.d(source, R.id.detail_foreground_container, "field 'mDetailHeaderForegroundContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DetailHeaderFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing this reference first is what sends a repeated unbind() into the exception branch.
      this.fragment = null;
      // The binding holds no view of its own, so clearing the fragment's fields is the only
      // release needed.
      fragment.mHeaderBaseline = null;
      fragment.mImageBackgroundBlur = null;
      fragment.mDetailHeaderForegroundContainer = null;
    }
  }
}
