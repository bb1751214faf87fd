/*
 * Shows the full list of playables for one tag and plays an item when the active media changes.
 * The tag and title come from the arguments, and the list is fetched from the tag repository with
 * no display type. Each resource is passed to the inherited onListResource. setRetainInstance
 * keeps the instance, so a recreated view can redraw the already loaded mediaList instead of
 * showing the loading state.
 */
package de.calteto.android.ui.fragment.tag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Tag;

import app.base.core.di.ComponentProvider;
import app.base.core.di.AppComponent;
import app.base.core.ui.fragment.BaseFullListFragment;
import app.base.core.repository.TagRepository;

import timber.log.Timber;

import java.util.Objects;

public class PlayableByTagsFullListFragment extends BaseFullListFragment {

    public static final String TAG = PlayableByTagsFullListFragment.class
            .getSimpleName();

    public Tag tag;

    public TagRepository tagRepository;

    @Override
    public void inject(final ComponentProvider componentProvider) {
        // Sets the inherited repositories directly; the parent's inject is not called.
        final AppComponent appComponent = (AppComponent) componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        playableRepository = appComponent.playableRepositoryProvider.get();
        tagRepository = appComponent.tagRepositoryProvider.get();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            // requireNonNull throws if the bundle lacks the tag; onViewCreated reads tag, so the
            // arguments must supply it.
            tag = Objects.requireNonNull(savedInstanceState.getParcelable("BUNDLE_KEY_TAG"));
            title = tag.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mediaList != null) {
            restoreList();
        } else {
            showLoading();
        }

        // A new LiveData and observer are created on each view creation; the observer is kept in a
        // field.
        listLiveData = tagRepository.getListByTag(tag.getType(), tag.getSystemName(), title, null);
        observer = resource -> {
            Timber.tag(TAG).k("observe getListByTag -> [%s]", resource);

            onListResource(resource);
        };
        listLiveData.observe(getViewLifecycleOwner(), observer);
        onListRequested();

    }

    @Override
    public void onActiveMediaChanged(final MediaIdentifier mediaIdentifier) {
        if (mediaList != null) {
            if (adapter != null) {
                adapter.activeMedia = mediaIdentifier;
            }
            String subtitle = title;
            // TextUtils.isEmpty also covers a null title, so playMedia always receives a non-null
            // subtitle.
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = "";
            }
            playMedia(app.base.core.media.MediaDescriptionMapper.map(mediaList.G()),
                    mediaIdentifier, subtitle, true);
        }
    }
}
