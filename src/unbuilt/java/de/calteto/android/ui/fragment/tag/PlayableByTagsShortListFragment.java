/*
 * Shows a carousel-style short list of playables for one tag, titled with the tag's name. The tag
 * comes from the arguments. A recreated view first redraws retained listData, then requests the
 * list from the tag repository with DisplayType.CAROUSEL. Each resource is passed to
 * onListDataChanged.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.ui.fragment.PlayableShortListFragment;

import app.base.core.di.ComponentProvider;
import app.base.core.di.AppComponent;
import app.base.core.repository.TagRepository;

import timber.log.Timber;

import java.util.Objects;

public class PlayableByTagsShortListFragment extends PlayableShortListFragment {

    public static final String TAG = PlayableByTagsShortListFragment.class
            .getSimpleName();

    public Tag tag;

    public TagRepository tagRepository;

    @Override
    public void inject(final ComponentProvider componentProvider) {
        final AppComponent appComponent = (AppComponent) componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        // Only these three dependencies are set, and the parent's inject is not called.
        viewModel = appComponent.viewModelProvider.get();
        tagRepository = appComponent.tagRepositoryProvider.get();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            // Throws when the bundle has no tag; onViewCreated reads tag, so it must be set here.
            tag = Objects.requireNonNull(savedInstanceState.getParcelable("BUNDLE_KEY_TAG"));
            title = tag.getName();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Timber.tag(TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        if (listData != null) {
            // Passes false for the retained data, while each observed resource below is passed
            // with true.
            onListDataChanged(listData, false);
        } else {
            showLoadingModule();
        }

        updateTitle(title);

        listLiveData = tagRepository.getListByTag(tag.getType(), tag.getSystemName(), title, DisplayType.CAROUSEL);
        // onListRequested is called before the observer is registered.
        onListRequested();
        listLiveData.observe(getViewLifecycleOwner(),
                resource -> {
                    Timber.tag(TAG).a("getShortPodcastsList -> SystemName [%s] playableListResource= [%s]", systemName, resource);
                    onListDataChanged(resource, true);
                });

    }

}
