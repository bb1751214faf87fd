/*
 * Shows a paged vertical list of all tags of one type, with the title from the arguments. The tag
 * list is requested from the repository's data source once per instance. Because the instance is
 * retained, later views reuse the same LiveData and observe it again. Each resource with data is
 * submitted to a TagFullListAdapter and sets the toolbar title.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.adapter.TagFullListAdapter;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import shared.ui.util.AppUtils;

import app.base.core.data.common.Resource;
import app.base.core.di.AppComponent;
import app.base.core.di.ComponentProvider;
import app.base.core.ui.fragment.ToolbarFragment;
import app.base.core.repository.TagRepository;

import timber.log.Timber;

public class TagFullListFragment extends ToolbarFragment {

    public static final String TAG = TagFullListFragment.class.getSimpleName();

    @BindView(R.id.recViewFullList)
    public RecyclerView mRecyclerView;

    /**
     * Read from the BUNDLE_KEY_TAG argument as a Serializable; here that key holds a TagType
     * rather than a Tag.
     */
    public TagType tagType;

    public TagRepository tagRepository;

    public TagFullListAdapter adapter;

    public LiveData<Resource<PagedList<Tag>>> tagsLiveData;

    @Override
    public void inject(final ComponentProvider componentProvider) {
        super.inject(componentProvider);
        final AppComponent appComponent = (AppComponent) componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        tagRepository = appComponent.tagRepositoryProvider.get();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            // The cast throws ClassCastException if the stored value is not a TagType; a missing
            // value leaves tagType null.
            tagType = (TagType) savedInstanceState.getSerializable("BUNDLE_KEY_TAG");
            title = savedInstanceState.getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created only when an activity is attached, and onTagsChanged uses it
        // unchecked, so data must not arrive without one.
        if (getActivity() != null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new TagFullListAdapter();
            mRecyclerView.setAdapter(adapter);
        }

        // On a recreated view the retained LiveData is kept. Observers registered for the current
        // view owner are removed first, so the same owner is not registered twice.
        if (tagsLiveData != null) {
            tagsLiveData.removeObservers(getViewLifecycleOwner());
        } else {
            tagsLiveData = tagRepository.dataSource.getTagFullList(tagType);
        }

        tagsLiveData.observe(getViewLifecycleOwner(), this::onTagsChanged);

    }

    public void onTagsChanged(Resource<PagedList<Tag>> resource) {
        Timber.tag(TAG).k("observe getTagFullList -> [%s]", resource);
        // Resources without data change neither the list nor the title, so loading or error states
        // keep whatever was shown.
        if (AppUtils.hasData(resource)) {
            PagedList tagList = resource.data;

            adapter.submitList(tagList);

            // The title is applied only once data has arrived.
            setToolbarTitle(title);
        }
    }
}
