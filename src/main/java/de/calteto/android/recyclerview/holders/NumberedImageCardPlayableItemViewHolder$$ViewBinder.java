/*
 * Binds the position text and its container for numbered image cards on top of the parent card
 * binder. On unbind it clears both fields after the parent's fields.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import de.calteto.android.R;

public class NumberedImageCardPlayableItemViewHolder$$ViewBinder<T extends NumberedImageCardPlayableItemViewHolder> extends CardPlayableItemViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast holds only when the parent bind creates its unbinder through createUnbinder,
        // which this class overrides.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        View view;
        // Each required view fails with an error naming its field when the layout lacks it;
        // castView then converts it to the field's type.
        view = finder.findRequiredView(source, R.id.textView_position, "field 'positionTextView'");
        target.positionTextView = finder.castView(view, R.id.textView_position, "field 'positionTextView'");
        view = finder.findRequiredView(source, R.id.rl_position_container, "field 'positionContainer'");
        target.positionContainer = finder.castView(view, R.id.rl_position_container, "field 'positionContainer'");
        return unbinder;
    }

    @Override
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends NumberedImageCardPlayableItemViewHolder> extends CardPlayableItemViewHolder$$ViewBinder.InnerUnbinder<T> {
        public InnerUnbinder(T target) {
            super(target);
        }

        @Override
        public void unbind(T target) {
            // The parent's fields are cleared first, then this subclass's two.
            super.unbind(target);
            target.positionTextView = null;
            target.positionContainer = null;
        }
    }
}
