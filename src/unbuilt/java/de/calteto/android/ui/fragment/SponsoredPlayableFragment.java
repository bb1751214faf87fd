/*
 * Shows one sponsored playable as a module and starts its playback when select is called. inject
 * supplies the list controller and episode repository, readArguments reads the ad tag, and
 * onViewCreated sets the starting visibility, then starts loading. The listener callbacks pass
 * playback state and ad blocking to the play/pause button, and each one does nothing while the
 * button is unbound. select branches on the playable type: a podcast first loads its episodes
 * through LiveData and queues them before playing, while a station is queued and played at once.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.views.play.PlayPauseButton;

import app.base.core.data.ads.api.AdListener;
import app.base.core.data.ads.api.AdTag;
import app.base.core.data.model.Playable;
import app.base.core.data.model.PlayableKey;
import app.base.core.data.model.PodcastDetails;
import app.base.core.data.model.PodcastEpisode;
import app.base.core.data.model.PodcastEpisodes;
import app.base.core.data.resource.Resource;
import app.base.core.data.util.ResourceUtils;
import app.base.core.di.BaseComponent;
import app.base.core.di.FragmentComponent;
import app.base.core.player.PlayerHelper;
import app.base.core.player.media.MediaDescriptionMapper;
import app.base.core.repository.AdRepository;
import app.base.core.repository.EpisodeRepository;
import app.base.core.tracking.Tracker;
import app.base.core.ui.PlayableFragmentListener;
import app.base.core.ui.PlayerHost;
import app.base.core.ui.base.BaseFragment;
import app.base.core.ui.listener.LoadingListener;

import lib.common.core.support.display.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Module for one sponsored playable that plays it when selected. It starts INVISIBLE or GONE
 * depending on visibilityMode.
 */
public class SponsoredPlayableFragment extends BaseFragment implements PlayableFragmentListener, AdListener
{
    /**
     * Used as the log tag and passed to createTrackingOrigin when select builds the tracking
     * bundle.
     */
    public static final String TAG = SponsoredPlayableFragment.class.getSimpleName();
    /**
     * Its observers are removed in onViewCreated and onDestroy, in both places only while a view
     * exists, because getViewLifecycleOwner needs one.
     */
    public LiveData< Resource< PodcastDetails > > adLiveData;

    public EpisodeRepository episodeRepository;

    /**
     * select reads its type, id and name without a null check, so it must be set before select
     * runs. onPlaybackStateChanged does check it for null.
     */
    public Playable playable;
    public LoadingListener loadingListener;
    public AdTag adTag;

    public ImageView mLogo;

    public TextView mHeadline;

    public TextView mSubline;

    public TextView mSponsored;

    public View mBackgroundContainer;

    public PlayPauseButton mPlayPauseButton;

    /**
     * A positive value keeps the view INVISIBLE, still taking space, on creation. Zero or less
     * makes it GONE and notifies the loading listener.
     */
    public int visibilityMode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }

    @Override
    public void inject( BaseComponent baseComponent )
    {
        // The cast assumes the injector passes a FragmentComponent and throws ClassCastException
        // otherwise.
        FragmentComponent component = ( FragmentComponent ) baseComponent;
        listController = component.listControllerProvider.get();
        AdRepository adRepository = component.adRepositoryProvider.get();
        episodeRepository = component.episodeRepositoryProvider.get();
    }

    @Override
    public void readArguments( Bundle args )
    {
        // The base class reads its own arguments first. The ad tag is read only when a bundle is
        // given, so without arguments adTag stays null.
        super.readArguments( args );

        if ( args != null )
        {
            // AdTag.valueOf throws when the argument is missing or is not an enum constant name.
            adTag = AdTag.valueOf( args.getString( "BUNDLE_KEY_AD_TAG" ) );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        Timber.tag( TAG ).d( "onViewCreated() with: view = [%s], savedInstanceState = [%s]",
                view, savedInstanceState );
        super.onViewCreated( view, savedInstanceState );

        // Both branches need a view. Without one, neither visibility is set and the listener is
        // not notified.
        if ( visibilityMode > 0 && getView() != null )
        {
            getView().setVisibility( View.INVISIBLE );
        }
        else if ( getView() != null )
        {
            getView().setVisibility( View.GONE );
            if ( loadingListener != null )
            {
                loadingListener.onVisibilityChanged();
            }
        }

        getContext();
        AppUtils.trace( "SponsoredAdController.loadAd" );
        startLoading();

        // Runs after startLoading, so observers that a previous view registered on adLiveData are
        // dropped once the new view is set up.
        if ( adLiveData != null && getView() != null )
        {
            adLiveData.removeObservers( getViewLifecycleOwner() );
        }
    }

    @Override
    public boolean isShowing()
    {
        // Only View.VISIBLE counts, so the INVISIBLE state that a positive visibilityMode sets
        // reports not showing.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPlaybackStateChanged( PlaybackStateCompat state, String mediaId )
    {
        if ( mPlayPauseButton == null )
        {
            return;
        }
        // Only the playable shown here mirrors the playback state; any other or null media id
        // resets the button.
        if ( playable != null && mediaId != null && mediaId.equals( playable.id ) )
        {
            mPlayPauseButton.setState( state.j() );
        }
        else
        {
            mPlayPauseButton.reset();
        }
    }

    @Override
    public void onBlockedForAdUpdate( boolean isBlocked )
    {
        // The button may already be unbound, hence the null check.
        if ( mPlayPauseButton != null )
        {
            mPlayPauseButton.setBlockedForAd( isBlocked );
        }
    }

    @Override
    public void resetPlayState()
    {
        if ( mPlayPauseButton != null )
        {
            mPlayPauseButton.reset();
        }
    }

    @Override
    public void setLoadingListener( LoadingListener loadingListener )
    {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onDestroy()
    {
        Timber.tag( TAG ).a( "onDestroy() called" );
        // Cleared first, so visibility changes after destruction notify no listener.
        loadingListener = null;
        // getViewLifecycleOwner throws when there is no view, hence the getView check.
        if ( adLiveData != null && getView() != null )
        {
            adLiveData.removeObservers( getViewLifecycleOwner() );
        }
        super.onDestroy();
    }

    @Override
    public void onPlayableLoaded( PlayableKey key )
    {
        // ignore
    }

    /**
     * Starts playback of the sponsored playable. A podcast queues up to 100 episodes (offset 0)
     * under the playable's name. A station gets a one-item queue with ads disallowed. A failed
     * play resets the button in both cases.
     */
    @Override
    public void select( String activityTag )
    {
        if ( getActivity() != null )
        {
            // select is only reached with an attached activity, and the type picks between the
            // asynchronous podcast path and the immediate station path.
            if ( playable.type == PlayableType.PODCAST )
            {
                List< String > podIds = new ArrayList<>();
                podIds.add( playable.id );
                LiveData< Resource< PodcastEpisodes > > episodesLiveData =
                        episodeRepository.getEpisodesForPodcasts( podIds, 100, 0 );

                // The observer is bound to the view's lifecycle, so LiveData drops it when the
                // view is destroyed. Emissions that are not successful, such as loading or error,
                // are ignored and keep the observer registered.
                episodesLiveData.observe( getViewLifecycleOwner(), resource ->
                {
                    if ( ResourceUtils.isSuccessful( resource ) )
                    {
                        Timber.tag( TAG ).a( "observe getEpisodesForPodcasts -> [%s]", resource );

                        // Removed after the first successful result, so later emissions do not
                        // queue or play again.
                        episodesLiveData.removeObservers( getViewLifecycleOwner() );

                        // The activity is checked again because this callback runs later, when the
                        // fragment may have been detached. Null data skips both queueing and
                        // playback.
                        if ( getActivity() != null && resource.data != null )
                        {
                            // The playable's name is the queue id: it is checked with isQueueSet
                            // here and set with setQueue below.
                            String parentId = playable.name;
                            List< PodcastEpisode > episodes = resource.data.episodes;

                            // The queue is not rebuilt when the player already has one for this
                            // parent id.
                            if ( getActivity() != null && !PlayerHelper.isQueueSet( ( PlayerHost ) getActivity(), parentId ) )
                            {
                                List< MediaDescriptionCompat > descriptions = new ArrayList<>();
                                // Episodes are mapped in the order the repository returned them,
                                // so the queue keeps that order.
                                for ( PodcastEpisode episode : episodes )
                                {
                                    descriptions.add( MediaDescriptionMapper.toDescription( episode, true ) );
                                }
                                PlayerHelper.setQueue( ( PlayerHost ) getActivity(), parentId, descriptions );
                            }

                            // The tracking bundle carries the screen, this class's name, the media
                            // type derived from the playable type, the caller's activityTag and
                            // the tracking origin, and it is handed to play.
                            Bundle bundle = Tracker.createTrackingBundle( trackingScreen,
                                    SponsoredPlayableFragment.class.getSimpleName(), MediaType.of( playable.type ),
                                    activityTag, createTrackingOrigin( TAG ) );

                            // requireActivity does not throw here because the activity was checked
                            // just above on the same callback.
                            if ( !PlayerHelper.play( ( PlayerHost ) requireActivity(), PlayableKey.of( playable ), bundle ) )
                            {
                                resetPlayState();
                            }
                        }
                    }
                } );
            }
            else
            {
                // The station path needs no load. The playable itself is mapped to a description,
                // and the queue holds only that one item.
                List< MediaDescriptionCompat > playList = new ArrayList<>();
                MediaDescriptionCompat station = MediaDescriptionMapper.toDescription( playable, true );
                // Fails fast when the mapped description has no extras, before adAllowed is
                // written.
                Bundle extras = Objects.requireNonNull( station.getExtras() );
                extras.putBoolean( "adAllowed", false );
                playList.add( station );
                // Unlike the podcast path, the station queue is always replaced, even if one with
                // this parent id is already set. The cast assumes the activity implements
                // PlayerHost.
                PlayerHelper.setQueue( ( PlayerHost ) getActivity(), playable.name, playList );

                Bundle bundle = Tracker.createTrackingBundle( trackingScreen,
                        SponsoredPlayableFragment.class.getSimpleName(), MediaType.of( playable.type ),
                        activityTag, createTrackingOrigin( TAG ) );

                // Play is called right after setQueue, so the key resolves against the queue just
                // set.
                if ( !PlayerHelper.play( ( PlayerHost ) requireActivity(), PlayableKey.of( playable ), bundle ) )
                {
                    resetPlayState();
                }

            }
        }
    }
}
