/*
 * Shows the detail screen for one podcast or podcast playlist. restoreArguments reads the id and
 * flags, inject fetches the tracker and view models from the component, and onViewCreated attaches
 * an info child fragment, adds module fragments and observes the full details. Each successful
 * result passes shouldUpdateList and then reaches updateScreen, which stores mPlayable and pushes
 * the title, info and header text. addModules walks the modules list, which is filled only in
 * onViewCreated, so it must not run before that; loadModulesIfNeeded adds the modules later when
 * they were not added at view creation.
 */
package de.calteto.android.ui.fragment.podcast;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.ui.fragment.DetailFragment;
import de.calteto.android.ui.fragment.podcast.episodes.EpisodeShortListFragment;

import shared.app.core.inject.activity.ActivityComponent;
import shared.app.core.data.model.PodcastDetails;
import shared.app.core.data.model.module.PodcastModule;
import shared.app.core.data.resource.Resource;
import shared.app.core.data.util.ResourceUtils;
import shared.app.core.component.FragmentComponent;
import shared.app.core.component.Injector;
import shared.app.core.ui.list.info.InfoFragment;
import shared.app.core.viewmodel.EpisodeListViewModel;
import shared.app.core.viewmodel.PlayableManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PodcastDetailFragment extends DetailFragment<PodcastDetails>
{
    /**
     * Serves as the log tag and also as the child fragment tag under which the info fragment is
     * found again after recreation.
     */
    public static final String TAG = PodcastDetailFragment.class.getSimpleName();

    /**
     * Set from the arguments in restoreArguments; used to request the details, to load playlist
     * episodes and to fill every module bundle.
     */
    public String mPlayableId;

    /**
     * Selects PODCAST_PLAYLIST or PODCAST for the request, a fixed resource title or the playable
     * title, and whether episodes are loaded right away.
     */
    public boolean mIsPodcastPlaylist;
    public EpisodeListViewModel mEpisodeListViewModel;

    public InfoFragment infoFragment;
    public PlayableManager playableViewModel;

    /**
     * Order of the modules that addModules walks; null until onViewCreated fills it, so addModules
     * depends on that call having run.
     */
    public List<PodcastModule> modules;

    /**
     * Casts the injector to FragmentComponent; requireNonNull makes a null detail view model fail
     * at once with the given message instead of later at first use.
     */
    @Override
    public void inject( Injector injector )
    {
        FragmentComponent component = (FragmentComponent) injector;

        tracker = component.trackerProvider.get();
        detailViewModel = Objects.requireNonNull( ((ActivityComponent) component.activityComponent).detailViewModel(),
                                                  "Cannot return null from a non-@Nullable component method" );

        playableViewModel = component.playableManagerProvider.get();
        mEpisodeListViewModel = component.episodeListViewModelProvider.get();
    }

    @Override
    public void loadModulesIfNeeded()
    {
        // The episodes module's fragment tag is the string form of its view id, so a found
        // fragment means the modules are already in place; without a view there is no container to
        // add them to.
        if ( getChildFragmentManager().findFragmentByTag( String.valueOf( R.id.module_podcast_episodes ) ) == null )
            if ( getView() != null ) addModules();
    }

    @Override
    public void onViewCreated( View view, Bundle bundle )
    {
        super.onViewCreated( view, bundle );
        FragmentManager childFragmentManager = getChildFragmentManager();

        // Rebuilt on every view creation; the list order sets the loop order in addModules, while
        // each module's screen position comes from its own position field.
        modules = new ArrayList<>();
        modules.add( PodcastModule.EPISODES );
        modules.add( PodcastModule.SIMILIAR );

        CollapsingToolbarLayout layout = view.findViewById( R.id.collapsingToolbarLayout );
        // Some layouts may lack the toolbar, hence the null check; the cast assumes its parent
        // gives it margin layout params.
        if ( layout != null )
        {
            // Negative margin pulls the content up by the collapsing inset
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).bottomMargin = getResources()
                    .getDimensionPixelSize( R.dimen.detail_header_collapsing_inset ) * -1;
        }

        // Looking the fragment up first reuses the info fragment the child manager restored, so a
        // second copy is not added.
        infoFragmentTag = TAG;
        infoFragment = (InfoFragment) childFragmentManager.findFragmentByTag( infoFragmentTag );
        if ( infoFragment == null )
        {
            infoFragment = InfoFragment.newInstance( mIsPodcastPlaylist );
            addChildFragment( infoFragment, infoFragmentTag );
        }

        setContentVisibility( 0 );

        // Modules are added at once when animation is off or when the episodes fragment already
        // exists after a restore; otherwise they wait for loadModulesIfNeeded.
        if ( withoutAnimation || childFragmentManager.findFragmentByTag( String.valueOf( R.id.module_podcast_episodes ) ) != null )
        {
            addModules();
        }

        if ( playableViewModel != null )
        {
            // A playable kept from an earlier view is shown at once, so the screen is filled
            // before fresh data arrives.
            PodcastDetails current = mPlayable;
            if ( current != null )
            {
                updateScreen( current );
            }

            showLoading();

            // The observer is tied to the view lifecycle, so it stops receiving results once the
            // view is destroyed.
            resourceLiveData = playableViewModel.getFullPlayableById( mPlayableId, mIsPodcastPlaylist ? PlayableType.PODCAST_PLAYLIST : PlayableType.PODCAST );
            resourceLiveData.observe( getViewLifecycleOwner(), new Observer<Resource<PodcastDetails>>()
            {
                @Override
                public void onChanged( Resource<PodcastDetails> p )
                {
                    s.a.a.a( TAG ).a( "observe getFullPlayableById -> [%s]", p.id );

                    // Results that are not successes are ignored, and the screen keeps whatever it
                    // last showed.
                    if ( ResourceUtils.isSuccess( p ) )
                    {
                        s.a.a.a( TAG ).a( "observe getFullPlayableById -> [%s]", mPlayable );

                        if ( shouldUpdateList( mPlayable, p.id, false ) ) updateScreen( p.data );
                    }
                }
            } );

            // Playlists also load their episodes through the episode list view model, with the
            // same limit of 20 used in the episodes module bundle.
            if ( mIsPodcastPlaylist ) mEpisodeListViewModel.loadEpisodes( mPlayableId, 20 );
        }
    }

    /**
     * For each module the load delay is its screen position times module_loading_delay_millis; for
     * example position 2 with a 100 ms step gives 200 ms. createModuleBundle stores the position,
     * which is read back from the bundle when calling addModule.
     */
    public final void addModules()
    {
        for ( int i = 0; i < modules.size(); i++ )
        {
            final PodcastModule currentModule = modules.get( i );
            final int screenPosition = currentModule.position;
            final int delay = screenPosition * getResources().getInteger( R.integer.module_loading_delay_millis );
            final Bundle bundle = createModuleBundle( screenPosition, delay );

            Fragment fragment = null;

            switch (currentModule)
            {
                case EPISODES:
                    bundle.putString( "BUNDLE_KEY_TITLE", getString( R.string.word_episodes ) );
                    bundle.putInt( "BUNDLE_KEY_LIMIT", 20 );
                    // Don't use extra title for the first, always visible module
                    bundle.putBoolean( "BUNDLE_KEY_MODULE_USE_DATA_TITLE", false );
                    // The episodes module receives a one-element id list holding only this
                    // playable's id.
                    bundle.putStringArrayList( "BUNDLE_KEY_PLAYABLE_IDS", new ArrayList<>( Collections.singletonList( mPlayableId ) ) );
                    // we only check for existing fragments to prevent adding this more than once
                    if ( getContext() != null && mModulesContainer.findViewById( R.id.module_podcast_episodes ) == null )
                    {
                        // When shouldAddModule refuses, fragment stays null and addModule is still
                        // called with it.
                        if ( shouldAddModule( String.valueOf( R.id.module_podcast_episodes ) ) )
                        {
                            fragment = new EpisodeShortListFragment();
                            fragment.setArguments( bundle );
                        }

                        addModule( fragment, R.id.module_podcast_episodes, bundle.getInt( "BUNDLE_KEY_SCREEN_POSITION" ), currentModule );
                    }
                    break;
                case SIMILIAR:
                    bundle.putString("BUNDLE_KEY_PLAYABLE_ID", mPlayableId);
                    // The title is null while the details have not loaded yet.
                    bundle.putString("BUNDLE_KEY_PLAYABLE_TITLE", mPlayable == null ? null : mPlayable.title);
                    bundle.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);
                    bundle.putInt("BUNDLE_KEY_LIMIT", resolveInteger(R.integer.number_of_podcasts_in_a_carousel));
                    bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_podcast_similar));

                    if ( getContext() != null && mModulesContainer.findViewById( R.id.module_similar_podcasts ) == null )
                    {
                        if ( shouldAddModule( String.valueOf( R.id.module_similar_podcasts ) ) )
                        {
                            fragment = new PodcastSimilarShortListFragment();
                            fragment.setArguments( bundle );
                        }

                        addModule( fragment, R.id.module_similar_podcasts, bundle.getInt( "BUNDLE_KEY_SCREEN_POSITION" ), currentModule );
                    }
                    break;

                case FAMILY:

                    bundle.putString("BUNDLE_KEY_PLAYABLE_ID", mPlayableId);
                    bundle.putString("BUNDLE_KEY_PLAYABLE_TITLE", mPlayable == null ? null : mPlayable.title);
                    bundle.putBoolean("BUNDLE_KEY_ENABLE_SWIPE_DELETE_FUNCTIONALITY", false);
                    bundle.putInt("BUNDLE_KEY_LIMIT", resolveInteger(R.integer.number_of_podcasts_in_a_carousel));
                    bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.list_title_default_podcast_family));

                    addFamilyModule();
                    break;

                default:
                    // Logs any module type that no case handles and skips it.
                    s.a.a.a( TAG ).c( "Unknown module type [%s]", currentModule );
                    break;
            }
        }
    }

    public final void addFamilyModule()
    {
    }

    @Override
    public void restoreArguments( Bundle bundle )
    {
        // A null bundle leaves the id null and both flags at their current values.
        super.restoreArguments( bundle );
        if ( bundle != null )
        {
            mPlayableId = bundle.getString( "BUNDLE_KEY_PLAYABLE_ID" );
            withoutAnimation = bundle.getBoolean( "BUNDLE_KEY_WITHOUT_ANIMATION", false );
            mIsPodcastPlaylist = bundle.getBoolean( "BUNDLE_KEY_IS_PODCAST_PLAYLIST" );
        }
    }

    /**
     * Stores the playable first so later reads of mPlayable match it; the info fragment and header
     * view may each be absent, so each is updated only when present.
     */
    public final void updateScreen( @NonNull PodcastDetails p )
    {
        s.a.a.a( TAG ).a( "updateScreen() with: playable = [%s]", p );

        mPlayable = p;

        if ( mIsPodcastPlaylist )
        {
            setTitle( getResources().getString( R.string.list_title_default_podcast_playlist ) );
        }
        else
        {
            setTitle( mPlayable.title );
        }

        if ( infoFragment != null )
        {
            infoFragment.setPlayable( mPlayable );
        }

        if ( mHeaderView != null )
        {
            mHeaderView.setup( p.title,
                               p.author,
                               getResources().getString( R.string.expandable_info_link_podcast ),
                               p.description );
        }
    }
}
