/*
 * Station variant of the full-screen player. It shows title, now-playing text, favorite state and
 * play controls for selectedItem, and offers sleep timer, alarm and share actions in a bottom
 * sheet. updateMediaState is the central refresh: it re-observes the station's favorite data,
 * rebinds the play button and fills empty titles. It then either relaunches playback when the
 * selected media differs from currentMediaIdentifier, or only updates the play elements.
 * onMediaDataUpdate stores stream subtitles in subtitleOverrides, which updateTitleAndSubtitle
 * prefers; favoritesRepository and playbackState are null until inject runs.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.MediaData;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.ui.MainActivity;
import de.calteto.android.ui.views.FavoriteButton;

import i.b.a.a.m.ActionType;
import i.b.a.a.n.a.BottomSheetAction;
import i.b.a.e.b.a.AppUtils;
import i.b.a.g.a.MediaIdentifier;
import i.b.a.g.a.PlayableIdentifier;
import i.b.a.i.AppComponent;
import i.b.a.i.AppComponentImpl;
import i.b.a.l.PlaybackLauncher;
import i.b.a.n.Screen;
import i.b.a.n.Tracker;
import i.b.a.o.HostActivity;
import i.b.a.o.p.PlayerMenuHost;
import i.b.a.o.t.ActionBottomSheet;
import i.b.a.q.FavoritesRepository;
import i.b.a.q.MediaRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FullscreenPlayerFragmentStation extends FullscreenPlayerFragment implements View.OnClickListener, PlayerMenuHost {

    public static final String TAG = FullscreenPlayerFragmentStation.class.getSimpleName();

    /**
     * Keyed by media id. This class only ever puts entries, so the last accepted subtitle for each
     * station stays for the fragment's lifetime.
     */
    public Map<String, String> subtitleOverrides = new HashMap<>();

    public FavoritesRepository favoritesRepository;

    @Override
    public void clearTitles() {
        // Both text views are cleared together, guarded by the title view alone.
        if (mPlayableTitle != null) {
            mPlayableTitle.setText("");
            mNowPlaying.setText("");
        }
    }

    @Override
    public void resetProgressBar() {
        mDurationProgressbar.setThumb(null);
        // Draws a full bar without thumb, padding or margins that spans the parent's width, and
        // shows the more and favorite buttons.
        mDurationProgressbar.setProgress(100);
        mDurationProgressbar.setPadding(0, 0, 0, 0);
        final FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, 0, 0);
        mDurationProgressbar.setLayoutParams(param);

        mButtonMore.setVisibility(View.VISIBLE);
        mButtonFavourites.setVisibility(View.VISIBLE);
        mButtonFavourites.setOnClickListener(this::onFavoriteClicked);
    }

    @Override
    public void updateMediaState() {
        if (getActivity() != null) {
            if (getView() != null) {
                // The old observer is detached first, so switching stations does not leave the
                // previous source feeding playableObserver.
                if (playableLiveData != null) {
                    playableLiveData.removeObserver(playableObserver);
                }
                MediaIdentifier id = MediaDescriptionCompatExt.getMediaIdentifier(selectedItem);
                if (id != null) {
                    // Favorite data is looked up as a STATION playable with the media id; with no
                    // identifier, no new observation starts.
                    playableLiveData = this.favoritesRepository
                            .getPlayable(new PlayableIdentifier(id.id, PlayableType.STATION));
                    playableLiveData.observe(getViewLifecycleOwner(), playableObserver);
                }
            }

            mPlayPauseButton.bind(selectedItem.f(), this);

            // Titles are filled only when the title view is empty, so text already shown is not
            // overwritten on every refresh.
            if (mPlayableTitle.getText() == null || mPlayableTitle.getText().length() == 0) {
                updateTitleAndSubtitle();
            }

            // Playback is relaunched only when an identifier is already known and the selection
            // now parses to a different one. For example, paging from station A to B launches B,
            // while staying on A just refreshes the play elements. While currentMediaIdentifier is
            // null, nothing launches and this method does not set it.
            if (currentMediaIdentifier != null && selectedItem.f() != null) {
                final MediaIdentifier newMediaIdentifier = MediaIdentifier.parse(selectedItem.f());
                if (!newMediaIdentifier.equals(currentMediaIdentifier)) {
                    currentMediaIdentifier = newMediaIdentifier;

                    final Bundle bundle = Tracker.createTrackingBundle(
                            Screen.FULL_SCREEN_PLAYER.screenName, "", newMediaIdentifier, getTrackingSource(TAG));

                    // A false result means playback did not start, which is passed on to
                    // onPlaybackLaunchFailed.
                    if (!PlaybackLauncher.launch((HostActivity) requireActivity(), new MediaData(selectedItem), bundle)) {
                        onPlaybackLaunchFailed();
                    }
                } else {
                    updatePlayElements();
                }
            } else {
                updatePlayElements();
            }
        }
    }

    @Override
    public void showBottomSheet() {
        s.a.a.a(TAG).a("showBottomSheet() called");
        if (getContext() != null) {
            // Three actions in fixed order: sleep timer, alarm, share. onClick switches on the
            // ActionType it reads from the clicked view's tag.
            final List<BottomSheetAction> actions = new ArrayList<>();
            actions.add(new BottomSheetAction(ActionType.SLEEPTIMER,
                    getString(R.string.bottomsheet_sleeptimer), R.drawable.ic_bottomsheet_sleeptimer_24dp));
            actions.add(new BottomSheetAction(ActionType.ALARM,
                    getString(R.string.bottomsheet_alarm), R.drawable.ic_bottomsheet_alarm_24dp));
            actions.add(new BottomSheetAction(ActionType.SHARE,
                    getString(R.string.bottomsheet_share_station), R.drawable.ic_bottomsheet_share_24dp));

            // Each call replaces the field with a new sheet, and onClick dismisses or hides
            // whichever sheet the field holds.
            bottomSheet = new ActionBottomSheet(getContext(), actions, this);
            bottomSheet.show();
        }
    }

    @Override
    public void updateTitleAndSubtitle() {
        if (currentMediaData != null && selectedItem != null) {
            // Full text is used only when currentMediaData belongs to the selected item. Otherwise
            // only the selected item's own title is set, and the now-playing line keeps its
            // previous text.
            if (currentMediaData.getIdentifier().equals(MediaDescriptionCompatExt.getMediaIdentifier(selectedItem))) {
                mPlayableTitle.setText(TextUtils.isEmpty(currentMediaData.getTitle()) ? "" : currentMediaData.getTitle());
                String nowPlayingText = currentMediaData.getSubtitle();
                String mediaId = currentMediaData.getIdentifier().id;

                // An override recorded by onMediaDataUpdate wins over the media data's own
                // subtitle.
                if (subtitleOverrides.containsKey(mediaId)) {
                    nowPlayingText = subtitleOverrides.get(mediaId);
                }

                // The now-playing line is left unchanged when the new text would equal the title;
                // Objects.equals also treats two nulls as equal.
                if (!Objects.equals(nowPlayingText, currentMediaData.getTitle())) {
                    mNowPlaying.setText(nowPlayingText);
                }
            } else {
                mPlayableTitle.setText(selectedItem.h());
            }
        }
    }

    @Override
    public void updatePlayElements() {
        s.a.a.a(TAG).d("updatePlayElements() called, mLastPlaybackStateUpdate=[%s], mSelectedItem=[%s]",
                lastPlaybackStateUpdate, this.selectedItem);

        if (lastPlaybackStateUpdate != null && selectedItem != null) {
            final MediaIdentifier id = MediaDescriptionCompatExt.getMediaIdentifier(selectedItem);
            // The live playing state is shown only when the current media is the selected one; any
            // other selection gets a reset button and a stopped equalizer.
            if (currentMediaData != null && currentMediaData.getIdentifier().equals(id)) {
                mEqualizer.setPlaying(lastPlaybackStateUpdate.j());
                mPlayPauseButton.setPlaying(lastPlaybackStateUpdate.j());
            } else {
                mPlayPauseButton.reset();
                mEqualizer.setPlaying(false);
            }
        }
    }

    @Override
    public boolean isQueueEnabled() {
        return false;
    }

    @Override
    public void inject(final AppComponent appComponent) {
        super.inject(appComponent);
        // Each cast requires the component to be an AppComponentImpl; any other implementation
        // throws ClassCastException.
        playbackState = ((AppComponentImpl) appComponent).playbackStateProvider.get();
        AppUtils.injectInto(this, ((AppComponentImpl) appComponent).viewModelFactoryProvider.get());
        AppUtils.injectInto(this, ((AppComponentImpl) appComponent).analyticsProvider.get());

        MediaRepository mediaRepository = ((AppComponentImpl) appComponent).mediaRepositoryProvider.get();
        this.favoritesRepository = ((AppComponentImpl) appComponent).favoritesRepositoryProvider.get();
    }

    public final void onFavoriteClicked(final View view) {
        MediaDescriptionCompat item = this.selectedItem;
        if (item != null) {
            MediaIdentifier id = MediaDescriptionCompatExt.getMediaIdentifier(item);
            // Only station identifiers are handled; clicks for other media types do nothing.
            if (id != null && id.type == MediaType.STATION) {
                final PlayableIdentifier playableIdentifier = new PlayableIdentifier(id.id, PlayableType.STATION);

                // The new state is the opposite of the button's selected state, so an unselected
                // button yields favorite = true. The button changes at once, before tracking and
                // the repository write.
                final boolean currentState = !view.isSelected();
                ((FavoriteButton) view).setFavorite(currentState, true);

                Tracker.trackFavorite(getContext(), Screen.FULL_SCREEN_PLAYER.screenName,
                        FullscreenPlayerFragmentStation.class.getSimpleName(), playableIdentifier, getTrackingSource(TAG), currentState);
                favoritesRepository.setFavorite(playableIdentifier, currentState);
            }
        }
    }

    @Override
    public void updateContent(final boolean setActive) {
        super.updateContent(setActive);
        s.a.a.a(TAG).a("updateContent() called with: setActive = [%s]", setActive);

        // isActive is recorded before the early return, so it is set even while no queue exists.
        isActive = setActive;

        // Without a playback state or a queue, the views are left untouched.
        if (playbackState == null || playbackState.getQueue() == null) {
            return;
        }

        if (playbackState.getCurrentState() != null) {
            // The current state is replayed through onPlaybackStateChanged before the views are
            // redrawn.
            onPlaybackStateChanged(playbackState.getCurrentState());
        }
        updatePlayerViews();

        updatePlayElements();
    }

    @Override
    public void onClick(final View view) {
        // A tag that is not an ActionType throws ClassCastException, and a null tag throws
        // NullPointerException at the switch.
        final ActionType actionType = (ActionType) view.getTag();
        s.a.a.a(TAG).d("BottomSheetActionItem [%s] clicked", actionType);
        switch (actionType) {
            case SLEEPTIMER:
                if (getContext() != null) {
                    // The context is cast to MainActivity. After navigating, the sheet is
                    // dismissed and a back press closes the player.
                    final MainActivity activity = (MainActivity) getContext();
                    activity.gotoSleeptimer();
                    bottomSheet.dismiss();
                    activity.onBackPressed();
                }
                break;
            case ALARM:
                if (getContext() != null && selectedItem != null) {
                    final MediaIdentifier mediaIdentifier = MediaDescriptionCompatExt.getMediaIdentifier(selectedItem);
                    if (mediaIdentifier != null) {
                        final Bundle args = new Bundle();
                        final PlayableIdentifier id = new PlayableIdentifier(mediaIdentifier.id, PlayableType.STATION);
                        args.putParcelable("BUNDLE_KEY_PLAYABLE_ID", id);
                        // Only the id is always put into the arguments; the title is added when
                        // present.
                        if (selectedItem.h() != null) {
                            args.putString("BUNDLE_KEY_PLAYABLE_TITLE", selectedItem.h().toString());
                        }
                        final MainActivity activity = (MainActivity) getContext();
                        activity.gotoAlarm(args);
                        bottomSheet.dismiss();
                        activity.onBackPressed();
                    }
                }
                break;
            case SHARE:
                if (currentMediaData != null) {
                    AppUtils.shareStation(
                            requireActivity(),
                            currentMediaData.getTitle(),
                            currentMediaData.getIdentifier().id
                    );
                }
                // Share hides the sheet instead of dismissing it, and does so even when there was
                // no media data to share.
                bottomSheet.hide();
                break;
            default:
                s.a.a.a(TAG).b("Action [%s] not supported here yet", actionType);
        }
    }

    @Override
    public void onMediaDataUpdate(MediaData mediaData) {
        s.a.a.a(TAG).a("onMediaDataUpdate() called with: mediaData = [%s]", mediaData);
        // Mainly for online radio stations
        boolean showMediaDataSubtitle = true;
        String subtitle = mediaData.getSubtitle();
        // Only non-empty subtitles of endless streams are considered; anything else goes straight
        // to the superclass.
        if (!TextUtils.isEmpty(subtitle) && mediaData.isEndlessStream()) {
            List<MediaSessionCompat.QueueItem> queueItems = playbackState.getQueue();

            // A subtitle equal to any queue item's title is rejected, and with no queue it passes
            // this check. For example, queue titles X and Y with subtitle Y give false.
            if (!AppUtils.isNullOrEmpty(queueItems)) {
                showMediaDataSubtitle = true;

                for (MediaSessionCompat.QueueItem queueItem :
                        queueItems) {
                    CharSequence queueTitle = queueItem.a().g();
                    if (queueTitle != null && queueTitle.toString().equals(subtitle)) {
                        showMediaDataSubtitle = false;
                        break;
                    }
                }
            }
            s.a.a.a(TAG).d("Exiting isNewMetadata() for [%s] with: [%s]", subtitle, showMediaDataSubtitle);

            // Never show MediaData subtitle that is the same as the original title OR description
            if (showMediaDataSubtitle
                    && mediaData.getDescription() != null
                    && !subtitle.equals(mediaData.getTitle())
                    && !subtitle.equals(mediaData.getDescription())
            ) {
                // An accepted subtitle overwrites any earlier override for the same id; a rejected
                // one leaves the old override in place.
                subtitleOverrides.put(mediaData.getIdentifier().id, subtitle);
            }
        }
        super.onMediaDataUpdate(mediaData);
    }
}
