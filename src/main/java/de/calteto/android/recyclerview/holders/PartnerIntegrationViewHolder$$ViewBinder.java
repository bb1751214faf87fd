/*
 * Connects the partner integration view of its holder to the layout and releases it again. bind
 * looks up the required view, stores it in the holder and returns an unbinder that keeps the
 * holder until unbind is called.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.view.PartnerIntegrationView;

public class PartnerIntegrationViewHolder$$ViewBinder<T extends PartnerIntegrationViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
        target.mPartnerIntegrationView = finder.castView(view, R.id.partnerIntegrationView, "field 'mPartnerIntegrationView'");
        return unbinder;
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends PartnerIntegrationViewHolder> implements Unbinder {
        public T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind finds the target null and throws, so bindings can be cleared only
            // once; the holder reference is dropped after its field is cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        public void unbind(T target) {
            target.mPartnerIntegrationView = null;
        }
    }
}
