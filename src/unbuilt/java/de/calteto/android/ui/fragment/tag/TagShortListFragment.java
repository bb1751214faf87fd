/*
 * Shows a module with a limited list of tags of one type and hides itself when nothing can be
 * shown. The arguments set the type, the limit, and the screen name and position. onViewCreated
 * picks a vertical list for language and country types and a padded grid for the others, redraws
 * retained tags, then observes getTags. Each non-empty result is cached and drawn by
 * updateTagList. That method also stores the module's position, reveals the view and sets a title
 * chosen by the tag type's ordinal.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import shared.ui.util.AppUtils;

import app.base.core.adapter.TagAdapter;
import app.base.core.data.common.Resource;
import app.base.core.di.AppComponent;
import app.base.core.di.ComponentProvider;
import app.base.core.store.PreferenceStore;
import app.base.core.ui.PlaybackControls;
import app.base.core.ui.fragment.BaseModuleFragment;
import app.base.core.ui.listener.ControlsListener;
import app.base.core.repository.TagRepository;

import timber.log.Timber;

import java.util.List;
import java.util.Objects;

public class TagShortListFragment extends BaseModuleFragment implements PlaybackControls {

    public static final String TAG = TagShortListFragment.class.getSimpleName();

    @BindView(R.id.recViewShortList)
    public RecyclerView mRecyclerView;

    @BindView(R.id.shortListTitle)
    public TextView mListTitle;

    /**
     * Set from a string resource in updateTagList, not from the arguments.
     */
    public String title;

    public TagType tagType;

    public String screenName;

    public int limit;

    public int screenPosition;

    public TagRepository tagRepository;

    /**
     * Last non-empty tag list; because the instance is retained, it survives view recreation and
     * onViewCreated can redraw it before new data arrives.
     */
    public List<Tag> tags;

    public TagAdapter adapter;

    @Override
    public void inject(final ComponentProvider componentProvider) {
        final AppComponent appComponent = (AppComponent) componentProvider;
        tagRepository = appComponent.tagRepositoryProvider.get();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // The parent's readArguments is not called; onViewCreated needs tagType, so the bundle
        // must carry it.
        if (savedInstanceState != null) {
            tagType = (TagType) savedInstanceState.getSerializable("BUNDLE_KEY_TAG");
            limit = savedInstanceState.getInt("BUNDLE_KEY_TAG_LIMIT");
            screenName = savedInstanceState.getString("BUNDLE_KEY_SCREEN_NAME");
            screenPosition = savedInstanceState.getInt("BUNDLE_KEY_SCREEN_POSITION");
        }
    }

    @Override
    public boolean isModuleVisible() {
        // Counts as visible only while a view exists and is VISIBLE; a module hidden with GONE
        // reports false.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_short_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dropped with the view, so this retained fragment keeps no adapter past the RecyclerView
        // that used it.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Timber.tag(TAG).k("onViewCreated() with: savedInstanceState = [%s] for: mTagType = [%s]", savedInstanceState, tagType);
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Language and country types use a single-column list. Every other type uses a grid
            // whose span count comes from resources, padded by the item margin on all four sides.
            if (tagType == TagType.STATION_LANGUAGE || tagType == TagType.PODCAST_LANGUAGE || tagType == TagType.STATION_COUNTRY) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(layoutManager);
            } else {
                final int spanCount = getResources().getInteger(R.integer.number_of_spans_in_grid);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
                mRecyclerView.setLayoutManager(gridLayoutManager);

                int itemMargin = getResources().getDimensionPixelSize(R.dimen.grid_item_tag_margin);
                mRecyclerView.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
            }

            // Disabling nested scrolling makes the list scroll with its enclosing scroll container
            // rather than on its own.
            mRecyclerView.setNestedScrollingEnabled(false);

            adapter = new TagAdapter(tagType.getPlayableType());
            mRecyclerView.setAdapter(adapter);
        }

        // A recreated view shows the previous tags before the repository answers.
        if (tags != null) {
            updateTagList(tags);
        }

        // A new observation is made on every view creation, bound to that view's lifecycle.
        tagRepository.dataSource.getTags(limit, tagType).observe(getViewLifecycleOwner(), this::onTagsLoaded);

    }

    public void onTagsLoaded(Resource<List<Tag>> resource) {
        Timber.tag(TAG).k("observe getTags for mTagType [%s] -> [%s]", tagType, resource);
        if (AppUtils.hasData(resource)) {
            final List<Tag> tagList = resource.data;
            // An empty list keeps the cached tags and does not hide the module. requireNonNull
            // throws if the resource reports data but holds null.
            if (!Objects.requireNonNull(tagList).isEmpty()) {
                tags = tagList;
                updateTagList(tagList);
            }
        } else if (!AppUtils.hasFallbackData(resource.status, tags)) {
            Timber.tag(TAG).a("hideModule() called with: mTagType = [%s]", tagType);
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    }

    public final void updateTagList(List<Tag> tags) {
        Timber.tag(TAG).k("updateTagList() called with: tags = [%s]", tags);
        Timber.tag(TAG).k("showModule() called with: mTagType = [%s]", tagType);
        if (getView() != null) {
            PreferenceStore.saveModulePosition(getContext(), screenName,
                    TagShortListFragment.class.getSimpleName(),
                    screenPosition);

            // The entry animation plays only on the change to visible, not on every update.
            if (getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
                AppUtils.animateIn(getView());
            }
        }
        // Replaces all items and redraws the whole list. The parameter shadows the tags field,
        // which onTagsLoaded sets.
        adapter.items.clear();
        adapter.items.addAll(tags);
        adapter.notifyDataSetChanged();
        int titleRes = 0;
        // The title depends on TagType's declaration order: ordinal 0 maps to the city title, 6 to
        // the podcast category title, and any higher ordinal throws. Reordering or adding
        // constants changes this mapping.
        switch (tagType.ordinal()) {
            case 0:
                titleRes = R.string.list_title_tag_station_city;
                break;
            case 1:
                titleRes = R.string.list_title_tag_station_country;
                break;
            case 2:
                titleRes = R.string.list_title_tag_station_language;
                break;
            case 3:
                titleRes = R.string.list_title_tag_podcast_language;
                break;
            case 4:
                titleRes = R.string.list_title_tag_station_genre;
                break;
            case 5:
                titleRes = R.string.list_title_tag_station_topic;
                break;
            case 6:
                titleRes = R.string.list_title_tag_podcast_category;
                break;
            default:
                // this should not happen
                throw new IllegalArgumentException("unknown tag type");
        }
        // The title is resolved again on each update and kept in the field.
        title = getString(titleRes);
        mListTitle.setText(title);
    }

    public void setControlsListener(ControlsListener controlsListener) {}
}
