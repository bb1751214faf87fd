/*
 * Wires the four views of the station header layout into a StationDetailsHeaderSubContent1Fragment
 * with Butter Knife, and releases them again. bind looks up each required view by id in the
 * source, casts it to the field's type and assigns it to the target. It then returns an
 * InnerUnbinder that holds that target. Calling unbind on it nulls the same four fields and drops
 * the target, so a second call throws IllegalStateException.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class StationDetailsHeaderSubContent1Fragment$$ViewBinder<T extends StationDetailsHeaderSubContent1Fragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent, so each of
    // these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.imageView_stationAvatar, "field 'stationAvatarImageView'");
    target.stationAvatarImageView = (ImageView) finder.castView(view, R.id.imageView_stationAvatar, "field 'stationAvatarImageView'");
    view = finder.findRequiredView(source, R.id.textView_stationLocation, "field 'stationLocationTextView'");
    target.stationLocationTextView = (TextView) finder.castView(view, R.id.textView_stationLocation, "field 'stationLocationTextView'");
    view = finder.findRequiredView(source, R.id.textView_contentDescription, "field 'stationContentDescriptionTextView'");
    target.stationContentDescriptionTextView = (TextView) finder.castView(view, R.id.textView_contentDescription, "field 'stationContentDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.textView_contentBitrate, "field 'stationBitRateTextView'");
    target.stationBitRateTextView = (TextView) finder.castView(view, R.id.textView_contentBitrate, "field 'stationBitRateTextView'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StationDetailsHeaderSubContent1Fragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns, so a new binding must be added in both places.
     */
    public void unbind(T target) {
      target.stationAvatarImageView = null;
      target.stationLocationTextView = null;
      target.stationContentDescriptionTextView = null;
      target.stationBitRateTextView = null;
    }
  }
}
