/*
 * Builds a screen of carousel modules for one tag: the tag's own module comes first, then one
 * module per subcategory, each a PlayableByTagsShortListFragment. readArguments takes the tag from
 * the bundle. onViewCreated sets up the toolbar and then, for the tag and each subcategory in
 * order, calls generateIdForTag and then showSubCategory. The inherited modulePositions map links
 * a tag's system name to a generated view id, and showSubCategory adds nothing for a name without
 * an entry, so the id must be made first. The parent tag's type decides whether the modules load
 * podcasts or stations.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import d.b.a.i_2;
import d.h.i.o_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.ui.fragment.ModuleListFragment;

import f.i.a.AppUtils;

import h.b.a.g.a.PlayableSource;
import h.b.a.g.a.PodcastTagSource;
import h.b.a.g.a.StationTagSource;
import h.b.a.i.ComponentProvider;
import h.b.a.o.n.CastHelper;
import h.b.a.o.n.Refreshable;

import java.util.List;

/**
 * A {@link ModuleListFragment} that shows a carousel module for a {@link Tag}
 * and one for each of its subcategories.
 */
public class TagSubcategoriesFragment extends ModuleListFragment implements Refreshable {

    public static final String TAG = TagSubcategoriesFragment.class.getSimpleName();

    /**
     * Taken from tag in readArguments; stays null when the bundle or tag is missing, and
     * onViewCreated then adds no subcategory modules.
     */
    public List<Tag> subCategories;

    public Tag tag;

    public TextView toolbarTitle;

    /* ****************************************************************
     * [BEGIN] Module Fragment related
     * ****************************************************************
     */

    @Override
    public void injectDependencies(ComponentProvider provider) {
        // No dependencies to inject
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // A null bundle or a missing tag leaves tag null, and onViewCreated then sets up only
            // the toolbar.
            tag = bundle.getParcelable("BUNDLE_KEY_TAG");
            if (tag != null) {
                subCategories = tag.getSubCategories();
            }
        }
    }

    /**
     * Create a new modulePositions entry for the tag if not already done.
     *
     * @param tag The tag to create the positions entry for.
     */
    public final void generateIdForTag(@NonNull Tag tag) {
        // Keyed by system name, so a tag that already has an id keeps it, for example when the
        // retained instance gets a new view; two tags with the same system name share one id.
        if (modulePositions.get(tag.getSystemName()) == null) {
            modulePositions.put(tag.getSystemName(), View.generateViewId());
        }
    }

    /**
     * Creates and adds a carousel module for the given tag if it is not shown yet.
     *
     * @param subCategory the tag to be used for retrieving the playables
     * @param position    The screen position of the module.
     */
    public final void showSubCategory(@NonNull Tag subCategory, int position) {
        int id;
        Integer moduleId = modulePositions.get(subCategory.getSystemName());
        // Without an entry from generateIdForTag there is no container id, so no module is added.
        if (moduleId != null) {
            id = moduleId;
        } else {
            return;
        }

        // Fallback for when there is no context; otherwise the integer resource sets the limit
        // passed to the module's arguments.
        int limit = 10;
        if (getContext() != null) {
            limit = getContext().getResources().getInteger(R.integer.number_of_stations_in_a_carousel);
        }

        r.a.a.c_2 logger = r.a.a.a(TAG);
        logger.a("showSubCategories() add for name [%s] with view id [%s]", subCategory.getSystemName(), id);
        Bundle moduleArguments = AppUtils.tagBundle(subCategory);
        PlayableSource playableSource;
        // The parent tag's type is used, not the subcategory's, so every module on this screen
        // uses the same kind of source; tag must be non-null here.
        if (this.tag.getType().getPlayableType() == PlayableType.PODCAST) {
            playableSource = new PodcastTagSource(subCategory.getSystemName());
        } else {
            playableSource = new StationTagSource(subCategory.getSystemName());
        }
        // The position is stored in the bundle and then read back from it for addModule, so the
        // module's arguments and its container get the same value.
        moduleArguments.putInt("BUNDLE_KEY_SCREEN_POSITION", position);
        AppUtils.putModuleArgs(moduleArguments, playableSource, limit, subCategory.getName(), DisplayType.CAROUSEL);
        PlayableByTagsShortListFragment shortListFragment = null;
        // Add fragment
        if (getContext() != null && mModulesContainer.findViewById(id) == null) {
            if (isModuleAbsent(id)) {
                shortListFragment = new PlayableByTagsShortListFragment();
                shortListFragment.setArguments(moduleArguments);
            }
            // When isModuleAbsent returns false, shortListFragment stays null and that null is
            // what addModule receives.
            addModule(shortListFragment, id, moduleArguments.getInt("BUNDLE_KEY_SCREEN_POSITION"), null);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void initCast() {
        CastHelper.attach(this);
    }

    /* ****************************************************************
     * [END] Module Fragment related
     * ****************************************************************
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_module_list_toolbar, container, false);
        // The instance survives configuration changes, so tag and the inherited modulePositions
        // keep their values for a new view.
        setRetainInstance(true);

        ButterKnife.c(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        r.a.a.c_2 logger = r.a.a.a(TAG);
        logger.k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Setup toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Set back button icon
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbarTitle = view.findViewById(R.id.toolbar_title);

        // The lambda passes the toolbar, the view and the insets on to AppUtils.applyInsets.
        o_2.Z(view, (v, insets) ->
                AppUtils.applyInsets(toolbar, v, insets));

        // The toolbar becomes the action bar only when the host activity is an i_2; otherwise it
        // keeps just its icon and title.
        if (getActivity() instanceof i_2) {
            i_2 host = (i_2) getActivity();
            host.setSupportActionBar(toolbar);

            d.b.a.a actionBar = host.getSupportActionBar();
            if (actionBar != null) {
                // Configure the action bar
                actionBar.m(true);
                actionBar.o(false);
                actionBar.n(true);
            }
        }

        if (tag != null) {
            // Set title now
            String title = tag.getName();
            if (toolbarTitle != null) {
                toolbarTitle.setText(title);
            }

            // Module for the tag itself, then one per subcategory
            int pos = 0;
            // Position 0 is the tag's own module, and subcategory i goes to position i + 1; for
            // example, three subcategories fill positions 1 to 3.
            generateIdForTag(tag);
            showSubCategory(tag, pos);

            if (subCategories != null) {
                for (int i = 0; i < subCategories.size(); i++) {
                    generateIdForTag(subCategories.get(i));
                    showSubCategory(subCategories.get(i), i + 1);
                }
            }
        }
    }
}
