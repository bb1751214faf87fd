/*
 * Drives the fullscreen player for podcast episodes: a seek bar with elapsed and remaining time, a
 * speed button, skip buttons and a download button. onItemSelected stores the chosen media in
 * selectedMedia, subscribes to its episode data and its per-episode speed, then either refreshes
 * the play state or starts playback of it. Playback state updates and the seek bar listener both
 * end in updateDurationProgress or setTimeText, while mSeekBarPositionChanging stops position
 * updates from moving the bar during a drag. Speed and download clicks write through the view
 * models and forward to PlaybackControls and Tracker.
 */
package de.calteto.android.ui.fragment.podcast;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.data.component.ActivityComponent;
import de.calteto.android.data.impl.PodcastDetailViewModel;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.injection.BaseComponent;
import de.calteto.android.injection.FragmentComponent;
import de.calteto.android.model.download.DownloadTrigger;
import de.calteto.android.model.entity.DownloadInfo;
import de.calteto.android.model.entity.PlayableItem;
import de.calteto.android.model.entity.PodcastEpisode;
import de.calteto.android.model.resource.DetailViewModel;
import de.calteto.android.model.resource.Resource;
import de.calteto.android.model.util.ResourceUtils;
import de.calteto.android.model.util.TimeFormatter;
import de.calteto.android.playback.PlaybackControls;
import de.calteto.android.screen.PlaybackActivity;
import de.calteto.android.screen.contract.FullscreenPlayerView;
import de.calteto.android.screen.contract.callback.DownloadDeleteCallback;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.tracking.TrackingScreen;
import de.calteto.android.ui.fragment.FullscreenPlayerFragment;
import de.calteto.android.ui.views.DownloadButton;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import s.a.a;

public class PodcastFullscreenPlayerFragment extends FullscreenPlayerFragment implements FullscreenPlayerView {

  public static final String TAG = PodcastFullscreenPlayerFragment.class.getSimpleName();

  public TextView mSpeedBtn;

  public TextView mTvProgressStart;
  public TextView mTvProgressLeft;

  public ViewGroup mContainerDownloadAndPlaylist;

  public TextView mButtonSeekBackward;

  public TextView mButtonSeekForward;

  public DownloadButton mDownloadButton;

  public PodcastEpisode episode;
  public LiveData<Resource<PodcastEpisode>> episodeLiveData;
  public PlaybackStateCompat mPlaybackState;

  /**
   * Playback rate for the selected episode; it divides the remaining time in
   * updateDurationProgress and selects the speed label format.
   */
  public float mCurrentSpeed;

  /**
   * True while the user drags the seek bar; updateDurationProgress does nothing during that time,
   * so playback updates cannot pull the thumb away from the finger.
   */
  public boolean mSeekBarPositionChanging = false;
  /**
   * Treats seek bar progress as a percentage of the playable's duration, which is given in
   * seconds.
   */
  public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags update the time labels live; the actual seek is sent once, when the touch
      // ends.
      if (fromUser) {
        long duration = TimeUnit.SECONDS.toMillis(currentPlayable.duration);
        // For a 3600 s episode the duration is 3,600,000 ms, so progress 25 gives 36,000 × 25 =
        // 900,000 ms; the division by 100 has no remainder because whole seconds are multiples of
        // 1000 ms.
        long seekTo = duration / 100 * progress; // in ms!
        setTimeText(seekTo, mTvProgressStart);
        setTimeText(Math.max(0, duration - seekTo), mTvProgressLeft);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      mSeekBarPositionChanging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      mSeekBarPositionChanging = false;
      // Uses the same percentage formula as the live preview, so the position sent to playback
      // matches the time the labels showed.
      long seekTo = TimeUnit.SECONDS.toMillis(currentPlayable.duration) / 100 * seekBar.getProgress(); // in ms!
      PlaybackControls.seekTo((PlaybackActivity) requireActivity(), seekTo);
    }
  };

  @Override
  public boolean hasDurationBar() {
    return true;
  }

  @Override
  public void setupProgressBar() {
    mContainerDownloadAndPlaylist.setVisibility(View.VISIBLE);

    mTvProgressStart.setVisibility(View.VISIBLE);
    mTvProgressLeft.setVisibility(View.VISIBLE);

    // The bar spans the parent's width with 8dp grid margins on both sides, a dedicated top margin
    // and none at the bottom.
    FrameLayout.LayoutParams lpSeekBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    int gridMargin = getResources().getDimensionPixelSize(R.dimen.grid_8dp);
    int topMargin = getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_margin_top);
    lpSeekBar.setMargins(gridMargin, topMargin, gridMargin, 0);
    mDurationProgressbar.setLayoutParams(lpSeekBar);

    int progressBarPadding = getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_padding);
    int thumbMarginHalf = getResources().getDimensionPixelSize(R.dimen.full_screen_player_progress_bar_thumb_half);
    mDurationProgressbar.setPadding(progressBarPadding,thumbMarginHalf,progressBarPadding,thumbMarginHalf);
    mDurationProgressbar.setOnSeekBarChangeListener(seekBarListener);
  }

  @Override
  public void inject(BaseComponent injectComponent) {
    FragmentComponent injector = (FragmentComponent) injectComponent;
    playbackViewModel = injector.playbackViewModelProvider.get();
    DetailViewModel detailViewModel = ((ActivityComponent) injector.parentComponent).getDetailViewModel();
    g.a.a.r0.c.d.d_2.c(detailViewModel, "Cannot return null from a non-@Nullable component method");
    ResourceUtils.inject(this, detailViewModel);
    ResourceUtils.inject(this, injector.episodeViewModelProvider.get());
    ResourceUtils.inject(this, injector.downloadViewModelProvider.get());
  }

  @Override
  public void updateTitle() {
    // Both the current playable and the selected media must be present; otherwise neither the
    // title nor the progress is touched.
    MediaDescriptionCompat currentMedia = selectedMedia;

    if (currentPlayable != null && currentMedia != null) {
      // sanity check
      if (currentPlayable.id.equals(currentMedia.f())) {
        // set the title manually
        mPlayableTitle.setText(!TextUtils.isEmpty(currentPlayable.title) ? currentPlayable.title : "");
      }
      else {
        // When the ids differ, the title comes from the selected media rather than from the
        // playable.
        mPlayableTitle.setText(currentMedia.h());
      }

      updateDurationProgress();
    }

  }

  @Override
  public void updatePlayState() {
    // Nothing is updated until both playback info and a selection exist.
    if (playbackInfo == null || selectedMedia == null) {
      return;
    }

    // Only when the selected item is the one being played do the equalizer and the play button
    // follow the playing flag; any other selection resets them to idle.
    if (currentMediaId != null && currentMediaId.equals(selectedMedia.f())) {
      mEqualizer.setPlaying(playbackInfo.isPlaying());
      mPlayPauseButton.setPlaying(playbackInfo.isPlaying());
    }
    else {
      mPlayPauseButton.reset();
      mEqualizer.setPlaying(false);
    }

    updateDurationProgress();
  }

  /**
   * A speed of 1.5 gives 1.5 % 1 = 0.5, which selects the format with decimals; 2.0 leaves 0 and
   * selects the plain one.
   */
  public final void updateSpeedText() {
    // show decimals only if needed
    if (Float.compare((mCurrentSpeed % 1), 0) != 0) {
      mSpeedBtn.setText(getString(R.string.playback_speed_comma, mCurrentSpeed));
    }
    else {
      mSpeedBtn.setText(getString(R.string.playback_speed, mCurrentSpeed));
    }
  }

  public final void updateDurationProgress() {
    if (!mSeekBarPositionChanging && currentPlayable != null) {
      // The latest state delivered by the playback view model is preferred; without it the
      // position comes from playbackInfo, which must then be non-null.
      long progressMs = mPlaybackState != null ? mPlaybackState.i() : playbackInfo.getPosition();
      long totalDurationInMillis = TimeUnit.SECONDS.toMillis(currentPlayable.duration);
      // Example: 900,000 ms of 3,600,000 ms gives 0.25 × 100 = 25; a zero duration makes the
      // double division NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
      int progress = (int) (((double) progressMs / totalDurationInMillis) * 100);
      if (ResourceUtils.supportsAnimatedProgress()) {
        mDurationProgressbar.setProgress(progress, true);
      } else {
        mDurationProgressbar.setProgress(progress);
      }
      setTimeText(progressMs, mTvProgressStart);
      long leftMs = totalDurationInMillis - progressMs;
      // Remaining time is shown in real time at the current speed: 2,700,000 ms left at speed 1.5
      // shows 1,800,000 ms; a speed of zero or less leaves it unscaled, and the max keeps it from
      // going below zero when the position passes the duration.
      setTimeText((long) Math.max(0, mCurrentSpeed > 0 ? leftMs / mCurrentSpeed : leftMs), mTvProgressLeft);
    }
  }

  @Override
  public void onItemSelected(MediaDescriptionCompat selectedItem) {
    a.a(TAG).d("onNewItemSelected() called with: selectedItem = [%s]", selectedItem);

    String itemId = selectedItem.f();

    // An item without an id is logged and ignored, so selectedMedia keeps its previous value.
    if (TextUtils.isEmpty(itemId)) {
      a.a(TAG).b("Broken item in FSP: [%s]", selectedItem);
      return;
    }

    selectedMedia = selectedItem;
    mPlayPauseButton.bind(selectedMedia.f(), this);

    // The episode data is observed with the view lifecycle owner, so this is only possible while a
    // view exists.
    if (getView() != null) {
      if (episodeLiveData != null) {
        episodeLiveData.a(getViewLifecycleOwner());
      }
      episodeLiveData = episodeViewModel.getEpisodeById(selectedMedia.f());
      episodeLiveData.a(getViewLifecycleOwner(), resource -> {
        a.a(TAG).d("observe getEpisodeById -> [%s]", resource);

        // Only valid results whose id still equals the selection are applied, so a late result for
        // an earlier selection is dropped.
        if (ResourceUtils.isValid(resource) && Objects.equals(selectedMedia.f(), resource.data.id)) {

          episode = resource.data;
          mNowPlaying.setText(!TextUtils.isEmpty(episode.title) ? episode.title : "");

          if (handleDownloadStatus(episode, resource.status, false)) {
            DownloadInfo info = episode.downloadInfo;
            // No download requested resets the button, a progress below 100 such as 40 shows that
            // progress, and 100 shows it as downloaded.
            if (!info.downloadRequested) {
              mDownloadButton.reset();
            } else if (info.progress < 100) {
              mDownloadButton.showProgress(info.progress, false);
            } else {
              mDownloadButton.showDownloaded();
            }
          }
        }
      });
    }

    // The id is captured so that the speed callback can tell whether the user has moved on to
    // another item.
    final String currentItemId = Objects.requireNonNull(selectedMedia.f());
    if (getView() != null) {
      playbackViewModel.getSpeed(currentItemId).a(getViewLifecycleOwner(), speed -> {
        // check if the episode hasn't changed in the meantime
        if (speed != null && currentItemId.equals(selectedMedia.f())) {
          mCurrentSpeed = speed;
          updateSpeedText();
        }
      });
    }

    // The title is only filled in when it is empty, so an existing title stays until updateTitle
    // runs for another reason.
    if (mPlayableTitle.getText() == null || mPlayableTitle.getText().length() == 0) {
      updateTitle();
    }

    // If nothing is playing, or the selection is already the current item, only the play state is
    // refreshed; any other selection starts playback of it, and if play returns false the player
    // is closed.
    if (getActivity() != null) {
      if (currentMediaId == null ||
              selectedMedia.f() == null ||
              selectedMedia.f().equals(currentMediaId)) {
        updatePlayState();
      }
      else {
        episodeLiveData = episodeViewModel.getEpisodeById(selectedMedia.f());
        Bundle tracking = Tracker.createPlaybackBundle(TrackingScreen.FULL_SCREEN_PLAYER.value,
                "", MediaType.EPISODE, selectedMedia.f(), getTrackingTag(TAG));
        if (!PlaybackControls.play((PlaybackActivity) requireActivity(), new PlayableItem(selectedMedia), tracking)) {
          closePlayer();
        }
      }
    }

  }

  /**
   * Moves the speed one step forward through a resource array, with detailed steps when the detail
   * view model asks for them. If the array held 1, 1.5 and 2, a current 1.5 becomes 2, a current 2
   * wraps around to 1, and a value absent from the array such as 1.2 is kept and logged. Floats
   * are compared exactly, so the current speed must equal an array entry to move on. The result is
   * stored for this episode, shown and sent to playback before the array is recycled.
   */
  void speedBtnClicked() {
    if (getActivity() != null && selectedMedia != null && !TextUtils.isEmpty(selectedMedia.f())) {

      TypedArray speedArray;

      if (((PodcastDetailViewModel) detailViewModel).useDetailedSpeedSteps()) {
        speedArray = getResources().obtainTypedArray(R.array.playback_speed_values_detailed);
      }
      else {
        speedArray = getResources().obtainTypedArray(R.array.playback_speed_values);
      }

      float next = mCurrentSpeed;
      int i = 0;
      for (; i < speedArray.length(); i++) {
        float value = speedArray.getFloat(i, 1f);
        // find the current value and take the one after it as new current speed
        if (Float.compare(value, mCurrentSpeed) == 0) {
          if (i < speedArray.length() - 1) {
            // get next
            next = speedArray.getFloat(i + 1, 1f);
          }
          else {
            // wrap around
            next = speedArray.getFloat(0, 1f);
          }
          break;
        }
      }
      // The loop ends early only on a match, so reaching the array length means the current speed
      // was not found.
      if (i >= speedArray.length()) {
        a.a(TAG).e("No successive speed value found, remaining at current [%s]", next);
      }

      // that's our new speed
      mCurrentSpeed = next;
      // set it for this episode
      playbackViewModel.setSpeed(selectedMedia.f(), mCurrentSpeed);

      // update the label
      updateSpeedText();

      PlaybackControls.setSpeed((PlaybackActivity) requireActivity(), mCurrentSpeed);
      speedArray.recycle();

    }
  }

  void downloadClicked() {
    // A button state other than 20 or 11 requests a download; in those two states the click starts
    // a deletion that can still be undone.
    if (mDownloadButton.getCurrentState() != 20 && mDownloadButton.getCurrentState() != 11) {
      if (episode != null) {
        episodeViewModel.downloadEpisode(episode, requireContext());
        boolean enabled = downloadViewModel.setDownloadEnabled(true, TrackingScreen.FULL_SCREEN_PLAYER.value);
        getContext();
        Tracker.trackDownload(TrackingScreen.FULL_SCREEN_PLAYER.value,
                PodcastFullscreenPlayerFragment.class.getSimpleName(), episode.id, enabled,
                DownloadTrigger.MANUAL, true);
      }
    }
    else if (episode != null) {
      // The progress is saved before the reset so the snackbar's undo can show it again through
      // updateDownloadProgress; without a view no snackbar is shown, but the download setting and
      // tracking still change.
      pendingDeletion = true;
      int progress = mDownloadButton.getProgress();
      mDownloadButton.reset();
      if (getView() != null) {
        Snackbar snackbar = Snackbar.a(getView(),
                getString(R.string.episodes_downloads_snackbar_delete), 0);
        snackbar.a(getString(R.string.undo), undoView -> updateDownloadProgress(progress, undoView));
        snackbar.a(new DownloadDeleteCallback(this));
        snackbar.j();
      }
      boolean enabled = downloadViewModel.setDownloadEnabled(false, TrackingScreen.FULL_SCREEN_PLAYER.value);
      getContext();
      Tracker.trackDownload(TrackingScreen.FULL_SCREEN_PLAYER.value,
              PodcastFullscreenPlayerFragment.class.getSimpleName(), episode.id, enabled,
              DownloadTrigger.MANUAL, false);
    }
  }

  @Override
  public void onPlayerActiveChanged(boolean isPlaying) {
    // apply the active state
    super.onPlayerActiveChanged(isPlaying);

    // nothing to update while the view is not created
    if (getView() == null) return;

    playerActive = isPlaying;

    // A queue title containing the marker "#EpisodeList#" is replaced by the localized word for
    // episodes; any other queue title is shown as it is.
    if (playbackViewModel != null && playbackViewModel.getQueueTitle() != null) {
      if (playbackViewModel.getQueueTitle() != null && playbackViewModel.getQueueTitle().contains("#EpisodeList#")) {
        setToolbarTitle(getString(R.string.word_episodes));
      }
      else {
        setToolbarTitle(playbackViewModel.getQueueTitle());
      }
    }

    updateHeader();

    // show the seek interval on the seek buttons
    if (detailViewModel != null) {
      // Both skip buttons are labelled with the configured number of seek seconds.
      String showHoursStr = String.valueOf(((PodcastDetailViewModel) detailViewModel).getSeekSeconds());

      mButtonSeekBackward.setText(showHoursStr);
      mButtonSeekForward.setText(showHoursStr);
    }
  }

  @Override
  public void onDestroyView() {
    // Runs before super.onDestroyView, while getViewLifecycleOwner can still be used.
    if (episodeLiveData != null) {
      episodeLiveData.a(getViewLifecycleOwner());
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mButtonSeekBackward.setVisibility(View.VISIBLE);
    mButtonSeekForward.setVisibility(View.VISIBLE);

    // Skip clicks are ignored while the fragment is detached from its activity.
    mButtonSeekForward.setOnClickListener((v) -> {
      if (getActivity() != null) {
        PlaybackControls.skipForward((PlaybackActivity) getActivity());
      }
    });
    mButtonSeekBackward.setOnClickListener((v) -> {
      if (getActivity() != null) {
        PlaybackControls.skipBackward((PlaybackActivity) getActivity());
      }
    });

    // Incoming playback states are ignored until there is a current playable, since the progress
    // needs its duration.
    playbackViewModel.getPlaybackState().a(getViewLifecycleOwner(), playbackState -> {
      // the progress can only be shown with a current playable
      if (currentPlayable == null) {
        return;
      }
      mPlaybackState = playbackState;
      updateDurationProgress();
    });
  }

  @Override
  public void clearTitle() {
    // Only mPlayableTitle is checked, so mNowPlaying is assumed to be bound whenever it is.
    if (mPlayableTitle != null) {
      mPlayableTitle.setText("");
      mNowPlaying.setText("");
    }
  }

  /**
   * Formats a time in milliseconds with TimeFormatter into the given label; both the seek bar
   * listener and updateDurationProgress use it.
   */
  public final void setTimeText(long time, TextView target) {
    String timeStr = TimeFormatter.format(time);
    target.setText(timeStr);
  }

  @Override
  public void onHide() {
    // not used
  }

  /**
   * Used as the snackbar undo action: it shows the saved progress with animation again and
   * refreshes the download state; the undo view is not used.
   */
  public void updateDownloadProgress(int progress, View undoView) {
    mDownloadButton.showProgress(progress, true);
    refreshDownloadState();
  }

  @Override
  public void setPlayingState(boolean isCurrent) {
    if (mPlayPauseButton != null) {
      mPlayPauseButton.setPlaying(isCurrent);
    }
  }
}
