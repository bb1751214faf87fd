/*
 * Wires a StationDetailsHeaderFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching public field on the target, and attaches debounced click
 * listeners that call the fragment's overflowMenuClicked and favoriteClicked. It returns an
 * InnerUnbinder that keeps the target and the two clicked views, so a later unbind can null every
 * bound field and detach both listeners. bind must run before any of those fields are read, and
 * each returned unbinder can be used once.
 */
package de.calteto.android.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.view.PartnerIntegrationView;
import de.calteto.android.view.PlayablePlayerControlView;

public class StationDetailsHeaderFragment$$ViewBinder<T extends StationDetailsHeaderFragment> implements ViewBinder<T> {

  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method affected. castView then converts the view to the field's declared type. Fields are
   * filled in a fixed order, so a failure midway leaves earlier fields set and later ones
   * untouched.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.container_stationDetails, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_stationDetails, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.checkBox_save, "field 'mSaveCheckBox'");
    target.mSaveCheckBox = finder.castView(view, R.id.checkBox_save, "field 'mSaveCheckBox'");
    view = finder.findRequiredView(source, R.id.playerControlView_details, "field 'mPlayControlView'");
    target.mPlayControlView = finder.castView(view, R.id.playerControlView_details, "field 'mPlayControlView'");
    view = finder.findRequiredView(source, R.id.container_overflow_menu, "field 'ivOverflowMenu' and method 'overflowMenuClicked'");
    target.ivOverflowMenu = finder.castView(view, R.id.container_overflow_menu, "field 'ivOverflowMenu'");
    // Kept on the unbinder so unbind can remove this click listener after the target's field has
    // been nulled.
    unbinder.overflowMenuView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.overflowMenuClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.ivBlurredBackground, "field 'ivBackgroundBlur'");
    target.ivBackgroundBlur = finder.castView(view, R.id.ivBlurredBackground, "field 'ivBackgroundBlur'");
    view = finder.findRequiredView(source, R.id.viewPagerStationDetailHeader, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPagerStationDetailHeader, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.containerViewPagerAndIndicators, "field 'containerViewPagerAndIndicators'");
    target.containerViewPagerAndIndicators = finder.castView(view, R.id.containerViewPagerAndIndicators, "field 'containerViewPagerAndIndicators'");
    view = finder.findRequiredView(source, R.id.pageIndicatorContainer, "field 'pagerIndicatorLayout'");
    target.pagerIndicatorLayout = finder.castView(view, R.id.pageIndicatorContainer, "field 'pagerIndicatorLayout'");
    view = finder.findRequiredView(source, R.id.ivFirstPage, "field 'firstPageDotIndicator'");
    target.firstPageDotIndicator = finder.castView(view, R.id.ivFirstPage, "field 'firstPageDotIndicator'");
    view = finder.findRequiredView(source, R.id.ivSecondPage, "field 'secondPageDotIndicator'");
    target.secondPageDotIndicator = finder.castView(view, R.id.ivSecondPage, "field 'secondPageDotIndicator'");
    view = finder.findRequiredView(source, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
    target.mPartnerIntegrationView = finder.castView(view, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
    view = finder.findRequiredView(source, R.id.container_alpha, "field 'containerAlphaColor'");
    target.containerAlphaColor = finder.castView(view, R.id.container_alpha, "field 'containerAlphaColor'");
    // The favorite container has no field on the target. It is looked up only to attach the click
    // handler, and it is stored on the unbinder so the listener can be removed later.
    view = finder.findRequiredView(source, R.id.favorite_container, "method 'favoriteClicked'");
    unbinder.favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.favoriteClicked();
      }
    });
    return unbinder;
  }

  /**
   * bind always takes its unbinder from this overridable method.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target for exactly one binding. The target becomes null after the first unbind, and
   * that null is how a repeated call is detected.
   */
  protected static class InnerUnbinder<T extends StationDetailsHeaderFragment> implements Unbinder {
    public T target;

    public View overflowMenuView;
    public View favoriteView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns. If that call throws, the target stays set and
      // unbind can be tried again.
      this.target = null;
    }

    /** un bind UI elements from butterknife */
    public void unbind(T target) {
      target.mContainer = null;
      target.mSaveCheckBox = null;
      target.mPlayControlView = null;
      // Listeners are removed through the stored views, not through the target, because the
      // favorite container has no field on the target.
      overflowMenuView.setOnClickListener(null);
      target.ivOverflowMenu = null;
      target.container = null;
      target.ivBackgroundBlur = null;
      target.viewPager = null;
      target.containerViewPagerAndIndicators = null;
      target.pagerIndicatorLayout = null;
      target.firstPageDotIndicator = null;
      target.secondPageDotIndicator = null;
      target.mPartnerIntegrationView = null;
      target.containerAlphaColor = null;
      favoriteView.setOnClickListener(null);
    }
  }
}
