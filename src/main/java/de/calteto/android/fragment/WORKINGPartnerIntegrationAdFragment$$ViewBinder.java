/*
 * Binds three views of WORKINGPartnerIntegrationAdFragment from a root view into its public fields
 * and returns an object that later clears them. bind looks up each view by id through the Finder,
 * casts it to the field's type and assigns it. Calling unbind on the returned object sets the same
 * three fields back to null, and it may be called only once.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.ui.PrimeTextViewDINNormal;

public class WORKINGPartnerIntegrationAdFragment$$ViewBinder<T extends de.calteto.android.fragment.WORKINGPartnerIntegrationAdFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target until unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in any lookup or cast error for this id.
    view = finder.findRequiredView(source, R.id.partnerIntegrationIv, "field 'ivPartnerCreative'");
    target.ivPartnerCreative = (ImageView) finder.castView(view, R.id.partnerIntegrationIv, "field 'ivPartnerCreative'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.primeTeaserTv, "field 'primeTeaser'");
    target.primeTeaser = (PrimeTextViewDINNormal) finder.castView(view, R.id.primeTeaserTv, "field 'primeTeaser'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends de.calteto.android.fragment.WORKINGPartnerIntegrationAdFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws here instead of doing nothing, because the first call nulled
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the fields are cleared is what makes the next call reach the check
      // above.
      target = null;
    }

    public void unbind(T target) {
      target.ivPartnerCreative = null;
      target.container = null;
      target.primeTeaser = null;
    }
  }
}
