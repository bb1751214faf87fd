package de.calteto.android.ui.fragment;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import de.calteto.android.R;

import e.c.c_2;

/**
 * Binds the app bar of DetailFragment. unbind() nulls it once, then delegates to the parent
 * binding; a second call throws.
 */
public class DetailFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  public DetailFragment fragment;

  public DetailFragment_ViewBinding(DetailFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.mAppbarLayout = c_2.d(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DetailFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;
      fragment.mAppbarLayout = null;

      super.unbind();
    }
  }
}
