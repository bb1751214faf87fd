/*
 * Binds the module container and scroll view of ModuleListFragment from the inflated source view
 * and clears both on unbind; there is no superclass binding to delegate to. The scroll view is
 * looked up with findViewById before being passed to c_2.a, while the container goes through
 * c_2.b.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class ModuleListFragment_ViewBinding implements Unbinder {
  public ModuleListFragment target;

  @UiThread
  public ModuleListFragment_ViewBinding(ModuleListFragment target, View source) {
    this.target = target;

    target.mModulesContainer = c_2.b(source, R.id.modules_container, "field 'mModulesContainer'", ViewGroup.class);
    target.mModulesScrollView = c_2.a(source.findViewById(R.id.modules_scrollview), R.id.modules_scrollview, "field 'mModulesScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModulesContainer = null;
    target.mModulesScrollView = null;
  }
}
