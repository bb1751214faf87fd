/*
 * Connects the logo gradient view of an image card holder to its layout and clears it again. It
 * builds on the parent card binder, so the parent's views are bound and released together with
 * this one.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import de.calteto.android.R;

public class ImageCardPlayableItemViewHolder$$ViewBinder<T extends ImageCardPlayableItemViewHolder> extends CardPlayableItemViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast holds only when the parent bind creates its unbinder through createUnbinder,
        // which this class overrides to return this subclass type.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the view.
        view = finder.findRequiredView(source, R.id.ivLogoGradient, "field 'mIvLogoGradient'");
        target.mIvLogoGradient = finder.castView(view, R.id.ivLogoGradient, "field 'mIvLogoGradient'");
        return unbinder;
    }

    @Override
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ImageCardPlayableItemViewHolder> extends CardPlayableItemViewHolder$$ViewBinder.InnerUnbinder<T> {
        public InnerUnbinder(T target) {
            super(target);
        }

        @Override
        public void unbind(T target) {
            super.unbind(target);
            target.mIvLogoGradient = null;
        }
    }
}
