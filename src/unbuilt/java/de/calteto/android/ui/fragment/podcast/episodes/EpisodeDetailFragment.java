/*
 * Shows one podcast episode on a detail screen. parseArguments reads the episode id, podcast id
 * and ad permission, and onViewCreated builds the header, the child AdFragment, a one-item podcast
 * list and the info view. Loading then runs in two nested stages: the episode LiveData is observed
 * first, and each successful episode result starts observing the parent podcast's full details. A
 * successful details result fills the header title, the ad, the adapter and finally calls
 * updateScreen. The playback callbacks set isPlaybackActive, and while it is true new data neither
 * flags a fresh setup nor replaces the adapter items.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import dagger.internal.Preconditions;
import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.DetailFragment;

import app.radio.core.adapter.PodcastEpisodeAdapter;
import app.radio.core.data.model.PlaybackEvent;
import app.radio.core.data.model.PodcastDetails;
import app.radio.core.data.model.PodcastEpisode;
import app.radio.core.data.source.DetailViewModel;
import app.radio.core.data.source.Resource;
import app.radio.core.data.util.ResourceUtils;
import app.radio.core.di.component.ActivityComponent;
import app.radio.core.inject.FragmentComponent;
import app.radio.core.inject.Injector;
import app.radio.core.repository.EpisodeRepository;
import app.radio.core.repository.PlayableManager;
import app.radio.core.tracking.Tracker;
import app.radio.core.tracking.TrackingScreen;
import app.radio.core.ui.fragment.player.ads.AdFragment;
import app.radio.core.ui.listener.PlaybackListener;
import app.radio.core.ui.view.ExpandableInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link EpisodeDetailFragment} shows the details of a single {@link PodcastEpisode}.
 */
public class EpisodeDetailFragment extends DetailFragment implements PlaybackListener
{
    public static final String TAG = EpisodeDetailFragment.class.getSimpleName();

    public PlayableManager playableManager;
    public EpisodeRepository episodeRepository;

    public String episodeId;
    public String podcastId;
    /**
     * Stays false only when no arguments bundle arrives, because parseArguments falls back to true
     * when the bundle lacks the key.
     */
    public boolean isAdAllowed = false;

    public PodcastEpisodeAdapter episodeAdapter;
    public AdFragment adFragment;

    /**
     * Both LiveData fields are kept on the fragment, so a recreated view removes the old observers
     * and re-observes the same source instead of requesting it again.
     */
    public LiveData<Resource<PodcastEpisode>> episodeData;
    public LiveData<Resource<PodcastDetails>> podcastDetailsData;

    /**
     * Last episode received; it outlives onDestroyView so a recreated view can be repainted at
     * once through updateScreen before any observer fires.
     */
    public PodcastEpisode episode;

    /**
     * Set by onPlaybackStarted and cleared by onPlaybackStopped and onDestroyView.
     */
    public boolean isPlaybackActive;

    /**
     * Kept so a pending delayed ad trigger can be removed before a new one is posted, leaving at
     * most one queued.
     */
    private Runnable adTriggerRunnable;

    @Override
    public void injectComponent( Injector injector )
    {
        // Every dependency comes from this FragmentComponent; the view model comes from its
        // activity component and must not be null, or the precondition fails at once.
        FragmentComponent component = (FragmentComponent) injector;
        baseDependency = component.baseDependencyProvider.get();
        DetailViewModel viewModel = ( (ActivityComponent) component.activityComponent ).getDetailViewModel();
        Preconditions.checkNotNull( viewModel, "Cannot return null from a non-@Nullable component method" );
        detailViewModel = viewModel;
        playableManager = component.playableManagerProvider.get();
        episodeRepository = component.episodeRepositoryProvider.get();
    }

    @Override
    public void parseArguments( Bundle arguments )
    {
        // A null bundle leaves all three fields at their current values.
        super.parseArguments( arguments );
        if ( arguments != null )
        {
            episodeId = arguments.getString( "BUNDLE_KEY_PODCAST_EPISODE_ID" );
            podcastId = arguments.getString( "BUNDLE_KEY_PODCAST_ID" );
            isAdAllowed = arguments.getBoolean( "BUNDLE_KEY_IS_AD_ALLOWED", true );
        }
    }

    @Override
    public void onDestroyView()
    {
        // The adapter belongs to the RecyclerView of the destroyed view, so it is dropped here and
        // rebuilt in onViewCreated.
        episodeAdapter = null;
        super.onDestroyView();
        isPlaybackActive = false;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle state )
    {
        super.onViewCreated( view, state );
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById( R.id.collapsingToolbarLayout );
        if ( collapsingToolbarLayout != null )
        {
            // pull the header up by the collapsing inset
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) collapsingToolbarLayout.getLayoutParams();
            // Negating the dimension turns it into a negative bottom margin, e.g. an inset of 24
            // px gives a margin of -24 px, so the content below overlaps the header by that
            // amount.
            params.bottomMargin = -getResources().getDimensionPixelSize( R.dimen.detail_header_collapsing_inset );
        }
        adFragmentTag = AdFragment.TAG;
        // An AdFragment restored by the child fragment manager under this tag is reused, so
        // recreating the view does not add a second one.
        adFragment = (AdFragment) getChildFragmentManager().findFragmentByTag( adFragmentTag );
        if ( adFragment == null )
        {
            Bundle adArguments = new Bundle();
            AdFragment fragment = new AdFragment();
            // Forwards the ad permission read in parseArguments to the child.
            adArguments.putBoolean( "BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed );
            fragment.setArguments( adArguments );
            adFragment = fragment;
            addChildFragment( adFragment, adFragmentTag );
        }

        // add some views to the list that's shown behind the header
        ViewGroup viewContainer = mModulesContainer;
        if ( getContext() != null )
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
            RecyclerView recyclerView = new RecyclerView( getContext() );
            recyclerView.setBackgroundColor( Color.WHITE );

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT );
            params.setMargins( 0, 0, 0, getContext().getResources().getDimensionPixelSize( R.dimen.list_module_margin_bottom ) );

            recyclerView.setLayoutParams( params );
            recyclerView.setLayoutManager( layoutManager );
            recyclerView.setNestedScrollingEnabled( false );

            // The fragment passes itself for two listener parameters; the adapter's item list is
            // filled later by the podcast details observer.
            episodeAdapter = new PodcastEpisodeAdapter( getContext(), null, this, this, null, null );
            recyclerView.setAdapter( episodeAdapter );
            viewContainer.addView( recyclerView );
        }

        // The info view is created and added only once; when the field is already set it is
        // reused.
        if ( expandableInfoView == null )
        {
            expandableInfoView = new ExpandableInfoView( requireContext(), false );
            mModulesContainer.addView( expandableInfoView );
        }

        if ( episodeRepository != null )
        {
            // Repaints from the cached episode and podcast details right away, before the
            // observers deliver anything.
            if ( episode != null )
            {
                updateScreen( episode, playableDetails );
            }

            // An existing LiveData still carries observers from the previous view's lifecycle;
            // removing them first avoids duplicate callbacks, and only the first view requests the
            // data.
            if ( episodeData != null )
            {
                episodeData.removeObservers( getViewLifecycleOwner() );
            }
            else
            {
                episodeData = episodeRepository.getEpisodeById( episodeId );
            }
            // Bound to the view lifecycle, so updates stop when the view is destroyed.
            episodeData.observe( getViewLifecycleOwner(), episodeResource -> {
                if ( ResourceUtils.isSuccessful( episodeResource ) )
                {
                    episode = episodeResource.data;
                    // The podcast id is taken from the loaded episode and overrides the one from
                    // the arguments.
                    podcastId = episode.podcastId;
                    s.a.a.a( TAG ).d( "observe getEpisodeById -> [%s]", episode );

                    // not while the player reports back an active playback
                    if ( !isPlaybackActive && isNewData( playableDetails, episodeResource.status, false ) )
                    {
                        initialSetupPending = true;
                    }

                    s.a.a.a( TAG ).d( "loadPodcastDetails" );
                    if ( podcastDetailsData != null )
                    {
                        podcastDetailsData.removeObservers( getViewLifecycleOwner() );
                    }
                    else
                    {
                        // Requested only once; later episode results keep observing details for
                        // the podcast id that was current at that time.
                        podcastDetailsData = playableManager.getFullPlayableById( podcastId, PlayableType.PODCAST );
                    }
                    podcastDetailsData.observe( getViewLifecycleOwner(), detailResource -> {
                        s.a.a.a( TAG ).d( "observe getFullPlayableById -> [%s]", detailResource );

                        if ( ResourceUtils.isSuccessful( detailResource ) )
                        {
                            PodcastDetails resultItem = detailResource.data;
                            setHeaderTitle( resultItem.title );
                            if ( adFragment != null )
                            {
                                // Uses the ad fragment's own context and skips the ad load while
                                // that fragment is detached.
                                Context context = adFragment.getContext();
                                if ( context != null )
                                {
                                    adFragment.loadAd( context, ResourceUtils.toAdData( resultItem ), false, false );
                                }
                            }
                            // Stored before updateScreen so it receives the fresh details and
                            // later repaints can use them.
                            playableDetails = resultItem;
                            if ( !isPlaybackActive )
                            {
                                // The adapter shows exactly one item, the podcast, and its
                                // contents are replaced completely on each result.
                                List< PodcastDetails > detailsList = new ArrayList<>();
                                detailsList.add( resultItem );
                                episodeAdapter.items.clear();
                                episodeAdapter.items.addAll( detailsList );
                                episodeAdapter.notifyDataSetChanged();
                            }

                            updateScreen( episode, playableDetails );
                        }
                    } );
                }
            } );
        }
    }

    @Override
    public void onLibraryAdd( String playableId, PlayableType type )
    {
        // The playableId and type parameters are ignored; tracking and the library change both use
        // the episode's podcast id, tracking first.
        Tracker.trackLibraryChange( getContext(), TrackingScreen.EPISODE_DETAIL.value, EpisodeDetailFragment.class.getSimpleName(),
                PlayableType.PODCAST, episode.podcastId, true, false );
        //We need to add the podcast to library, not the episode
        playableManager.updateLibrary( episode.podcastId, PlayableType.PODCAST, false );
    }


    @Override
    public void onLibraryRemove( String playableId, PlayableType type )
    {
        Tracker.trackLibraryChange( getContext(), TrackingScreen.EPISODE_DETAIL.value, EpisodeDetailFragment.class.getSimpleName(),
                PlayableType.PODCAST, episode.podcastId, true, true );
        //We need to remove the podcast from library, not the episode
        playableManager.updateLibrary( episode.podcastId, PlayableType.PODCAST, true );
    }

    @Override
    public void onPlaybackStopped( @Nullable PlaybackEvent extra )
    {
        isPlaybackActive = false;
    }

    @Override
    public void onPlaybackStarted( @Nullable PlaybackEvent extra, boolean isNewMedia )
    {
        isPlaybackActive = true;
    }

    /**
     * Updates the entire UI when the underlying episode has changed
     *
     * @param episode the episode to use as current data
     * @param details the podcast details
     */
    public final void updateScreen( PodcastEpisode episode, final PodcastDetails details )
    {
        s.a.a.a( TAG ).a( "updateScreen" );
        // Stored even when null, in which case only the ad trigger part below can run.
        this.episode = episode;
        if ( episode != null )
        {
            // The ad fragment's views are touched below, so this part is skipped until that
            // fragment has a view.
            if ( adFragment.getView() != null )
            {
                // The old episode is captured before it is overwritten, so isNewData and
                // hasSameContent can compare old and new.
                PodcastEpisode prevData = adFragment.episode;
                adFragment.episode = episode;
                if ( adFragment.isNewData( prevData, Resource.Status.UPDATED, false ) )
                {
                    // The episode is rebound when the title is still empty, when nothing was shown
                    // before, or when the content differs.
                    if ( TextUtils.isEmpty( adFragment.titleView.getText() )
                            || prevData == null || !prevData.hasSameContent( adFragment.episode ) )
                    {
                        adFragment.bindEpisode();
                    }

                    // The download button gets one of three states: not requested shows not
                    // downloaded, requested and finished shows downloaded, requested but
                    // unfinished shows the progress.
                    if ( !adFragment.episode.downloadState.requested )
                    {
                        adFragment.downloadButton.showNotDownloaded();
                    }
                    else
                    {
                        if ( adFragment.episode.isDownloaded() )
                        {
                            adFragment.downloadButton.showDownloaded();
                        }
                        else
                        {
                            adFragment.downloadButton.showProgress( adFragment.episode.downloadState.progress, false );
                        }
                    }
                }
                // Runs whenever the ad fragment has a view, whether or not the data was new.
                adFragment.refreshState();
            }

            // update the expandable info view with the given data
            if ( details != null )
            {
                expandableInfoView.setContent( episode.title, episode.description, getString( R.string.expandable_info_link_podcast )
                        , details.link );
            }
        }

        if ( adTriggerPending && getView() != null )
        {
            // Each call cancels the trigger posted earlier, so repeated updates within the delay
            // push it back and only the last one fires.
            if ( adTriggerRunnable != null )
            {
                getView().removeCallbacks( adTriggerRunnable );
            }
            adTriggerRunnable = () -> {
                // reset the trigger so it won't fire again
                adTriggerPending = false;
                adFragment.triggerAd( episodeId );
            };
            // Posted on the fragment's view with a 1000 ms delay; the runnable calls triggerAd
            // with the episode id from the arguments.
            getView().postDelayed( adTriggerRunnable, 1000 );
        }
    }
}
