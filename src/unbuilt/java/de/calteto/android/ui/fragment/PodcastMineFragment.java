/*
 * Builds the "my podcasts" page by turning each ListModuleMyPodcasts entry of the page state into
 * a module inside mModulesContainer. When the view is created it first binds any state cached from
 * an earlier view, then observes the page view model's my-podcasts state and caches and binds each
 * non-null update while a view exists. Every module gets a bundle from UiHelper.createModuleBundle
 * keyed by its default position. Recents and favourites use the base-class list helpers. The
 * actions module is a RecyclerView built here whose item clicks go to actionClickListener, and the
 * my-podcasts entry becomes an ActionModuleFragment.
 */
package de.calteto.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.pagestates.ListModuleMyPodcasts;
import de.calteto.android.domain.models.pagestates.MyPodcastsState;
import de.calteto.android.ui.MainActivity;

import e.b.a.p_2;

import app.shared.core.adapter.ActionAdapter;
import app.shared.core.adapter.items.action.ActionItem;
import app.shared.core.adapter.model.ActionType;
import app.shared.core.data.systemname.PodcastListSystemName;
import app.shared.core.di.AppComponent;
import app.shared.core.di.AppComponentImpl;
import app.shared.core.tracking.ScreenName;
import app.shared.core.tracking.ScreenTracker;
import app.shared.core.tracking.TrackingSources;
import app.shared.core.ui.module.helper.UiHelper;
import app.shared.core.view.decoration.ActionDividerDecoration;
import app.shared.core.viewmodel.PageViewModel;
import app.shared.core.viewmodel.PodcastViewModel;

import java.util.ArrayList;
import java.util.List;

import s.a.a;

/**
 * Page that shows all relevant info to the user's own podcasts.
 */
public class PodcastMineFragment extends ViewPagerScreenFragment
{
    /**
     * Simple class name, used as the log tag inside actionClickListener.
     */
    public static final String TAG = PodcastMineFragment.class.getSimpleName();

    /**
     * Assigned in inject; supplies the my-podcasts state LiveData observed in onViewCreated.
     */
    public PageViewModel viewModel;

    /**
     * Last non-null state delivered by the observer; it outlives the view, so a recreated view can
     * bind modules before the observer fires again.
     */
    public MyPodcastsState state = null;

    /**
     * Set only while an ACTIONS module is bound with a context. Replaced whenever the ACTIONS
     * container is added and cleared in onDestroyView.
     */
    public ActionAdapter adapter;

    @Override
    public void inject( AppComponent component )
    {
        // The cast requires the component to be an AppComponentImpl; any other AppComponent
        // implementation throws ClassCastException here.
        AppComponentImpl daggerComponent = ( AppComponentImpl ) component;
        PodcastViewModel podcastViewModel = daggerComponent.podcastViewModelProvider.get();
        viewModel = daggerComponent.pageViewModelProvider.get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Binding the cached state right away fills a recreated view at once; the observer below
        // may then deliver a state and bind again.
        if ( state != null )
        {
            bindModules( state.getModules() );
        }

        // Tied to the view lifecycle owner, so the observer is removed with the view; the
        // getView() check skips updates that arrive while no view exists.
        viewModel.getMyPodcastsState().observe( getViewLifecycleOwner(), state -> {
            if ( state != null && getView() != null )
            {
                this.state = state;
                bindModules( state.getModules() );
            }
        } );
    }

    @Override
    public void onPageSelected()
    {
        // nothing to do
    }

    @Override
    public void trackScreen()
    {
        // Tracks only while resumed and while the activity's current section is PODCAST;
        // requireActivity throws if the fragment is detached, and the cast requires a MainActivity
        // host.
        if ( isResumed() && ( ( MainActivity ) requireActivity() ).getCurrentSection() == SubHostFragment.Section.PODCAST )
        {
            ScreenTracker.track( requireActivity(), ScreenName.PODCAST_MY, PodcastMineFragment.class.getSimpleName(), false );
        }
    }

    @Override
    public void onDestroyView()
    {
        // Drops the adapter, which was built with the view's context, so the fragment keeps no
        // reference to it once the view is gone.
        if ( adapter != null )
        {
            adapter = null;
        }

        super.onDestroyView();
    }

    /**
     * Entries are handled in list order, but each module is placed at its own default position,
     * not at its index in the list.
     */
    public final void bindModules( @NonNull List<ListModuleMyPodcasts> modules )
    {
        for ( int i = 0; i < modules.size(); i++ )
        {
            ListModuleMyPodcasts moduleItem = modules.get( i );
            int defaultPosition = moduleItem.getDefaultPosition();

            // The bundle carries the module's default position, the request id for that position
            // and this fragment as tracking source.
            @SuppressWarnings( "ConstantConditions" )
            Bundle bundle = UiHelper.createModuleBundle( defaultPosition, getRequestId( defaultPosition ), TrackingSources.of( this ) );

            switch ( moduleItem )
            {
                case RECENTS:
                    // Recents is a carousel named PODCASTS_MY_RECENTS whose item count comes from
                    // an integer resource.
                    UiHelper.putListModuleArgs( bundle, PodcastListSystemName.PODCASTS_MY_RECENTS, getIntegerResource( R.integer.number_of_podcasts_in_a_carousel ), getString( R.string.list_title_default_podcast_recents ), DisplayType.CAROUSEL );
                    addPodcastListModule( moduleItem, R.id.module_podcast_recent, bundle );
                    break;

                case FAVOURITES:
                    // Favourites passes a null system name and is shown as a list of episodes
                    // rather than podcasts.
                    UiHelper.putListModuleArgs( bundle, null, getIntegerResource( R.integer.number_of_episodes_in_medium_list ), getString( R.string.list_title_default_episodes_of_favorites ), DisplayType.LIST );
                    addEpisodeListModule( moduleItem, bundle );
                    break;

                // Built in code as a RecyclerView rather than as a child fragment. It is skipped
                // entirely when the fragment has no context or the container is already present.
                case ACTIONS:
                    Context context = getContext();

                    if ( context != null && mModulesContainer.findViewById( R.id.module_my_podcast_actions ) == null )
                    {

                        // A vertical, non-reversed list that matches the parent's width and wraps
                        // its height, so it is as tall as its items.
                        RecyclerView recyclerView = new RecyclerView( context );
                        recyclerView.setBackgroundColor( Color.WHITE );
                        recyclerView.setLayoutParams( new RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT ) );
                        recyclerView.setLayoutManager( new LinearLayoutManager( recyclerView.getContext(), RecyclerView.VERTICAL, false ) );

                        // The divider drawable is drawn between actions, inset at the start by a
                        // dimension resource.
                        ActionDividerDecoration dividerItemDecoration =
                                new ActionDividerDecoration( context, R.drawable.actions_line_divider, getResources().getDimension( R.dimen.action_module_divider_start_margin ) );
                        recyclerView.addItemDecoration( dividerItemDecoration );

                        // Kept in the field so onDestroyView can release it; clicks go to
                        // actionClickListener, which reads the action from the clicked view's tag.
                        adapter = new ActionAdapter( context, actionClickListener );
                        recyclerView.setAdapter( adapter );

                        // container
                        FrameLayout layoutContainer = createModuleContainer( context, R.id.module_my_podcast_actions );
                        // Only bottom padding is set, spacing this module from the one below it.
                        layoutContainer.setPadding( 0, 0, 0, getResources().getDimensionPixelSize( R.dimen.list_module_margin_bottom ) );
                        layoutContainer.addView( recyclerView );

                        // defaultPosition is used as the child index, so it must not exceed the
                        // container's current child count when this runs.
                        mModulesContainer.addView( layoutContainer, defaultPosition );

                        // The two entries, FAVORITES and DOWNLOADS, match the two navigating cases
                        // in actionClickListener; they are set after the adapter is attached to
                        // the list.
                        List<ActionItem> items = new ArrayList<>();
                        items.add( new ActionItem( ActionType.FAVORITES, getString( R.string.action_my_favorites ), R.drawable.ic_heart_black_36dp ) );
                        items.add( new ActionItem( ActionType.DOWNLOADS, getString( R.string.action_my_downloads ), R.drawable.ic_downloaded_false_36dp ) );

                        adapter.setItems( items );
                    }

                    break;

                case MY_PODCASTS:
                {
                    // Two guards apply: no view with this id may be in the container, and only
                    // when no module fragment with this id exists is a new one built; otherwise
                    // fragment stays null and that null is passed to addModuleFragment.
                    if ( getContext() != null && mModulesContainer.findViewById( R.id.module_action_my_podcasts ) == null )
                    {
                        ActionModuleFragment fragment = null;

                        if ( findModuleFragment( R.id.module_action_my_podcasts ) == null )
                        {

                            Bundle navBundle1 = new Bundle();
                            // The two button navigation bundles differ only in their initial tab,
                            // 1 for the first button and 2 for the second.
                            navBundle1.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );

                            Bundle navBundle2 = new Bundle();
                            navBundle2.putInt( "BUNDLE_KEY_INITIAL_TAB", 2 );

                            // The action id is the resource id written as a decimal string.
                            String actionId = String.valueOf( R.id.module_action_my_podcasts );
                            if ( TextUtils.isEmpty( actionId ) )
                            {
                                throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
                            }

                            Bundle actionBundle = new Bundle();
                            actionBundle.putString( "ACTION_ID", actionId );
                            actionBundle.putString( "ACTION_TEXT", getString( R.string.action_my_podcasts_text ) );
                            actionBundle.putString( "ACTION_TEXT_SECONDARY", getString( R.string.action_my_podcasts_text_info ) );
                            actionBundle.putString( "ACTION_BUTTON1_TEXT", getString( R.string.word_discover ) );
                            actionBundle.putString( "ACTION_BUTTON2_TEXT", getString( R.string.word_search_verb ) );
                            actionBundle.putInt( "ACTION_BUTTON1_DESTINATION", -1 );
                            actionBundle.putInt( "ACTION_BUTTON2_DESTINATION", R.id.searchFragment );
                            actionBundle.putBundle( "ACTION_NAV_BUNDLE1", navBundle1 );
                            actionBundle.putBundle( "ACTION_NAV_BUNDLE2", navBundle2 );
                            actionBundle.putInt( "ACTION_ICON", R.drawable.ic_fav_green );
                            fragment = ActionModuleFragment.newInstance( actionBundle );
                        }

                        addModuleFragment( fragment, R.id.module_action_my_podcasts, defaultPosition, moduleItem );
                    }
                }
                break;
            }

        }
    }

    /**
     * The clicked view's tag must hold an ActionType; a null tag makes the switch below throw
     * NullPointerException, and nothing happens when the fragment has no view.
     */
    public final View.OnClickListener actionClickListener = v -> {

        a.a( TAG ).a( "updateActions() called" );

        ActionType type = ( ActionType ) v.getTag();

        final View view = getView();
        if ( view != null )
        {
            // FAVORITES and DOWNLOADS pass their destination id with null arguments and
            // UiHelper.createNavOptions(); OFFLINE_MODE does nothing, and any other type is only
            // logged.
            switch ( type )
            {
                case FAVORITES:
                    p_2.j_2.a( view ).a( R.id.podcastFavouritesFragment, null, UiHelper.createNavOptions() );
                    break;

                case DOWNLOADS:
                    p_2.j_2.a( view ).a( R.id.episodesDownloadsFragment, null, UiHelper.createNavOptions() );
                    break;

                case OFFLINE_MODE:
                    break;

                default:
                    a.a( TAG ).b( "Action [%s] not supported here yet", type );
                    break;
            }
        }
    };
}
