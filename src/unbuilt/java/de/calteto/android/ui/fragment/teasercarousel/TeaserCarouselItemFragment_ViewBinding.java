/*
 * Sets the five view fields of a TeaserCarouselItemFragment, three text views and two image views,
 * from the source view by layout id, and sets them back to null in a(). After a(), the binding no
 * longer refers to the fragment.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import e.c.c_2;

public class TeaserCarouselItemFragment_ViewBinding implements Unbinder {
    public TeaserCarouselItemFragment target;

    public TeaserCarouselItemFragment_ViewBinding(TeaserCarouselItemFragment target, View source) {
        this.target = target;

        target.mHeadline = c_2.d(source, R.id.carouselItemHeadline, "field 'mHeadline'", TextView.class);
        target.mSubline = c_2.d(source, R.id.carouselItemText, "field 'mSubline'", TextView.class);
        target.mLink = c_2.d(source, R.id.carouselItemLink, "field 'mLink'", TextView.class);
        target.mImageView = c_2.d(source, R.id.carouselItemImageArea, "field 'mImageView'", ImageView.class);
        target.mImageBackground = c_2.d(source, R.id.carouselItemImageBackground, "field 'mImageBackground'", ImageView.class);
    }

    @Override
    public void a() {
        final TeaserCarouselItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated call hit the exception above instead of
        // running twice.
        this.target = null;

        target.mHeadline = null;
        target.mSubline = null;
        target.mLink = null;
        target.mImageView = null;
        target.mImageBackground = null;
    }
}
