/*
 * Caches the check box and image view from the given binding so that the overridden getters return
 * them without lookups. It passes the binding's root to the superclass and builds one ClickHandler
 * bound to this holder.
 */
package unnamed;

import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ViewHolder with a check box and an image view.
 */
public final class ItemViewHolder extends SelectableViewHolder {

    public final ItemBinding binding;
    public final CheckBox checkBox;
    public final AppCompatImageView imageView;
    public final ClickHandler clickListener;

    public ItemViewHolder(ItemBinding viewBinding) {
        super(viewBinding.root);
        this.binding = viewBinding;
        this.checkBox = viewBinding.checkBox;
        this.imageView = viewBinding.image;
        this.clickListener = new ClickHandler(this, 4);
    }

    @Override
    public final CheckBox getCheckBox() {
        return this.checkBox;
    }

    @Override
    public final AppCompatImageView getImageView() {
        return this.imageView;
    }
}
