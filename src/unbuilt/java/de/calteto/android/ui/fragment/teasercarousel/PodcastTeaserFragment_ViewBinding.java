/*
 * Binds the five view fields of a PodcastTeaserFragment to views found by id in a source view, and
 * clears them on unbind.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.calteto.android.R;

import f.c.c_2;

public class PodcastTeaserFragment_ViewBinding implements Unbinder {

    public PodcastTeaserFragment target;

    /**
     * Each field gets the result of c_2.b for its view id, the expected view class and a label
     * naming the field.
     */
    public PodcastTeaserFragment_ViewBinding(PodcastTeaserFragment target, View source) {
        this.target = target;

        target.mHeadline = c_2.b(source, R.id.carouselItemHeadline, "field 'mHeadline'", TextView.class);
        target.mSubline = c_2.b(source, R.id.carouselItemText, "field 'mSubline'", TextView.class);
        target.mLink = c_2.b(source, R.id.carouselItemLink, "field 'mLink'", TextView.class);
        target.mImageView = c_2.b(source, R.id.carouselItemImageArea, "field 'mImageView'", ImageView.class);
        target.mImageBackground = c_2.b(source, R.id.carouselItemImageBackground, "field 'mImageBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        PodcastTeaserFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first keeps the binding from holding the fragment after
        // unbinding.
        this.target = null;

        target.mHeadline = null;
        target.mSubline = null;
        target.mLink = null;
        target.mImageView = null;
        target.mImageBackground = null;
    }
}
