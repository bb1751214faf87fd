/*
 * Shows the list of downloaded episodes, fed by a LiveData that onViewCreated takes from the view
 * model's repository for DisplayType.DOWNLOAD_LIST and observes, next to media updates, through
 * observers that receive this fragment. loadEpisodes and removeEpisodes keep the local
 * downloadedEpisodes list in step and then call updateDownloadFilter on the repository, with false
 * and true respectively. A delete first shows a snackbar whose undo listener and
 * DeleteSnackbarCallback get this fragment, and the callback also gets the episode ids.
 * createActionModule builds the argument bundle for the action module with two navigation buttons.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.appbase.R;
import de.calteto.android.appbase.ui.playback.PlaybackHelper;
import de.calteto.android.data.model.Resource;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.data.config.FeatureConfig;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k.f.a.d.f.o.g_2;

/**
 * Fragment that shows the downloaded episodes
 */
public class EpisodesDownloadsFullListFragment extends BaseEpisodesFullListFragment {
    public static final String TAG = EpisodesDownloadsFullListFragment.class.getSimpleName();

    /**
     * Filled from the adapter's episodes in loadEpisodes, once per episode, and emptied completely
     * in removeEpisodes.
     */
    public final List<Episode> downloadedEpisodes = new ArrayList<>();
    /**
     * Kept as a field so a later onViewCreated can detach observers from the previous LiveData
     * before replacing it.
     */
    public LiveData<Resource<j.v.j_2<UiListItem>>> pagedEpisodes;


    @Override
    public ActionModuleFragment createActionModule() {
        // Navigation arguments of the first button
        Bundle itemArgs = new Bundle();
        // Goes with button 1 through ACTION_NAV_BUNDLE1 and always asks for initial tab 1.
        itemArgs.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        // Navigation arguments of the second button
        Bundle destinationDiscover = new Bundle();
        // Goes with button 2, the search button, and asks for tab 2 when discover is enabled,
        // otherwise tab 3.
        destinationDiscover.putInt(
                "BUNDLE_KEY_INITIAL_TAB",
                FeatureConfig.isDiscoverEnabled() ? 2 : 3
        );

        if (TextUtils.isEmpty("ActionModuleEpisodeDownloadsFull")) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }

        Bundle actionArgs = new Bundle();
        actionArgs.putString("ACTION_ID", "ActionModuleEpisodeDownloadsFull");
        actionArgs.putString("ACTION_TEXT", getString(R.string.podcasts_downloads_action_module_text));
        actionArgs.putString("ACTION_TEXT_SECONDARY", getString(R.string.podcasts_downloads_action_module_info));
        actionArgs.putString("ACTION_BUTTON1_TEXT", getString(R.string.word_discover));
        actionArgs.putString("ACTION_BUTTON2_TEXT", getString(R.string.word_search_verb));
        // Destination and item of button 1 follow the same discover flag, so both point at the
        // discover host or both at the podcast host.
        actionArgs.putInt("ACTION_BUTTON1_DESTINATION",
                FeatureConfig.isDiscoverEnabled() ? R.id.podcast_discover_host_fragment : R.id.podcast_host_fragment);
        actionArgs.putInt("ACTION_BUTTON2_DESTINATION", R.id.search_host_fragment);
        actionArgs.putInt("ACTION_BUTTON1_ITEM",
                FeatureConfig.isDiscoverEnabled() ? R.id.discoverHostItem : R.id.podcastHostItem);
        actionArgs.putInt("ACTION_BUTTON2_ITEM", R.id.searchHostItem);
        actionArgs.putBundle("ACTION_NAV_BUNDLE1", itemArgs);
        actionArgs.putBundle("ACTION_NAV_BUNDLE2", destinationDiscover);
        actionArgs.putInt("ACTION_ICON", R.drawable.ic_downloaded_true_24dp);

        // The whole configuration travels in this one bundle; the module gets nothing else from
        // this fragment.
        return ActionModuleFragment.newInstance(actionArgs);
    }

    @Override
    public void setTitleToDownloads() {
        setScreenTitle(getString(R.string.your_downloads));
    }

    @Override
    public void loadEpisodes(List<String> episodeIds) {
        // Add to local list here first; a shown episode replaces its earlier copy
        final List<Episode> shown = adapter.getItemsOfType(Episode.class);
        final List<String> shownIds = new ArrayList<>();
        for (final Episode episode : shown) {
            shownIds.add(episode.getId());
        }
        final Iterator<Episode> iterator = downloadedEpisodes.iterator();
        while (iterator.hasNext()) {
            if (shownIds.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
        downloadedEpisodes.addAll(shown);

        // The ids passed in reach the repository unchanged; they are not checked against the shown
        // episodes.
        viewModel.repository.updateDownloadFilter(episodeIds, false);
    }

    /**
     * Called with the ids to hide; the local list is emptied in full, not only for those ids.
     */
    public void removeEpisodes(List<String> episodeIds) {
        // Remove episodes from local list first
        downloadedEpisodes.clear();

        viewModel.repository.updateDownloadFilter(episodeIds, true);
    }

    @Override
    public void showDeleteSnackbar(List<String> episodeIds) {
        final View v = getView();

        // Without a view nothing happens, so neither flag changes and no callback is registered.
        if (v != null) {
            isDeletePending = true;

            // Show snackbar
            Snackbar snackbar = g_2.G0(
                    v,
                    getString(R.string.episodes_downloads_snackbar_delete),
                    Snackbar.LENGTH_LONG);
            snackbar.setAction(getString(R.string.undo), new UndoDeleteClickListener(this));
            isSnackbarShown = true;
            // The callback receives the ids, so the repository work for them is left to the
            // callback or to undo.
            snackbar.a(new DeleteSnackbarCallback(this, episodeIds));
            snackbar.p();
        }
    }

    @Override
    public void showEpisodesList(MediaIdentifier mediaIdentifier) {
        // With no adapter the identifier is not stored and playback does not start.
        if (adapter != null) {
            adapter.selectedMediaIdentifier = mediaIdentifier;
            // The full set of episodes in the adapter is handed to playback, not only the selected
            // one, titled with the downloads title string.
            PlaybackHelper.playEpisodes(getActivity(), adapter.getItemsOfType(Episode.class), mediaIdentifier, getString(R.string.episodes_downloads_title), this);
        }
    }

    @Override
    public void updateEpisodeCount(int count) {
        // count is passed twice, once to pick the plural form and once as the format argument, so
        // 1 gives the singular text with "1".
        setCountText(getResources().getQuantityString(R.plurals.quantity_episodes_numbered, count, count));

        if (headerActionView != null) {
            headerActionView.setVisibility(View.VISIBLE);
            // Each call makes the header visible and sets a fresh listener, replacing the previous
            // one.
            headerActionView.setOnClickListener(new HeaderActionClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setScreenTitle(getString(R.string.your_downloads));

        if (pagedEpisodes != null) {
            // Removes only the observers tied to the current view lifecycle owner, so they do not
            // pile up on the old LiveData.
            pagedEpisodes.removeObservers(getViewLifecycleOwner());
        }
        pagedEpisodes = viewModel.repository.getItemsByDisplayType(DisplayType.DOWNLOAD_LIST);
        pagedEpisodes.observe(getViewLifecycleOwner(), new DownloadListObserver(this));

        mediaViewModel.getMediaUpdates().observe(getViewLifecycleOwner(), new MediaUpdatesObserver(this));
    }
}
