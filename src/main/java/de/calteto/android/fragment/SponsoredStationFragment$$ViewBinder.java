/*
 * Wires the views of an already inflated sponsored-station layout into the fragment's public
 * fields and returns an object that later clears them. bind looks up each view by resource id
 * through the Finder, casts it to the field's type and assigns it. The returned InnerUnbinder
 * keeps the fragment and nulls the same seven fields once, when unbind is called.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class SponsoredStationFragment$$ViewBinder<T extends SponsoredStationFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and only holds the target; the fields it
        // clears are filled by the steps below.
        SponsoredStationFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView needs the id to exist in source; the quoted field text is passed so
        // that a missing view can be reported by field name.
        view = finder.findRequiredView(source, R.id.imageView_stationAvatar, "field 'ivStationLogo'");
        target.ivStationLogo = finder.castView(view, R.id.imageView_stationAvatar, "field 'ivStationLogo'");
        view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
        target.ivBackground = finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
        view = finder.findRequiredView(source, R.id.containerSponsoredStation, "field 'container'");
        target.container = finder.castView(view, R.id.containerSponsoredStation, "field 'container'");
        view = finder.findRequiredView(source, R.id.tvStationName, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tvStationName, "field 'tvStationName'");
        view = finder.findRequiredView(source, R.id.textView_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.textView_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tvNativeAdText, "field 'tvNativeAdText'");
        target.tvNativeAdText = finder.castView(view, R.id.tvNativeAdText, "field 'tvNativeAdText'");
        view = finder.findRequiredView(source, R.id.gradient, "field 'gradient'");
        // The gradient field is a plain View, so the found view is stored without a cast.
        target.gradient = view;
        return unbinder;
    }

    /**
     * Kept as a separate method so a subclass can return its own InnerUnbinder, whose unbind(T)
     * may clear more fields.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SponsoredStationFragment> implements Unbinder {
        public T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Setting target to null after the first call makes a second unbind throw instead of
            // clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        public void unbind(T target) {
            target.ivStationLogo = null;
            target.ivBackground = null;
            target.container = null;
            target.tvStationName = null;
            target.tvDescription = null;
            target.tvNativeAdText = null;
            target.gradient = null;
        }
    }
}
