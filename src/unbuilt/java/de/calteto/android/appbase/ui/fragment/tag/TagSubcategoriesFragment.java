/*
 * Shows the carousels for a tag: one for the tag itself at screen position 0 and one for each
 * subcategory after it. readArguments takes the tag and its subcategories from BUNDLE_KEY_TAG.
 * onViewCreated then sets up the toolbar and title and, for each tag, first reserves a view id and
 * then adds a PlayableListFragment module with carousel arguments. The list type is podcast or
 * station, chosen by the parent tag's playable type.
 */
package de.calteto.android.appbase.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.calteto.android.appbase.R;
import de.calteto.android.appbase.inject.AppBaseComponent;
import de.calteto.android.appbase.inject.AppBaseComponentImpl;
import de.calteto.android.appbase.ui.fragment.CarouselsHostFragment;
import de.calteto.android.appbase.ui.fragment.list.PlayableListFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.DynamicPodcastListSystemName;
import de.calteto.android.domain.consts.DynamicStationListSystemName;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Tag;

import java.util.List;

import k.f.a.d.f.o.g_2;

import timber.log.Timber;

public class TagSubcategoriesFragment extends CarouselsHostFragment {
    public static final String TAG = TagSubcategoriesFragment.class.getSimpleName();

    /**
     * Stays null when the arguments lack BUNDLE_KEY_TAG; onViewCreated then adds no carousels and
     * sets no title.
     */
    public Tag tag;
    /**
     * Null when the tag is missing; an empty list yields only the tag's own carousel.
     */
    public List<Tag> subCategories;
    public TextView titleView;

    @Override
    public void inject(AppBaseComponent baseComponent) {
        tagViewModel = ((AppBaseComponentImpl) baseComponent).tagViewModelProvider.get();
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);

        if (args != null) {
            tag = args.getParcelable("BUNDLE_KEY_TAG");

            if (tag != null) {
                subCategories = tag.getSubCategories();
            }
        }
    }

    /**
     * Keyed by system name, so a repeated name keeps its first generated id and shares it.
     */
    public final void addCarouselViewId(Tag tag) {
        if (carouselViewIds.get(tag.getSystemName()) == null) {
            carouselViewIds.put(tag.getSystemName(), View.generateViewId());
        }
    }

    public final void addSubCategoryCarousel(Tag category, int screenPosition) {
        Integer viewId = carouselViewIds.get(category.getSystemName());

        // Without a reserved id the carousel is skipped; onViewCreated always reserves one just
        // before this call.
        if (viewId != null) {
            final int idAsInt = viewId;

            // Carousel size comes from a resource, with 10 used when there is no context.
            final int defaultSize = getContext() != null
                    ? getContext().getResources().getInteger(R.integer.number_of_stations_in_a_carousel)
                    : 10;

            Timber.tag(TAG).a("showSubCategories() add for name [%s] with view id [%s]",
                    category.getSystemName(), idAsInt
            );

            Bundle args = g_2.n0(category);
            ListSystemName systemName;
            // Decided by this.tag, the parent, so every subcategory carousel follows the parent's
            // type, not its own.
            if (this.tag.getType().getPlayableType() == PlayableType.PODCAST) {
                systemName = new DynamicPodcastListSystemName(category.getSystemName());
            } else {
                systemName = new DynamicStationListSystemName(category.getSystemName());
            }
            // The tag's own carousel gets 0 and subcategory idx gets idx + 1.
            args.putInt("BUNDLE_KEY_SCREEN_POSITION", screenPosition);

            g_2.f(args, systemName, defaultSize, category.getName(), DisplayType.CAROUSEL);
            // The module is added only when there is a context and canAddModule accepts the
            // arguments.
            if (getContext() != null && canAddModule(args)) {
                PlayableListFragment topChildFragment = new PlayableListFragment();
                topChildFragment.setArguments(args);

                addModuleFragment(topChildFragment, args);
            }
        }
    }

    @Override
    public void onContentReady() {
        // Nothing to do here
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.tag(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        titleView = view.findViewById(R.id.toolbar_title);
        // The toolbar becomes the support action bar only when the host is an AppCompatActivity;
        // otherwise it keeps only its navigation icon.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity compatToolbar = (AppCompatActivity) getActivity();
            compatToolbar.setSupportActionBar(toolbar);
            if (compatToolbar.getSupportActionBar() != null) {
                compatToolbar.getSupportActionBar().m(true);
                compatToolbar.getSupportActionBar().o(false);
                compatToolbar.getSupportActionBar().n(true);
            }
        }

        // Both title and carousels depend on the tag read in readArguments.
        if (tag != null) {
            String tagTitle = tag.getName();
            if (titleView != null) {
                titleView.setText(tagTitle);
            }
            addCarouselViewId(tag);

            // Carousel of the tag itself comes first
            addSubCategoryCarousel(tag, 0);

            if (subCategories != null) {
                // Example: subcategories [X, Y, Z] get screen positions 1, 2 and 3, after the tag
                // at 0.
                for (int idx = 0; idx < subCategories.size(); idx++) {
                    addCarouselViewId(subCategories.get(idx));
                    addSubCategoryCarousel(subCategories.get(idx), idx + 1);
                }
            }
        }
    }
}
