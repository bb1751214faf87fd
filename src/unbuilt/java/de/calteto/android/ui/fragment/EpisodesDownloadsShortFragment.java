/*
 * Shows a short, limited list of downloaded episodes that hides itself when there is nothing to
 * show. After a delay, onViewCreated calls loadData, which observes a single repository LiveData
 * kept in a field. Each resource goes through updateContent, which shows or hides the view, tells
 * the ControlsListener and submits the data to the adapter. The last non-empty result is kept in
 * lastResource and replayed when the view is recreated. Deletions wait as one pendingEpisode
 * behind an undo snackbar, and playback metadata and state are forwarded to the adapter.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import d.h.h.b;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;

import common.ui.utils.AppUtils;

import app.base.core.adapter.StationListAdapter;
import app.base.core.data.model.DownloadType;
import app.base.core.data.resource.Resource;
import app.base.core.inject.AppComponent;
import app.base.core.inject.ComponentProvider;
import app.base.core.prefs.PreferenceStore;
import app.base.core.repository.DataManager;
import app.base.core.ui.PlaybackControls;
import app.base.core.ui.fragment.BaseFragment;
import app.base.core.ui.listener.ControlsListener;
import app.base.core.ui.listener.EpisodeActionListener;

import r.a.a;

public class EpisodesDownloadsShortFragment extends BaseFragment
        implements PlaybackControls, EpisodeActionListener {

    public static final String TAG = EpisodesDownloadsShortFragment.class.getSimpleName();

    @BindView(R.id.shortListTitle)
    public TextView mListTitle;
    @BindView(R.id.recViewShortList)
    public RecyclerView mRecyclerView;
    @BindView(R.id.showAllFooter)
    public TextView mFooter;

    /**
     * Read from BUNDLE_KEY_LIMIT, where Bundle.getInt yields 0 if the key is absent, and passed to
     * getDownloadedEpisodes.
     */
    public int limit;
    /**
     * Starts empty, but readArguments sets it to null when the bundle lacks BUNDLE_KEY_TITLE.
     */
    public String title = "";

    public DataManager repository;
    /**
     * The episode whose deletion waits behind the undo snackbar; showDeleteSnackbar keeps at most
     * one.
     */
    public Episode pendingEpisode;
    /**
     * Set to null in onDestroyView, which is why the callbacks check it before use.
     */
    public StationListAdapter adapter;

    public ControlsListener listener;

    public LiveData<Resource<j_2<UiListItem>>> downloadsLiveData;

    /**
     * Set only for UPDATED resources with non-empty data, and replayed in onViewCreated so a
     * recreated view shows it before the delayed load runs.
     */
    public Resource<j_2<UiListItem>> lastResource;
    /**
     * A single shared observer that passes false, so a LOADING resource never reveals the view
     * through it.
     */
    public Observer<Resource<j_2<UiListItem>>> observer = resource -> {
        a.a(EpisodesDownloadsShortFragment.TAG).k("observe getDownloadedEpisodes -> [%s]", resource);
        updateContent(resource, false);
    };

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Keeps the instance, including lastResource, downloadsLiveData and title, across
        // configuration changes.
        setRetainInstance(true);
        final View v = inflater.inflate(R.layout.fragment_short_list, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        a.a(TAG).a("onDestroy() called");
        // With the listener cleared, notifyVisibilityChanged does nothing.
        listener = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        adapter = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFooter.setVisibility(View.GONE);

        // The adapter is built only when the fragment has an activity; otherwise it stays null.
        if (getActivity() != null) {
            final LinearLayoutManager layoutMgr = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutMgr);
            adapter = new StationListAdapter(requireContext(), null, null,
                    null, this,
                    null,
                    this, null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(adapter);
        }

        // Starts hidden, and the replayed or loaded data decides whether it appears.
        hideView();

        if (null != lastResource) {
            updateContent(lastResource, false);
        }

        mListTitle.setText(title);

        // Loading is posted after loadDelay, so loadData can run after the view is gone, which it
        // checks.
        requireView().postDelayed(this::loadData, loadDelay);
        prepareView();
        playbackViewModel.getCurrentMetadata()
                .observe(getViewLifecycleOwner(), this::onPlaybackUpdate);
    }

    public void notifyVisibilityChanged() {
        if (null != listener) {
            listener.onVisibilityChanged();
        }
    }

    public void hideView() {
        if (getView() == null) {
            return;
        }
        getView().setVisibility(View.GONE);

        notifyVisibilityChanged();
    }

    @Override
    public void onUserVisibilityChanged(final boolean isVisible) {
        // do nothing
    }

    @Override
    public boolean isContentVisible() {
        // Counts as visible only when a view exists and is VISIBLE; GONE and INVISIBLE both count
        // as hidden.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void inject(final ComponentProvider componentProvider) {
        // The provider must be an AppComponent, otherwise the cast throws ClassCastException.
        final AppComponent c = (AppComponent) componentProvider;
        this.playbackViewModel = c.playbackViewModelProvider.get();
        this.repository = c.dataManagerProvider.get();
    }

    @Override
    public void readArguments(@androidx.annotation.Nullable final Bundle arguments) {
        super.readArguments(arguments);

        if (null != arguments) {
            this.limit = arguments.getInt("BUNDLE_KEY_LIMIT");
            this.title = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public void setControlsListener(final ControlsListener listener) {
        this.listener = listener;
    }

    public final void loadData() {
        a.a(TAG).k("loadData");

        if (getView() == null) {
            return;
        }

        // A LiveData kept from an earlier view is reused after this owner's observers are removed.
        // Only the first call asks the repository, passing limit and DisplayType.LIST.
        if (downloadsLiveData != null) {
            downloadsLiveData.removeObservers(getViewLifecycleOwner());
        } else {
            downloadsLiveData = this.repository.episodeRepository.getDownloadedEpisodes(limit, DisplayType.LIST);
        }
        downloadsLiveData.observe(getViewLifecycleOwner(), observer);
    }

    public void updateContent(final Resource<j_2<UiListItem>> resource, final boolean reAttemptLoading) {

        // Four cases. LOADING with reAttemptLoading reveals and animates the view only if it is
        // not already visible. UPDATED with non-empty data shows the view and submits the list.
        // NOT_FOUND, or UPDATED with null or empty data, hides it. Anything else leaves the view
        // as it is.
        if (reAttemptLoading && resource.status == Resource.Status.LOADING) {
            if (getView() != null && getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
                notifyVisibilityChanged();
                AppUtils.animateIn(getView());
            }
        } else if (resource.status == Resource.Status.UPDATED && resource.data != null && !resource.data.isEmpty()) {
            if (getView() != null) {
                // Logged each time non-empty data arrives while a view exists.
                PreferenceStore.logModuleShown(getContext(), playableIdentifier, EpisodesDownloadsShortFragment.class.getSimpleName(), mediaId);
                getView().setVisibility(View.VISIBLE);
                notifyVisibilityChanged();
            }
            lastResource = resource;
            adapter.submitList(resource.data);
        } else if (resource.status == Resource.Status.NOT_FOUND
                || resource.status == Resource.Status.UPDATED) {
            // For example, UPDATED with an empty list fails the check above and lands here.
            hideView();
        }
    }

    public void onPlaybackUpdate(@Nullable final b mediaMetadata) {
        if (getView() != null && null != mediaMetadata) {
            if (null != adapter) {
                adapter.updateMetadata(mediaMetadata);
            }
        }
    }

    @Override
    public void refreshList() {
        if (null != adapter) {
            // Rebinds every row, covering changes the adapter cannot detect from its list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateUpdate(@Nullable final PlaybackStateCompat newState) {
        if (null != adapter) {
            adapter.updatePlaybackState(newState);
        }
    }

    @Override
    public void onEpisodeDeleted(final Episode episode) {
        // Deleting the confirmed episode also ends its pending state.
        this.repository.deleteEpisode(episode);
        this.pendingEpisode = null;
    }

    @Override
    public void showDeleteSnackbar(@NonNull final View.OnClickListener undoListener,
                                   @NonNull final Snackbar.Callback removalCallback,
                                   @NonNull final Episode episode) {
        if (null == getView()) {
            return;
        }

        if (this.pendingEpisode != null) { // a still pending deletion is carried out first
            this.repository.deleteEpisode(this.pendingEpisode);
            this.pendingEpisode =  null;
        }
        // The new episode becomes the only pending one.
        this.pendingEpisode = episode;

        final Snackbar snackbar = Snackbar.make(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.undo), v -> {
            // Reference comparison, so undoing an older snackbar after a newer deletion began
            // leaves the newer pending episode in place; undoListener runs in both cases.
            if (this.pendingEpisode == episode) {
                this.pendingEpisode = null;
            }
            undoListener.onClick(v);
        });
        // The caller supplies the removal callback, so what happens when the snackbar closes is
        // decided outside this class.
        snackbar.addCallback(removalCallback);
        snackbar.show();
    }

    @Override
    public void onDownloadRequested(@NonNull final Episode episode) {
        // The download is requested whether or not a downloadHandler exists. The handler's boolean
        // result is only passed to the log, together with DownloadType.MANUAL.
        this.repository.downloadEpisode(episode, requireContext());

        if (downloadHandler != null) {
            final boolean state = downloadHandler.handleDownload(true, playableIdentifier);
            PreferenceStore.logDownload(getContext(), playableIdentifier,
                    EpisodesDownloadsShortFragment.class.getSimpleName(),
                    episode.getId(), state,
                    DownloadType.MANUAL, true);
        }
    }

    @Override
    public void onMediaIdentifierChanged(@NonNull final MediaIdentifier mediaId) {
        if (adapter != null) {
            // Set before loadEpisodes so the reload uses the new identifier.
            adapter.mediaIdentifier = mediaId;
            String title = getString(R.string.your_downloads);
            loadEpisodes(adapter.getItemsOfType(Episode.class), mediaId, title);
        }
    }
}
