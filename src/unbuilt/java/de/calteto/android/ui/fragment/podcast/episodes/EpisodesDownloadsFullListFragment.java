/*
 * Shows every downloaded episode in a selectable full-screen list with multi-select deletion.
 * onViewCreated redraws episodes kept from before, then observes the repository's
 * downloaded-episodes query (up to 100, page 0) and routes successful results to updateEpisodes or
 * the empty screen. Deleting a selection first shows an undo snackbar. The repository deletions in
 * deleteEpisodesById run only when that snackbar is dismissed in any way other than undo.
 * Selection titles and the empty-state action module are built from string and plural resources.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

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

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;

import app.common.core.domain.model.PodcastEpisode;
import app.common.core.domain.state.Resource;
import app.common.core.domain.util.ResourceUtils;
import app.common.core.ui.fragment.ActionModule;
import app.common.core.ui.fragment.SelectableListFragment;

import java.util.List;

public class EpisodesDownloadsFullListFragment extends SelectableListFragment {

    public static final String TAG = EpisodesDownloadsFullListFragment.class.getSimpleName();

    /**
     * Last list drawn, kept by the retained instance; deletion by id and search filtering both
     * read from it.
     */
    public List<PodcastEpisode> downloadedEpisodes;

    public LiveData<Resource<List<PodcastEpisode>>> episodesLiveData;


    @Override
    public void setDownloadsTitle() {
        setTitle(getString(R.string.your_downloads));
    }

    @Override
    public void updateSelectionTitle() {
        // With no selection the title is the edit label. Otherwise the count is given twice to the
        // plural resource, once to pick the form and once as its format argument, so 3 picks the
        // form for 3 and shows 3.
        int selectionSize = adapter.getSelectedItems().size();
        String title;

        if (selectionSize == 0) {
            title = getString(R.string.edit);
        } else {
            title = getResources().getQuantityString(R.plurals.quantity_items_selected, selectionSize, selectionSize);
        }

        setSelectionTitle(title);

        if (getActivity() != null) {
            // Rebuilds the options menu so it matches the new selection.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public ActionModule createEmptyActionModule() {
        // Packs everything the empty-state module shows into one bundle: texts, two buttons
        // leading to the podcast and search destinations, a nav bundle for each with initial tab 1
        // and 3 respectively, and an icon.
        Bundle navBundle1 = new Bundle();
        navBundle1.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        Bundle navBundle2 = new Bundle();
        navBundle2.putInt("BUNDLE_KEY_INITIAL_TAB", 3);
        String trackingId = "EMPTY_DOWNLOAD_EPISODE";

        if (TextUtils.isEmpty(trackingId)) {
            throw new IllegalArgumentException("An ActionModule must be identifiable for tracking");
        }

        String title = getString(R.string.podcasts_downloads_action_module_text);
        String info = getString(R.string.podcasts_downloads_action_module_info);
        String button1 = getString(R.string.word_discover);
        String button2 = getString(R.string.word_search_verb);


        Bundle arguments = new Bundle();
        arguments.putString("ACTION_ID", trackingId);
        arguments.putString("ACTION_TEXT", title);
        arguments.putString("ACTION_TEXT_SECONDARY", info);
        arguments.putString("ACTION_BUTTON1_TEXT", button1);
        arguments.putString("ACTION_BUTTON2_TEXT", button2);
        arguments.putInt("ACTION_BUTTON1_DESTINATION", R.id.podcastFragment);
        arguments.putInt("ACTION_BUTTON2_DESTINATION", R.id.searchFragment);
        arguments.putBundle("ACTION_NAV_BUNDLE1", navBundle1);
        arguments.putBundle("ACTION_NAV_BUNDLE2", navBundle2);
        arguments.putInt("ACTION_ICON", R.drawable.ic_downloaded_true_24dp);

        return ActionModule.newInstance(arguments);
    }

    @Override
    public void onEpisodesDelete(List<String> episodeIds) {
        if (getView() != null) {
            finishSelection();

            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.undo), view-> {
                        reloadEpisodes();
                        restoreEpisodes();
                    });
            snackbar.a(new Snackbar.b() {
                @Override
                public void a(Object transientBar, int event) {
                    // event 1: dismissed through the undo action
                    if (event != 1) {
                        // Every event value except 1 leads here. The reload comes before
                        // deleteEpisodesById, which looks the ids up in downloadedEpisodes.
                        reloadEpisodes();
                        deleteEpisodesById(episodeIds);
                    }
                }
            });
            snackbar.j();
        }

    }

    @Override
    public void updateSelectionCount(int selectionCount) {
        // Hands a numbered plural title and the edit label to setSelectionTitles. The edit
        // button's click listener is replaced on each call, never added twice.
        String selectionTitle = getResources().getQuantityString(R.plurals.quantity_episodes_numbered, selectionCount, selectionCount);
        String defaultTitle = getString(R.string.edit);
        setSelectionTitles(selectionTitle, defaultTitle);
        editButton.setOnClickListener(view-> {
            enterSelectionMode();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu that updateSelectionTitle invalidates.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_full_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new view starts outside selection mode even though the retained instance may still
        // carry isSelecting from before.
        isSelecting = false;
        setDownloadsTitle();

        // Episodes kept by the retained instance are drawn at once, before the query answers.
        if (downloadedEpisodes != null) {
            setEpisodes(downloadedEpisodes);
        }

        // Drops observers from an earlier view; a fresh query is then built each time the view is
        // created.
        if (episodesLiveData != null) {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }

        episodesLiveData = presenter.getDownloadedEpisodes(100, 0,
                DisplayType.DOWNLOAD_LIST);
        episodesLiveData.observe(getViewLifecycleOwner(), episodeResource -> {
            s.a.a.a(TAG).d("observe getDownloadedEpisodesForPodcast -> [%s]", episodeResource);

            if (ResourceUtils.isSuccessful(episodeResource)) {

                List<PodcastEpisode> newEpisodes = episodeResource.data;

                // A result replaces the list when nothing is held, the held list is empty, or
                // shouldReplaceEpisodes accepts the new data for its status; otherwise it is
                // ignored.
                if (downloadedEpisodes == null || downloadedEpisodes.isEmpty() ||
                        shouldReplaceEpisodes(newEpisodes, episodeResource.status, false)) {
                    List<PodcastEpisode> oldEpisodes = downloadedEpisodes;

                    downloadedEpisodes = newEpisodes;
                    if (newEpisodes.isEmpty()) {
                        showEmptyScreen();
                    } else {
                        updateEpisodes(oldEpisodes, newEpisodes);
                    }
                }

            } else {
                // An unsuccessful result shows the empty screen only when the adapter has no rows,
                // so an error does not wipe a list already on screen.
                if (adapter.getItemCount() == 0) {
                    showEmptyScreen();
                }
            }
        });

        initViews();
    }

    /**
     * Same update as the observer's success branch but unconditional; the list must not be null,
     * since isEmpty is called on it.
     */
    public final void setEpisodes(List<PodcastEpisode> episodes) {
        List<PodcastEpisode> oldEpisodes = downloadedEpisodes;
        downloadedEpisodes = episodes;
        if (episodes.isEmpty()) {
            showEmptyScreen();
        } else {
            updateEpisodes(oldEpisodes, episodes);
        }
    }

    @Override
    public void deleteEpisodesById(List<String> episodeIds) {
        // Matches ids against the held list only, so ids not in it are skipped; each episode costs
        // one List.contains scan over episodeIds.
        if (downloadedEpisodes != null) {
            for (PodcastEpisode episode : downloadedEpisodes) {
                if (episodeIds.contains(episode.id)) {
                    presenter.deleteEpisode(episode);
                }
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackStateCompat playbackState, @NonNull String mediaId) {
        adapter.updatePlaybackState(playbackState, mediaId);
    }

    @Override
    public void onSearchQueryChanged(@Nullable String query) {
        List<PodcastEpisode> episodes = downloadedEpisodes;
        // An empty or missing list skips filtering entirely; the title is fixed to the downloads
        // string.
        if (episodes != null && !episodes.isEmpty()) {
            if (adapter != null) adapter.searchQuery = query;
            String title = getString(R.string.episodes_downloads_title);
            filterEpisodes(downloadedEpisodes, query, title);
        }
    }
}
