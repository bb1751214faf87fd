/*
 * Shows the full list of downloaded episodes and handles their deletion with undo. onViewCreated
 * subscribes to the repository's downloaded-episodes LiveData and passes each resource to
 * updateList, while playback metadata and state go to the adapter. A delete request shows a
 * snackbar whose callback receives this fragment and the ids. loadDownloads snapshots the
 * adapter's episodes into the episodes list and marks the filtered downloads not visible.
 * deleteSelectedEpisodes later deletes the matching snapshot entries through the repository.
 * createActionModule builds a panel whose two buttons navigate to other screens.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;

import d.h.h.b;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;

import app.base.core.data.resource.Resource;
import app.base.core.ui.fragment.ActionModuleFragment;
import app.base.core.ui.fragment.BaseFullListFragment;
import app.base.core.ui.fragment.DeleteSnackbarCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import r.a.a;

public class EpisodesDownloadsFullListFragment extends BaseFullListFragment {

    public static final String TAG = EpisodesDownloadsFullListFragment.class.getSimpleName();
    /**
     * Replaced on every onViewCreated and kept as a field so the next view can detach its
     * observers from the old instance first.
     */
    public LiveData<Resource<j_2<UiListItem>>> downloadedEpisodes;
    /**
     * Filled by loadDownloads from the adapter's episodes and searched by deleteSelectedEpisodes.
     * It holds each episode once; a deleted episode leaves it.
     */
    public List<Episode> episodes = new ArrayList<>();

    // Deletes every remembered episode whose id is in the given list
    public static void deleteSelectedEpisodes(EpisodesDownloadsFullListFragment fragment, List<String> guids) {
        // Nothing is deleted when the adapter is null, even if remembered episodes match the ids.
        if (fragment.adapter != null) {
            if (null != fragment.episodes) {
                // The explicit iterator lets matching entries be removed while looping, because
                // removing through the list itself would throw ConcurrentModificationException.
                // Each entry costs a linear guids.contains, so the work grows with episodes times
                // ids.
                final Iterator<Episode> iterator = fragment.episodes.iterator();
                while (iterator.hasNext()) {
                    final Episode episode = iterator.next();
                    if (guids.contains(episode.getId())) {
                        // The repository deletion comes first, and then the entry is dropped so a
                        // later call with the same id finds nothing to delete.
                        fragment.repository.deleteEpisode(episode);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host call this fragment's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Keeps the fragment instance across configuration changes, so episodes and
        // downloadedEpisodes outlive the view.
        setRetainInstance(true);
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        final View v = inflater.inflate(R.layout.fragment_full_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.your_downloads));

        // Removes this view owner's observers from the previous LiveData before the repository is
        // asked for a new one.
        if (null != this.downloadedEpisodes) {
            this.downloadedEpisodes.removeObservers(getViewLifecycleOwner());
        }
        this.downloadedEpisodes = this.repository.episodeRepository.getAllDownloadedEpisodes(DisplayType.DOWNLOAD_LIST);
        this.downloadedEpisodes.observe(getViewLifecycleOwner(), resource -> {
            a.a(TAG).k("observe getDownloadedEpisodes -> [%s]", resource);
            // true is passed as the second argument of updateList for every resource.
            updateList(resource, true);
        });

        prepareView();

        // Bound to the view lifecycle, so metadata updates stop when the view is destroyed.
        playbackViewModel.getCurrentMetadata()
                .observe(getViewLifecycleOwner(), this::onPlaybackUpdate);
    }

    public void onPlaybackUpdate(@Nullable final b mediaMetadata) {
        // Updates arriving without a view are dropped, and null metadata or a missing adapter is
        // ignored below.
        if (getView() == null) {
            return;
        }

        if (null != mediaMetadata && null != adapter) {
            adapter.updateMetadata(mediaMetadata);
        }
    }

    @Override
    public void updateCount(final int count) {
        // count is passed twice, once to choose the plural form and once as the format argument,
        // so 1 picks the singular text and 5 the plural one with 5 filled in.
        setSubtitle(getResources().getQuantityString(R.plurals.quantity_episodes_numbered, count, count));

        // The header button is made visible and its listener set again on every count update.
        if (this.mHeaderButton != null) {
            this.mHeaderButton.setVisibility(View.VISIBLE);
            this.mHeaderButton.setOnClickListener(v -> onHeaderButtonClick());
        }
    }

    @Override
    public ActionModuleFragment createActionModule() {
        final Bundle liveBundle = new Bundle();
        // The two tab bundles travel with the buttons: tab 1 goes with the podcast destination and
        // tab 3 with the search destination.
        liveBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        final Bundle searchBundle = new Bundle();
        searchBundle.putInt("BUNDLE_KEY_INITIAL_TAB", 3);

        // the action id is used for tracking
        if (TextUtils.isEmpty("EMPTY_DOWNLOAD_EPISODE")) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }
        final String text = getString(R.string.podcasts_downloads_action_module_text);
        final String secondaryText = getString(R.string.podcasts_downloads_action_module_info);
        final String firstButtonText = getString(R.string.word_discover);
        final String secondButtonText = getString(R.string.word_search_verb);

        final Bundle arguments = new Bundle();
        // The same id tested above is stored under ACTION_ID.
        arguments.putString("ACTION_ID", "EMPTY_DOWNLOAD_EPISODE");
        arguments.putString("ACTION_TEXT", text);
        arguments.putString("ACTION_TEXT_SECONDARY", secondaryText);
        arguments.putString("ACTION_BUTTON1_TEXT", firstButtonText);
        arguments.putString("ACTION_BUTTON2_TEXT", secondButtonText);
        arguments.putInt("ACTION_BUTTON1_DESTINATION", R.id.podcastFragment);
        arguments.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        arguments.putBundle("ACTION_NAV_BUNDLE1", liveBundle);
        arguments.putBundle("ACTION_NAV_BUNDLE2", searchBundle);
        arguments.putInt("ACTION_ICON", R.drawable.ic_downloaded_true_24dp);
        return ActionModuleFragment.newInstance(arguments);
    }

    @Override
    public void onDeleteRequested(final List<String> guids) {
        // A snackbar needs a view to anchor to, so without one the request is dropped and
        // pendingDelete stays unchanged.
        if (null == getView()) {
            return;
        }

        // Set before the snackbar shows, so the deletion counts as pending for as long as undo is
        // offered.
        this.pendingDelete = true;
        final Snackbar snackbar = Snackbar.make(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.undo), v -> {
            // Undo cancels the pending deletion first and then restores the list.
            cancelDelete();
            this.restoreList();
        });

        snackbarShown = true;

        // The ids reach only this callback and are not stored elsewhere in the fragment.
        snackbar.addCallback(new DeleteSnackbarCallback(this, guids));

        snackbar.show();
    }

    @Override
    public void loadDownloads(List<String> filter) {
        // Snapshots the adapter's episodes so deleteSelectedEpisodes can later find them by id.
        // A shown episode replaces its earlier copy; hidden ones stay until their deletion.
        // The filtered downloads are then marked with visibility false.
        final List<Episode> shown = adapter.getItemsOfType(Episode.class);
        // Ids are collected first so entries match by id rather than by object identity. Example:
        // episodes holds A and B, and the adapter shows B' and C. B is removed because B' has its
        // id, leaving A, and adding B' and C gives A, B', C.
        final List<String> shownIds = new ArrayList<>();
        for (final Episode episode : shown) {
            shownIds.add(episode.getId());
        }
        final Iterator<Episode> iterator = episodes.iterator();
        while (iterator.hasNext()) {
            if (shownIds.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
        episodes.addAll(shown);
        // The filter ids are passed with false, marking those downloads not visible.
        repository.episodeRepository.markDownloadsVisible(filter, false);
    }

    @Override
    public void onMediaIdentifierChanged(@NonNull final MediaIdentifier mediaId) {
        if (adapter != null) {
            // The identifier is set on the adapter before the episodes are reloaded with it.
            adapter.mediaIdentifier = mediaId;
            // This title uses episodes_downloads_title, not the your_downloads string set in
            // onViewCreated and refreshTitle.
            loadEpisodes(adapter.getItemsOfType(Episode.class), mediaId, getString(R.string.episodes_downloads_title));
        }
    }

    @Override
    public void refreshTitle() {
        setTitle(getString(R.string.your_downloads));
    }

    @Override
    public void onPlaybackStateUpdate(@Nullable final PlaybackStateCompat newState) {
        adapter.updatePlaybackState(newState);
    }
}
