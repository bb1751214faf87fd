/*
 * Shows a card for the most recently listened episode, with logo, title, progress bar,
 * remaining-time text and a play button, and hides it when no episode is available or the stored
 * progress reaches 95 percent. After the first layout the view height is recorded and the card is
 * hidden. A delayed observeData then watches the last-listened episode, whose emissions pass
 * through onLastListenEpisodeChanged into bindEpisode. Playback state callbacks record the current
 * media, so live positions move the bar only while that media is the bound episode. onAttach
 * requires the host to be a PlaybackActivity.
 */
package de.calteto.android.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.base.core.data.model.Resource;
import app.base.core.di.AppComponent;
import app.base.core.di.ComponentProvider;
import app.base.core.playback.PlaybackUtils;
import app.base.core.preferences.PreferenceStore;
import app.base.core.ui.PlaybackActivity;
import app.base.core.ui.PlaybackControls;
import app.base.core.ui.fragment.BaseFragment;
import app.base.core.ui.listener.ControlsListener;
import app.base.core.util.DateFormatter;
import app.base.core.util.PlayableUtils;
import app.base.core.viewmodel.DataManager;

import butterknife.BindView;

import common.ui.util.AppUtils;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.PlaybackStateCompatExt;
import de.calteto.android.ui.views.play.PlayPauseButton;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import r.a.a;

/**
 * Offers the possibility to continue playing the episode that was last listened to
 */
public class ContinueEpisodeFragment extends BaseFragment implements PlaybackControls
{
    public static final String TAG = ContinueEpisodeFragment.class.getSimpleName();

    /**
     * These views are assigned by ContinueEpisodeFragment_ViewBinding and set back to null by its
     * unbind, so they are only usable while the view exists.
     */
    @BindView (R.id.episodeLogo) public ImageView mEpisodeLogo;
    @BindView (R.id.episodeName) public TextView mEpisodeName;
    @BindView (R.id.episodeInfo) public TextView mEpisodeInfo;
    @BindView (R.id.progress_bar) public ProgressBar mProgressBar;
    @BindView (R.id.playButton) public PlayPauseButton mPlayPauseButton;


    //
    // /////////////////////////// Instance Variables //////////////////////////////////////
    //

    public boolean progressInitialized = false;
    // Height of the whole fragment, used to show/hide the fragment with animations
    public int fragmentHeight = 0;

    /**
     * Last positive speed reported for the bound episode, starting at normal speed;
     * updateProgressText uses it for the remaining time.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Null until the first bind, and reset to null by every observeData so that the next emission
     * binds again.
     */
    public Episode episode;
    public DataManager viewModel;
    public ControlsListener controlsListener;
    /**
     * Kept across observeData calls, so the same LiveData is reused and its old observers are
     * removed instead of fetching a new one each time.
     */
    public LiveData<Resource<Episode>> lastListenEpisodeData;
    /**
     * Speed data of the bound episode. Its view lifecycle observers are removed before another
     * bind observes again.
     */
    private LiveData<Float> playbackSpeedData;
    /**
     * Media of the latest playback state. Positions are shown only while it is the bound episode.
     */
    private MediaIdentifier currentMediaId;


    //
    // ////////////////////////// Lifecycle //////////////////////////////
    //

    @Override
    public View onCreateView (LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_continue_episode, container, false);
    }

    @Override
    public void inject (ComponentProvider provider)
    {
        // The provider is cast directly, so anything other than an AppComponent fails here with a
        // ClassCastException.
        AppComponent component = (AppComponent) provider;

        playbackViewModel = component.mediaRepositoryProvider.get();
        viewModel = component.dataManagerProvider.get();
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
        // Verify that the host activity implements callback interface
        if (!(context instanceof PlaybackActivity))
        {
            // Failing at attach reports a wrong host at once, instead of at the first play click,
            // where the activity is cast to PlaybackActivity.
            throw new IllegalStateException("A " +
                    ContinueEpisodeFragment.class.getSimpleName() + " sends playback commands and " +
                    "therefore must be able to access the controls of a " +
                    PlaybackActivity.class.getSimpleName());
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // First observe the global layout event to find out the fragments container height
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
        {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout ()
                {
                    // Removed on its first call, so the height is measured only once and later
                    // layouts, including those that collapse the card to zero height, do not
                    // overwrite fragmentHeight.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    fragmentHeight = view.getHeight();
                    // The card starts hidden and only bindEpisode shows it. Because fragmentHeight
                    // is now non-zero, hideView takes the zero-height path, which lets
                    // showViewAnimated grow the card back later.
                    hideView();
                }
            });
        }

        // Observation is posted with observeDataDelayMillis instead of starting directly.
        // observeData re-checks the context and the view because the fragment may have lost its
        // view by the time it runs.
        requireView().postDelayed(this::observeData, observeDataDelayMillis);
    }

    @Override
    public void onDestroy ()
    {
        a.a(TAG).a("onDestroy() called");
        // Dropped so that no visibility callback reaches the listener after destruction; hideView
        // and bindEpisode skip a null listener.
        controlsListener = null;
        super.onDestroy();
    }

    //
    // /////////////////////// Playback State /////////////////////
    //

    @Override
    public void onPlaybackStateChanged (PlaybackStateCompat state)
    {
        // Stored for every state, including other media, because the position observer in
        // observeData compares it against the bound episode.
        currentMediaId = PlaybackStateCompatExt.getMediaIdentifier(state);
        // Only show the playback state on the button if it belongs to this episode
        if (episode != null && episode.getIdentifier().equals(PlaybackStateCompatExt.getMediaIdentifier(state)))
        {
            // A different or absent media resets the button instead, so another episode that is
            // playing does not appear as playing on this card.
            mPlayPauseButton.setPlaybackState(state.getState());
        }
        else
        {
            mPlayPauseButton.resetPlaybackState();
        }
    }

    @Override
    public void onLoadingStateChanged (boolean isLoading)
    {
        // Loading callbacks can arrive while the views are unbound, hence the null check.
        if (mPlayPauseButton != null) mPlayPauseButton.setLoading(isLoading);
    }

    //
    // //////////////////// Playback /////////////////////
    //

    /**
     * Start playing the current episode
     */
    @Override
    public void onPlayPauseClicked (MediaIdentifier identifier)
    {
        if (getActivity() == null) return;

        // 1. Prepare the playback context if needed
        String mediaTitle = TextUtils.isEmpty(episode.getParentTitle()) ? getFallbackTitle(episode) : episode.getParentTitle();
        // mediaTitle falls back to getFallbackTitle when the episode has no parent title.
        // setPlaybackContext runs only when PlaybackUtils.isPlaying reports false for that title.
        boolean playbackStarted = PlaybackUtils.isPlaying((PlaybackActivity) getActivity(), mediaTitle);
        if (!playbackStarted)
        {
            setPlaybackContext(episode, mediaTitle);
        }

        // 2. Start playback
        PlaybackUtils.startPlayback((PlaybackActivity) requireActivity(),
                AppUtils.createMediaItemBuilder(episode, true).build());
    }

    //
    // /////////////////////// Controls ///////////////////
    //

    @Override
    public void setControlsListener (ControlsListener listener)
    {
        controlsListener = listener;
    }

    @Override
    public boolean isModuleVisible ()
    {
        // Visible only when the view exists and is VISIBLE; the hidden states used here, INVISIBLE
        // and GONE, both return false.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }


    //
    // ////////////////////////// Helper //////////////////////////////
    //

    public final void observeData ()
    {
        // catch last played episode
        if (getContext() == null || getView() == null) return;
        {
            // Clearing the episode makes the next emission rebind even a cached copy of the same
            // episode, because onLastListenEpisodeChanged treats a null episode as changed.
            episode = null;
            if (lastListenEpisodeData != null)
            {
                // The old observers are removed before observing again, so repeated calls do not
                // deliver each emission twice.
                lastListenEpisodeData.removeObservers(getViewLifecycleOwner());
            }
            else
            {
                // Fetched only on the first call and reused afterwards.
                lastListenEpisodeData = viewModel.episodeRepository.getLastListenEpisode();
            }

            lastListenEpisodeData.observe(getViewLifecycleOwner(), this::onLastListenEpisodeChanged);

            // Live positions update the bar only when the latest playback state's media equals the
            // bound episode. The value read from the resource must be non-null, otherwise
            // requireNonNull throws.
            playbackViewModel.getPlaybackPosition().observe(getViewLifecycleOwner(), listResource -> {
                if (getView() != null && episode != null && episode.getIdentifier().equals(currentMediaId))
                {
                    updateProgress(Objects.requireNonNull(listResource.b));
                }
            });
        }
    }

    public void onLastListenEpisodeChanged (Resource<Episode> episodeResource)
    {
        if (getContext() == null) return;


        a.a(TAG).k("observe getLastListenEpisode -> [%s]", episodeResource);
        Context context = getContext().getApplicationContext();
        // Only UPDATED and CACHED carry an episode to show, and every other status hides the card.
        // UPDATED always rebinds; CACHED rebinds only when nothing is bound or the id differs. For
        // example, with id 7 bound, a CACHED emission for id 7 does nothing, while an UPDATED one
        // for id 7 rebinds it.
        if ((episodeResource.status == Resource.Status.UPDATED || episodeResource.status == Resource.Status.CACHED)
                && context != null)
        {
            // A matching status is expected to carry data; null data throws here.
            Episode resourceEpisode = Objects.requireNonNull(episodeResource.data);
            if (episode == null || !episode.getId().equals(resourceEpisode.getId())
                    || episodeResource.status == Resource.Status.UPDATED)
            {
                bindEpisode(context, resourceEpisode);
            }
        }
        else
        {
            hideView();
        }
    }


    public final void bindEpisode (Context context, Episode episode)
    {
        if (getView() == null) return;

        //hide continue episode Layout, when it's (almost) fully played
        float progressInPercent = (float) episode.getProgress() / TimeUnit.SECONDS.toMillis(episode.getDuration());
        // Progress is in milliseconds and duration in seconds, so the duration is converted first.
        // For a 600 s episode, 540000 ms gives 0.9 and shows the card, and 570000 ms gives 0.95
        // and hides it. A zero duration makes the ratio infinite or NaN, both of which fail the
        // comparison, so the card hides.
        if (progressInPercent < 0.95f)
        {

            if (getView() != null)
            {
                // Recorded on every bind that shows the card, not only when the card becomes
                // visible.
                PreferenceStore.saveModuleShown(getContext(), moduleScreen,
                        ContinueEpisodeFragment.class.getSimpleName(), modulePosition);

                if (getView().getVisibility() != View.VISIBLE)
                {
                    getView().setVisibility(View.VISIBLE);

                    // The listener is told right after the visibility change, before the show
                    // animation starts.
                    if (controlsListener != null) controlsListener.onVisibilityChanged();

                    // The height is known only after the first layout. Until then the card is
                    // shown without animation.
                    if (fragmentHeight != 0)
                    {
                        showViewAnimated(getView(), fragmentHeight);
                    }
                    else
                    {
                        showViewDirect(getView());
                    }
                }
            }

            // Progress is reset only for a different episode id. Rebinding the same episode keeps
            // a live position that was already applied, so the stored and possibly older progress
            // does not overwrite it.
            if (this.episode == null || !this.episode.getId().equals(episode.getId()))
            {
                progressInitialized = false;
            }
            this.episode = episode;

            //add playback speed
            if (playbackSpeedData != null)
            {
                // Each bind observes a new speed LiveData for this episode. Removing the previous
                // observers stops speeds of an earlier episode from changing playbackSpeed.
                playbackSpeedData.removeObservers(getViewLifecycleOwner());
            }
            playbackSpeedData = playbackViewModel.playbackRepository.getPlaybackSpeed(this.episode.getIdentifier());
            playbackSpeedData.observe(getViewLifecycleOwner(), speed ->
            {
                // Null and non-positive speeds are ignored, so the last valid value stays.
                if (speed != null && speed > 0)
                {
                    playbackSpeed = speed;
                }
            });

            AppUtils.loadLogo(context, this.episode.getIconUrl(), mEpisodeLogo);
            mEpisodeName.setText(this.episode.getTitle());
            updateProgressText(this.episode.getProgress(), TimeUnit.SECONDS.toMillis(this.episode.getDuration()));
            requestPlaybackState();
            // Hands the button this episode's identifier and this fragment as its
            // PlaybackControls.
            mPlayPauseButton.mediaIdentifier = this.episode.getIdentifier();
            mPlayPauseButton.controls = this;
            // The stored progress is used only until the first live position of this episode
            // arrives. After that, the position observer drives the bar.
            if (!progressInitialized)
            {
                updateProgress(this.episode.getProgress());
            }
        }
        else
        {
            hideView();
        }
    }

    /**
     * Update the progress bar and the progress text.
     * Has no effect if the episode hasn't been set.
     */
    public final void updateProgress (long milliSeconds)
    {
        if (episode == null)
        {
            return;
        }

        // Marks that a position has been applied, so later binds of the same episode keep it.
        progressInitialized = true;
        long durationMillis = TimeUnit.SECONDS.toMillis(episode.getDuration());
        // Percent of duration: 150000 ms of a 600 s episode gives 150000 / 600000 * 100 = 25.
        // Dividing as double avoids integer truncation before scaling.
        mProgressBar.setProgress((int) (((double) milliSeconds / durationMillis) * 100));
        updateProgressText(milliSeconds, durationMillis);
    }

    /**
     * Update the progress info text
     *
     * @param milliSeconds current progress
     * @param durationMillis overall duration
     */
    public final void updateProgressText (long milliSeconds, long durationMillis)
    {
        a.a(TAG).a("updateProgress, positionMillis: [%s] ", milliSeconds);
        a.a(TAG).a("updateProgress, durationMillis: [%s] ", durationMillis);

        // The remaining time depends on playbackSpeed as well as on duration and position.
        final long timeLeft = PlayableUtils.getRemainingMillis(
                durationMillis,
                milliSeconds,
                playbackSpeed);

        // Less than a second left counts as finished, otherwise show the publish date and the time left
        if ((milliSeconds >= durationMillis) || (timeLeft < 1000))
        {
            mEpisodeInfo.setText(getResources().getString(R.string.continue_episode_finished,
                    DateFormatter.formatDate(requireContext(), episode.getPublishDate())));
        }
        else
        {
            mEpisodeInfo.setText(getResources().getString(R.string.continue_episode_info,
                    DateFormatter.formatDate(requireContext(), episode.getPublishDate()),
                    PlayableUtils.formatRemainingTime(durationMillis, milliSeconds, playbackSpeed)));
        }
        a.a(TAG).a("updateProgress, episode text: [%s] ", mEpisodeInfo.getText());
    }

    public void hideView ()
    {
        if (getView() == null) return;

        // With a known height, the card collapses to zero height and stays INVISIBLE so that
        // showViewAnimated can grow it again. Before the first layout it is simply GONE.
        if (fragmentHeight != 0)
        {
            hideViewImmediate(getView());
        }
        else
        {
            getView().setVisibility(View.GONE);
        }

        // The listener is notified on every call, even when the card was already hidden.
        if (controlsListener != null) controlsListener.onVisibilityChanged();
    }

    private void showViewAnimated (View view, int fragmentHeight)
    {
        if (view.getContext() == null)
        {
            return;
        }

        int moveDuration = view.getContext()
                .getResources()
                .getInteger(R.integer.module_show_height_animation);
        int fadeDuration = view.getContext()
                .getResources()
                .getInteger(R.integer.module_show_alpha_animation);

        // Height grows from half to the full measured height while alpha rises from 0.5 to 1, and
        // both animators start together. For a 400 px card the height runs from 200 to 400.
        ValueAnimator heightValueAnimator = ValueAnimator.ofInt(fragmentHeight / 2, fragmentHeight);
        heightValueAnimator.addUpdateListener(valueAnimator -> AppUtils.animateHeight(view, valueAnimator));
        heightValueAnimator.setDuration(moveDuration);
        heightValueAnimator.start();

        ValueAnimator fadeValueAnimator = ValueAnimator.ofFloat(.5f, 1.0f);
        fadeValueAnimator.addUpdateListener(valueAnimator -> AppUtils.animateAlpha(view, valueAnimator));
        fadeValueAnimator.setDuration(fadeDuration);
        fadeValueAnimator.start();

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Show some margin below the fragment
            int margin = view.getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.list_module_margin_bottom);
            // Only the bottom margin is set, and hideViewImmediate clears it again.
            params.setMargins(0, 0, 0, margin);

            // Apply the changes to the parent layout
            view.requestLayout();
        }
    }

    private void showViewDirect (View view)
    {
        AppUtils.showModuleView(view);
    }

    private void hideViewImmediate (View view)
    {
        // Zero height makes the card take no space while it is hidden.
        view.getLayoutParams().height = 0;

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Reset potential margins from showing the episode
            params.setMargins(0, 0, 0, 0);

            // Apply the changes to the parent layout
            view.requestLayout();
        }

        // INVISIBLE rather than GONE; together with the zero height the card occupies no room.
        view.setVisibility(View.INVISIBLE);
    }

}
