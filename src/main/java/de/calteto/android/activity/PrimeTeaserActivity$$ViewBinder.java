/*
 * Butter Knife binder for PrimeTeaserActivity. bind looks up the logo image view and the two
 * clickable views in source, stores the image view in the activity and routes clicks to close and
 * openPrimeApp. It returns an InnerUnbinder that keeps the clickable views so their listeners can
 * be removed later. Each bind allows one unbind.
 */
package de.calteto.android.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class PrimeTeaserActivity$$ViewBinder<T extends PrimeTeaserActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        PrimeTeaserActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws rather than returning null when the id is missing, and the
        // quoted text names the binding in that error.
        view = finder.findRequiredView(source, R.id.ivPlayStoreLogo, "field 'ivPlayStoreIcon'");
        target.ivPlayStoreIcon = (ImageView) finder.castView(view, R.id.ivPlayStoreLogo, "field 'ivPlayStoreIcon'");
        view = finder.findRequiredView(source, R.id.ivClose, "method 'close'");
        unbinder.closeView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, so close runs once per
        // tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.btnGoToStore, "method 'openPrimeApp'");
        unbinder.goToStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPrimeApp();
            }
        });
        return unbinder;
    }

    /**
     * Kept as a separate method so a subclass can supply its own unbinder type.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PrimeTeaserActivity> implements Unbinder {
        public T target;

        public View closeView;

        public View goToStoreView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Clearing target makes a second unbind throw here instead of touching already
            // released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Only the image field is nulled; the clickable views just lose their listeners.
         */
        public void unbind(T target) {
            target.ivPlayStoreIcon = null;

            closeView.setOnClickListener(null);
            goToStoreView.setOnClickListener(null);
        }
    }
}
