/*
 * Sets the five view fields of a TeaserCarouselFragment from the source view, by layout id, in the
 * constructor, and sets them back to null in a(). The binding holds the fragment as its target
 * until a(), which may run only once per binding.
 */
package de.calteto.android.ui.fragment.teasercarousel;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import de.calteto.android.R;

import e.c.c_2;

public class TeaserCarouselFragment_ViewBinding implements Unbinder {
    public TeaserCarouselFragment target;

    public TeaserCarouselFragment_ViewBinding(TeaserCarouselFragment target, View source) {
        this.target = target;

        target.mHeadline = c_2.d(source, R.id.carouselHeadline, "field 'mHeadline'", TextView.class);
        target.mSubline = c_2.d(source, R.id.carouselSubline, "field 'mSubline'", TextView.class);
        target.mButton = c_2.d(source, R.id.carouselButton, "field 'mButton'", TextView.class);
        target.mViewPager = c_2.d(source, R.id.carouselViewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = c_2.d(source, R.id.carouselTablayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void a() {
        final TeaserCarouselFragment target = this.target;
        // target is nulled before the fields, so a repeated call throws here, and the fragment's
        // view fields are null from then on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadline = null;
        target.mSubline = null;
        target.mButton = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
