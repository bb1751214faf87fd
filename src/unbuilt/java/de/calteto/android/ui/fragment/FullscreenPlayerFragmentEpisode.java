/*
 * Drives the fullscreen player for podcast episodes, adding a seek bar with elapsed and remaining
 * time, skip buttons, a speed button that cycles through fixed values, and a download toggle to
 * the shared fullscreen player. Position and duration come from repository LiveData observed in
 * onViewCreated and are kept in positionMillis and durationMillis. updateSeekbar turns them into a
 * 0–100 percentage, unless the user is dragging, which seekBarListener signals through the
 * tracking flag. On item selection or refresh, observeEpisode swaps the observed episode stream,
 * and onEpisodeChanged keeps currentEpisode and the download button in step while ignoring data
 * for other items.
 */
package de.calteto.android.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;

import butterknife.BindView;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.EpisodeUserState;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.ui.views.DownloadButton;

import common.util.app.AppUtils;

import core.base.app.data.common.Resource;
import core.base.app.data.download.DownloadTrigger;
import core.base.app.data.util.TimeUtils;
import core.base.app.format.DurationFormatter;
import core.base.app.inject.AppComponent;
import core.base.app.inject.ComponentProvider;
import core.base.app.playback.PlaybackUtils;
import core.base.app.tracking.TrackingHelper;
import core.base.app.tracking.TrackingScreen;
import core.base.app.ui.PlaybackActivity;
import core.base.app.ui.components.DownloadSnackbarCallback;
import core.base.app.ui.components.PlaybackSpeedObserver;

import timber.log.Timber;

import java.util.Objects;

public class FullscreenPlayerFragmentEpisode extends FullscreenPlayerFragment {

    public static final String TAG = FullscreenPlayerFragmentEpisode.class.getSimpleName();

    @Override
    public void onDataRefresh() {
        // Both title views are bound and cleared together by the base binding, so checking one of
        // them covers the case where the views are already unbound.
        if (mPlayableTitle != null) {
            mPlayableTitle.setText("");
            mNowPlaying.setText("");
        }
    }

    /**
     * Kept so its observers can be removed before switching to another item and in onDestroyView.
     */
    public LiveData<Resource<Episode>> episodeLiveData;

    /**
     * Null until a matching UPDATED or CACHED resource arrives; the download actions and
     * getScreenName read it.
     */
    public Episode currentEpisode;

    /**
     * Both are fed by repository updates for the current item. A durationMillis of 0 means
     * unknown, and updateSeekbar then shows progress 0.
     */
    public long positionMillis;
    public long durationMillis;

    /**
     * Written only through setPlaybackSpeedText; speedBtnClicked advances from this value.
     */
    public float playbackSpeed;

    /**
     * True while the user holds the thumb, so updateSeekbar leaves the bar where the finger put
     * it.
     */
    public boolean tracking = false;

    /**
     * Maps the bar's 0–100 progress onto the active queue item's duration; attached in
     * setupBackgroundSwitcher.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls from updateSeekbar also land here with fromUser
            // false, and are skipped so the labels are not rewritten twice.
            if (fromUser) {
                MediaSessionCompat.QueueItem queue = getActiveQueueItem();

                if (queue != null) {
                    //from 0 to 100
                    long duration = MediaDescriptionCompatExt.getDurationMillis(queue.getDescription());
                    // Example: duration 90000 ms and progress 25 give 900 * 25 = 22500 ms elapsed.
                    // The remaining time is formatted at the current speed.
                    long start = (duration / 100) * progress;
                    mSeekbarProgressText.setText(TimeUtils.format(start));
                    mSeekbarTimeLeftoverText.setText(DurationFormatter.formatTimeLeftover(duration, start, playbackSpeed));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before seeking so the next position update can move the thumb again.
            tracking = false;

            MediaSessionCompat.QueueItem queueItem = getActiveQueueItem();

            if (queueItem != null) {
                //from 0 to 100
                long duration = MediaDescriptionCompatExt.getDurationMillis(queueItem.getDescription());
                long newPosition = (duration / 100) * seekBar.getProgress();
                // The seek is sent once on release, not for every drag step; the host activity
                // must be a PlaybackActivity for the cast.
                PlaybackUtils.seekTo((PlaybackActivity) requireActivity(), newPosition);
            }
        }
    };

    @BindView(R.id.skip_backward)
    public TextView mButtonSeekBackward;
    @BindView(R.id.skip_forward)
    public TextView mButtonSeekForward;
    @BindView(R.id.speedBtn)
    public TextView mSpeedBtn;
    @BindView(R.id.tvProgress1)
    public TextView mSeekbarProgressText;
    @BindView(R.id.tvProgress2)
    public TextView mSeekbarTimeLeftoverText;
    @BindView(R.id.fullscreen_episode_button_container)
    public ViewGroup mContainerDownloadAndPlaylist;
    @BindView(R.id.fullscreen_download)
    public DownloadButton mDownloadButton;

    @OnClick(R.id.speedBtn)
    void speedBtnClicked() {
        // Returns without a change when there is no activity or no current item, so nothing is
        // stored or sent.
        if (getActivity() == null) {
            return;
        }

        final MediaIdentifier mediaItem = getCurrentMediaIdentifier();

        if (mediaItem == null) {
            return;
        }

        final TypedArray typedValueArray;

        // The controller's detailed-speed setting chooses which resource array holds the cycle.
        if (playbackController.isDetailedSpeedEnabled()) {
            typedValueArray = getResources().obtainTypedArray(R.array.playback_speed_values_detailed);
        } else {
            typedValueArray = getResources().obtainTypedArray(R.array.playback_speed_values);
        }

        float playbackSpeed = this.playbackSpeed;

        int currentSpeedIndex = 0;

        boolean continueMatching = true;

        // Linear search for an exact float match, reading 1 for entries that have no float value.
        // Example with the array [1.0, 1.5, 2.0] and a current speed of 1.5: the loop stops at
        // index 1.
        while (continueMatching && currentSpeedIndex < typedValueArray.length()) {
            if (Float.compare(typedValueArray.getFloat(currentSpeedIndex, 1), playbackSpeed) == 0) {
                continueMatching = false;
            } else {
                currentSpeedIndex++;
            }
        }

        // With no match, for example a current speed of 1.25 in the array above, the speed stays
        // 1.25 but is still stored and sent below.
        if (continueMatching) {
            //loop got to the end without match
            Timber.tag(TAG)
                  .m("No successive speed value found, remaining at current [%s]", playbackSpeed);
        } else {
            // Steps to the next entry, and from the last entry wraps to index 0: in the example,
            // 1.5 goes to 2.0 and 2.0 goes back to 1.0.
            if (currentSpeedIndex < typedValueArray.length() - 1) {
                playbackSpeed = typedValueArray.getFloat(currentSpeedIndex + 1, 1);
            } else {
                playbackSpeed = typedValueArray.getFloat(0, 1);
            }
        }

        Timber.tag(TAG)
              .a("advanceSpeedValue: from [%s] to [%s]", this.playbackSpeed, playbackSpeed);

        setPlaybackSpeedText(playbackSpeed);

        // The speed is stored per item id, so each episode keeps its own speed.
        mediaRepository.playbackSpeedRepository.setPlaybackSpeed(mediaItem.id, playbackSpeed);

        PlaybackUtils.setPlaybackSpeed((PlaybackActivity) requireActivity(), playbackSpeed);

        // Recycled only after the last getFloat read, because the array must not be used after
        // recycle.
        typedValueArray.recycle();
    }

    @Override
    public void injectDependencies(ComponentProvider componentProvider) {
        // The base class injects first. The provider must be an AppComponent, or the cast throws a
        // ClassCastException.
        super.injectDependencies(componentProvider);
        AppComponent appComponent = (AppComponent) componentProvider;
        mediaRepository = appComponent.mediaRepositoryProvider.get();
        playbackController = appComponent.playbackControllerProvider.get();
        mediaController = appComponent.mediaControllerProvider.get();
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.EPISODE;
    }

    @Override
    public String getScreenName() {
        // The title click in the base binding uses this parent id as the podcast to open, and a
        // null value there cancels the navigation.
        return (currentEpisode != null) ? currentEpisode.getParentId() : null;
    }

    @Override
    public void setupBackgroundSwitcher() {
        super.setupBackgroundSwitcher();

        // Episodes hide the more and favorite controls and show the download container and both
        // time labels instead.
        mButtonMore.setVisibility(View.GONE);
        mFavoriteButton.setVisibility(View.GONE);
        mContainerDownloadAndPlaylist.setVisibility(View.VISIBLE);

        mSeekbarProgressText.setVisibility(View.VISIBLE);
        mSeekbarTimeLeftoverText.setVisibility(View.VISIBLE);

        // The seek bar spans the full width, with the grid_8dp margin on both sides and a separate
        // top margin. Its vertical padding uses the thumb_half dimension, so the thumb has room
        // above and below the track.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.grid_8dp);
        params.setMargins(margin,
                          getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_margin_top),
                          margin,
                          0);

        mDurationProgressbar.setVisibility(View.VISIBLE);
        mDurationProgressbar.setLayoutParams(params);
        margin = getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_padding);
        mDurationProgressbar.setPadding(margin,
                                        getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_thumb_half),
                                        margin,
                                        getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_thumb_half));

        // Attached here so user drags go through the percentage-to-milliseconds mapping above.
        mDurationProgressbar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onNewItemSelected(@Nullable MediaDescriptionCompat mediaItem) {
        super.onNewItemSelected(mediaItem);

        MediaIdentifier mediaIdentifier = MediaDescriptionCompatExt.getMediaIdentifier(mediaItem);
        observeEpisode(mediaIdentifier);

        // A null item resets the duration to 0, which keeps the bar at 0 until a positive duration
        // update arrives.
        durationMillis = mediaItem == null ? 0 : MediaDescriptionCompatExt.getDurationMillis(mediaItem);

        //observe the stored playback speed of this item
        if (mediaIdentifier != null) {
            LiveData<Float> playbackSpeedLive = mediaRepository.playbackSpeedRepository.getPlaybackSpeed(mediaIdentifier);

            // observeForever is not bound to the view lifecycle, unlike the episode and position
            // observers, and a new observer is registered on each call.
            playbackSpeedLive.observeForever(new PlaybackSpeedObserver(FullscreenPlayerFragmentEpisode.this,
                                                                          playbackSpeedLive,
                                                                          mediaIdentifier));
        }
    }

    @Override
    public void refreshFullscreenView2() {
        super.refreshFullscreenView2();

        // Stops when there is no view, because the bound views and the view lifecycle owner used
        // below need it.
        if (getView() == null) {
            return;
        }

        //change the observed episode
        observeEpisode(getCurrentMediaIdentifier());

        // get initial duration of current item only; progress is tracked by the position updates
        MediaSessionCompat.QueueItem queueItem = getActiveQueueItem();

        if (queueItem == null) {
            // With no active queue item or description, the duration is reset to 0, and the
            // position updates cannot move the bar until a duration arrives.
            this.durationMillis = 0;
        } else {
            MediaDescriptionCompat desc = queueItem.getDescription();
            this.durationMillis = desc == null ? 0 : MediaDescriptionCompatExt.getDurationMillis(desc);
        }

        final MediaIdentifier mediaIdentifier = getCurrentMediaIdentifier();

        //observe the stored playback speed of this item
        if (mediaIdentifier != null) {
            LiveData<Float> playbackSpeedLive = mediaRepository.playbackSpeedRepository.getPlaybackSpeed(mediaIdentifier);

            playbackSpeedLive.observeForever(new PlaybackSpeedObserver(this,
                                                                          playbackSpeedLive,
                                                                          mediaIdentifier));
        }

        //text adjustment of the seek buttons based on the stored skip seconds
        if (playbackController != null) {
            // Both skip buttons show the same number; for example, a stored value of 30 puts "30"
            // on each.
            String skipSecondsText = String.valueOf(playbackController.getSkipSeconds());
            mButtonSeekBackward.setText(skipSecondsText);
            mButtonSeekForward.setText(skipSecondsText);
        }
    }

    @Override
    public void updateMediaElements2(@NonNull MediaDescriptionCompat description) {
        super.updateMediaElements2(description);

        // The seek bar is redrawn after a media change so it reflects the new item's stored
        // position and duration.
        updateSeekbar();
    }

    @Override
    public void updatePlayElements2() {
        super.updatePlayElements2();

        // The seek bar is redrawn after a play-state change as well.
        updateSeekbar();
    }

    //region misc ui interaction

    public final void setPlaybackSpeedText(float speed) {
        // Fractional speeds use the comma string: 1.5 % 1 = 0.5, which is not 0. Whole speeds such
        // as 2.0 give 0 and use the plain playback_speed string.
        playbackSpeed = speed;

        if (Float.compare(playbackSpeed % 1, 0) != 0) {
            mSpeedBtn.setText(getString(R.string.playback_speed_comma, playbackSpeed));
        } else {
            mSpeedBtn.setText(getString(R.string.playback_speed, playbackSpeed));
        }
    }

    //endregion

    //region quasi player related code

    //region live data

    public void onEpisodeChanged(@NonNull final Resource<Episode> episodeResource) {
        Timber.tag(TAG).k("observe getEpisodeById -> [%s]", episodeResource);
        // Resources with any other status are dropped; for these two statuses, data must be
        // non-null, or requireNonNull below throws.
        if (episodeResource.status != Resource.Status.UPDATED && episodeResource.status != Resource.Status.CACHED) {
            return;
        }

        final MediaDescriptionCompat currentPlayingItem = this.currentMediaDescription;

        MediaIdentifier identifier = null;

        if (currentPlayingItem != null) {
            identifier = MediaDescriptionCompatExt.getMediaIdentifier(currentPlayingItem);
        }

        // Updates are dropped when nothing is playing or when the resource's id differs from the
        // playing item's id, since the LiveData can still deliver data for a previously observed
        // item.
        if (identifier == null ||
                !Objects.equals(Objects.requireNonNull(episodeResource.data).getId(), identifier.id)) {
            //ignore updates that belong to another item
            return;
        }

        //only in case the local one does not match the remote one do we actually need an update
        Episode newEpisode = episodeResource.data;
        // The views are redrawn only when the identifier, title, download progress or
        // download-requested flag changed; other field changes keep the old currentEpisode.
        if (currentEpisode == null ||
                !currentEpisode.getIdentifier().equals(newEpisode.getIdentifier()) ||
                !Objects.equals(currentEpisode.getTitle(), newEpisode.getTitle()) ||
                currentEpisode.getUserState().getDownloadProgress() != newEpisode.getUserState().getDownloadProgress() ||
                currentEpisode.getUserState().isDownloadRequested() != newEpisode.getUserState().isDownloadRequested()) {
            currentEpisode = Objects.requireNonNull(episodeResource.data);
            // An empty episode title falls back to the parent title.
            mNowPlaying.setText(!TextUtils.isEmpty(currentEpisode.getTitle()) ?
                                        currentEpisode.getTitle() : currentEpisode.getParentTitle());

            // The download button is touched only when applyEpisodeState returns true. If no
            // download is requested, it resets; if progress is 40, it shows 40; at 100 or more, it
            // shows the finished state.
            if (applyEpisodeState(currentEpisode, episodeResource.status, false)) {
                EpisodeUserState episodeUserState = currentEpisode.getUserState();

                if (!episodeUserState.isDownloadRequested()) {
                    mDownloadButton.reset();
                } else {
                    if (episodeUserState.getDownloadProgress() < 100) {
                        mDownloadButton.setDownloadProgress(episodeUserState.getDownloadProgress(),
                                                            false);
                    } else {
                        mDownloadButton.setFinishedState(false);

                    }
                }
            }
        }
    }

    //endregion

    //region misc ui interaction

    @SuppressWarnings("WeakerAccess")
    public void undoDownloadRemoval(int previousProgress, View view) {
        // Restores the progress that was captured before the button was reset, then lets the base
        // class refresh the download views.
        mDownloadButton.setDownloadProgress(previousProgress, true);
        refreshDownloadViews();
    }

    @OnClick(R.id.fullscreen_download)
    void downloadClicked() {
        DownloadTrigger trigger = DownloadTrigger.MANUAL;
        TrackingScreen screen = TrackingScreen.FULL_SCREEN_PLAYER;

        // states 20 and 11 of the download button mean the episode is downloading or downloaded
        if (mDownloadButton.getCurrentState() != 20 && mDownloadButton.getCurrentState() != 11) {
            Timber.tag(TAG).k("downloadEpisode() with mCurrentEpisode = [%s]", currentEpisode);
            if (currentEpisode != null) {
                mediaController.downloadEpisode(currentEpisode, requireContext());
                // The recorder's result is forwarded as the recorded flag of the tracking call;
                // true marks a download and false marks a removal.
                boolean recorded = downloadEventRecorder.recordDownloadEvent(true, screen.trackingName);
                TrackingHelper.trackDownload(getContext(), screen.trackingName,
                        FullscreenPlayerFragmentEpisode.class.getSimpleName(), currentEpisode.getId(), recorded,
                        trigger, true);
            }
        } else {
            Timber.tag(TAG).k("removeDownloadEpisode() with mCurrentEpisode = [%s]", currentEpisode);
            if (currentEpisode != null) {
                // The pending flag is set and the button is reset immediately, before the snackbar
                // appears, so the UI shows the removal at once while undo can still restore it.
                downloadRemovalPending = true;
                int progress = mDownloadButton.getProgress();
                mDownloadButton.reset();
                if (getView() != null) {
                    Snackbar snackbar = Snackbar.make(getView(),
                            getString(R.string.episodes_downloads_snackbar_delete), 0);
                    // The progress captured above is handed to undo, so the button goes back to
                    // the level it showed before the reset.
                    snackbar.setAction(getString(R.string.undo), v -> undoDownloadRemoval(progress, v));
                    snackbar.a(new DownloadSnackbarCallback(this));
                    snackbar.n();
                }
                boolean recorded = downloadEventRecorder.recordDownloadEvent(false, screen.trackingName);
                TrackingHelper.trackDownload(getContext(), screen.trackingName,
                        FullscreenPlayerFragmentEpisode.class.getSimpleName(), currentEpisode.getId(), recorded,
                        trigger, false);
            }
        }
    }

    //endregion

    //region internals

    public final void observeEpisode(@Nullable MediaIdentifier mediaIdentifier) {
        // getViewLifecycleOwner needs a view, so nothing is observed without one.
        if (getView() == null) {
            return;
        }

        //first remove current selection
        if (episodeLiveData != null) {
            // removeObservers with the view owner detaches every observer it registered on the old
            // stream, so only one episode feeds onEpisodeChanged.
            episodeLiveData.removeObservers(getViewLifecycleOwner());
        }

        // A null identifier leaves no episode observed, while the old LiveData reference is kept.
        if (mediaIdentifier == null) {
            return;
        }

        episodeLiveData = mediaController.getEpisodeById(mediaIdentifier.id);

        // The observation is tied to the view lifecycle owner, so it ends when the view is
        // destroyed.
        episodeLiveData.observe(getViewLifecycleOwner(), this::onEpisodeChanged);
    }

    public final void updateSeekbar() {
        if (tracking) {
            /*
             * the tracking should be true basically while the user is dragging the thumb
             * and the code block below will set the value to where the thumb position is in that case
             * we only want the code executed after the user stopped tracking, i.e. tracking
             * has been set to false
             */
            return;
        }

        MediaIdentifier mediaIdentifier = getCurrentMediaIdentifier();

        // Only episode items drive this seek bar.
        if (mediaIdentifier != null && mediaIdentifier.type == MediaType.EPISODE) {
            int progress;

            // Prevents division by zero while the duration is unknown or not yet positive.
            if (durationMillis <= 0) {
                progress = 0;
            } else {
                // Example: position 45000 and duration 180000 give 0.25 * 100 = 25. The int cast
                // truncates, so 99.9 becomes 99.
                double doubleProgress = ((double) positionMillis / durationMillis) * 100;

                progress = (int) doubleProgress;
            }

            Timber.tag(TAG)
                  .k("updateSeekbar() with positionMillis = [%d], durationMillis = [%d] -> progress [%d]",
                     positionMillis,
                     durationMillis,
                     progress);

            // Large screens use the animated setProgress overload.
            if (AppUtils.isLargeScreen()) {
                mDurationProgressbar.setProgress(progress, true);
            } else {
                mDurationProgressbar.setProgress(progress);
            }

            // The labels use the same position and duration as the bar, so all three stay
            // consistent.
            mSeekbarProgressText.setText(TimeUtils.format(positionMillis));
            mSeekbarTimeLeftoverText.setText(DurationFormatter.formatTimeLeftover(durationMillis, positionMillis, playbackSpeed));
        }
    }

    @Override
    public void updatePlayPauseButton(boolean playing) {
        // The button field is null after unbind, so late play-state callbacks are ignored.
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setPlaying(playing);
        }
    }

    //endregion

    //endregion

    //region lifecycle

    @Override
    public void onDestroyView() {
        // The episode observers are removed while the view lifecycle owner is still available,
        // before the base class tears the view down.
        if (episodeLiveData != null) {
            episodeLiveData.removeObservers(getViewLifecycleOwner());
        }

        super.onDestroyView();
    }

    //endregion

    //region framework internal

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skip buttons are shown only on the episode player; their step is the skipSeconds value
        // shown by refreshFullscreenView2.
        mButtonSeekBackward.setVisibility(View.VISIBLE);
        mButtonSeekForward.setVisibility(View.VISIBLE);

        //seek skip listener
        mButtonSeekForward.setOnClickListener((v -> {
            // A click can arrive after the fragment has detached, so a missing activity skips the
            // action.
            if (getActivity() != null) {
                PlaybackUtils.skipForward((PlaybackActivity) getActivity());
            }
        }));
        mButtonSeekBackward
                .setOnClickListener((v -> {
                    if (getActivity() != null) {
                        PlaybackUtils.skipBackward((PlaybackActivity) getActivity());
                    }
                }));

        mediaRepository.getPositionUpdates().observe(getViewLifecycleOwner(), resource -> {
            // Position updates for other items are ignored; a matching update must carry non-null
            // data, or requireNonNull throws.
            if (Objects.equals(getCurrentMediaIdentifier(), resource.id)) {
                positionMillis = Objects.requireNonNull(resource.data);
                updateSeekbar();
            }
        });

        mediaRepository.playerStateRepository.getDurationUpdates().observe(getViewLifecycleOwner(), resource -> {
            if (Objects.equals(getCurrentMediaIdentifier(), resource.id)) {
                long newDuration = Objects.requireNonNull(resource.data);
                // A zero or negative duration is ignored, so a stream that reports 0 before it is
                // ready cannot erase a known duration.
                if (newDuration > 0) {
                    durationMillis = resource.data;
                    updateSeekbar();
                }
            }
        });
    }

    //endregion

}
