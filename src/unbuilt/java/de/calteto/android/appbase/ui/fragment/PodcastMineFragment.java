/*
 * Builds the "my podcasts" page from a list of Module values, placing each module by its index in
 * that list. The list comes from a preset pageState or, when none is set, from the stored screen
 * state handed to a ScreenStateObserver. addModules turns each module into an action module, an
 * episodes list, a recents carousel, or a row of action buttons built directly as a RecyclerView.
 * The buttons' adapter is kept in actionAdapter. That field stops the buttons being built twice
 * for one view, and onDestroyView clears it so the next view builds them again. Taps on the
 * buttons go to the shared clickListener.
 */
package de.calteto.android.appbase.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.models.pagestates.Module;
import de.calteto.android.domain.models.pagestates.PodcastMineState;
import de.calteto.android.prime.R;

import java.util.ArrayList;
import java.util.List;

import dc.ClickHandler;
import le.ActionAdapter;
import lg.Devices;
import me.ActionType;
import ne.ActionItem;
import of.LineDividerDecoration;
import p7.ModuleBundles;
import ph.PageType;
import tf.Provider;
import tf.Repositories;
import ye.ScreenStateObserver;
import ze.AppComponent;
import ze.BaseComponent;

/**
 * repositories must be injected before onViewCreated takes the fallback path, since that path
 * dereferences it.
 */
public class PodcastMineFragment extends BaseListFragment
{
    public static final int ZERO = 0;

    /**
     * Set when the button list is built and cleared in onDestroyView; PODCAST_BUTTONS checks it to
     * avoid adding a second button list to the same view.
     */
    public ActionAdapter actionAdapter;
    // note: page state is optional
    @Nullable
    public PodcastMineState pageState = null;

    public Repositories repositories;

    @Override
    public PageType getPageType() {
        return PageType.PODCAST_MY;
    }

    @Override
    public void injectDependencies( @NonNull BaseComponent baseComponent ) {
        // The cast assumes an AppComponent; any other BaseComponent fails with a
        // ClassCastException.
        AppComponent appComponent = ( AppComponent ) baseComponent;
        this.helper = appComponent.pageHelper.get();
        this.tracker = appComponent.tracker.get();

        Provider provider = appComponent.providerFactory.get();
        this.repositories = appComponent.repositories
                                        .get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // use a given page state, else observe the stored one
        PodcastMineState screenState = pageState;
        if ( screenState != null )
        {
            addModules( screenState.getModules() );
        }
        else
        {
            // Without a preset state, modules are added only once the stored screen state is
            // delivered to the observer bound to the view's lifecycle owner.
            repositories.pageRepository
                    .getMyPodcastsScreenState()
                    .observe( getViewLifecycleOwner(), new ScreenStateObserver( this, 8 ) );
        }
    }

    /**
     * Nothing is reloaded when this page is refreshed.
     */
    @Override
    public void refreshContent() {

    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter matters for the next view: PODCAST_BUTTONS skips building the
        // buttons while the field is still set, so a recreated view would otherwise show no
        // buttons.
        if ( actionAdapter != null )
        {
            actionAdapter = null;
        }

        super.onDestroyView();
    }

    /**
     * Created once per fragment and passed to each ActionAdapter built, so every button list uses
     * this one handler.
     */
    public final View.OnClickListener clickListener = new ClickHandler( this, 5 );

    public final void addModules( @NonNull List< Module > modules ) {
        for ( int i = 0; i < modules.size(); i++ )
        {
            Module module = modules.get( i );

            // Each module's bundle carries its index i in the list, which fixes its place on the
            // page.
            Bundle bundle = ModuleBundles.createBundle( module, i, getResources(), PageType.PODCAST_MY );
            switch ( module )
            {
                case ACTION_MODULE_MY_PODCASTS:
                    final Bundle bundle1 = android.support.v4.media.session.a_2.k( "BUNDLE_KEY_INITIAL_TAB", 1 );
                    final Bundle bundle2 = new Bundle();
                    // The second navigation bundle opens tab 1 on tablets and tab 2 on phones.
                    bundle2.putInt( "BUNDLE_KEY_INITIAL_TAB", Devices.isTablet() ? 1 : 2 );

                    // The action ID is required for tracking; an empty ID aborts page building
                    // with an IllegalArgumentException.
                    if ( TextUtils.isEmpty( "ActionModulePodcastMine" ) ) {
                        throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
                    }

                    final Bundle actionModuleArgs = new Bundle();
                    actionModuleArgs.putString( "ACTION_ID", "ActionModulePodcastMine" );
                    actionModuleArgs.putString( "ACTION_TEXT", getString( R.string.action_my_podcasts_text ) );
                    actionModuleArgs.putString( "ACTION_TEXT_SECONDARY", getString( R.string.action_my_podcasts_text_info ) );
                    actionModuleArgs.putString( "ACTION_BUTTON1_TEXT", getString( R.string.word_discover ) );
                    actionModuleArgs.putString( "ACTION_BUTTON2_TEXT", getString( R.string.word_search_verb ) );
                    // Button 1 leads to the discover host on tablets and to the podcast host on
                    // phones. Its item below follows the same split, so the destination and item
                    // must be changed together.
                    actionModuleArgs.putInt( "ACTION_BUTTON1_DESTINATION", Devices.isTablet() ? R.id.podcast_discover_host_fragment : R.id.podcast_host_fragment );
                    actionModuleArgs.putInt( "ACTION_BUTTON2_DESTINATION", R.id.search_host_fragment );
                    actionModuleArgs.putInt( "ACTION_BUTTON1_ITEM", Devices.isTablet() ? R.id.discoverHostItem : R.id.podcastHostItem );
                    actionModuleArgs.putInt( "ACTION_BUTTON2_ITEM", R.id.searchHostItem );
                    actionModuleArgs.putBundle( "ACTION_NAV_BUNDLE1", bundle1 );
                    actionModuleArgs.putBundle( "ACTION_NAV_BUNDLE2", bundle2 );
                    actionModuleArgs.putInt( "ACTION_ICON", R.drawable.ic_heart_thin_green );

                    // putAll copies the action keys into the module bundle; a key that
                    // createBundle already set is overwritten only if it has the same name.
                    bundle.putAll( actionModuleArgs );

                    // Without a context the module is skipped and the loop moves on to the next
                    // module.
                    if ( getContext() == null ) {
                        continue;
                    }

                    // The action module is created and put in place only when canShowModule
                    // accepts this bundle.
                    if ( canShowModule( bundle ) ) {
                        replaceModule( ActionModules.createFragment( bundle ), bundle );
                    }
                    break;
                case PODCASTS_EPISODES_OF_FAVOURITES:
                    // Unlike the other lists, this one passes no system name.
                    ModuleBundles.putListArgs( bundle,
                                           null,
                                           getInteger( R.integer.number_of_episodes_in_medium_list ),
                                           getString( de.calteto.android.data.R.string.list_title_default_episodes_of_favorites ),
                                           DisplayType.LIST );

                    addEpisodesModule( bundle );
                    break;
                case PODCAST_RECENTS:
                    ModuleBundles.putListArgs( bundle,
                                           StaticPodcastListSystemName.LAST_LISTENED_PODCASTS,
                                           getInteger( R.integer.number_of_podcasts_in_a_carousel ),
                                           getString( de.calteto.android.data.R.string.list_title_default_podcast_recents ),
                                           DisplayType.CAROUSEL );

                    addListModule( bundle );
                    break;
                case PODCAST_BUTTONS:
                    // no need for arguments here
                    if ( getContext() == null || actionAdapter != null ) {
                        // Without a context the buttons are not built at all, and buttons already
                        // added to this view are not added again.
                        break;
                    }

                    Context context = getContext();

                    // create new view for actions
                    RecyclerView actionRecyclerView = new RecyclerView( new j.c_2( context, R.style.Module_ShortList ), null );
                    // Layout params are set here so that the cast to RecyclerView.LayoutParams
                    // further down holds when the bottom margin is added.
                    actionRecyclerView.setLayoutParams( new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                      ViewGroup.LayoutParams.WRAP_CONTENT ) );

                    actionRecyclerView.setLayoutManager( new LinearLayoutManager( context, RecyclerView.VERTICAL, false ) );
                    actionRecyclerView.addItemDecoration( new LineDividerDecoration( context,
                                                                                   R.drawable.actions_line_divider,
                                                                                   getResources().getDimension( R.dimen.action_module_divider_start_margin ) ) );

                    actionAdapter = new ActionAdapter( context, clickListener );
                    actionRecyclerView.setAdapter( actionAdapter );

                    RecyclerView.LayoutParams layoutParams = ( RecyclerView.LayoutParams ) actionRecyclerView.getLayoutParams();
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize( R.dimen.list_module_margin );
                    // After the margin is applied, the view is inserted into the LinearLayout
                    // container at position i. i must not exceed the container's current child
                    // count, or addView throws an IndexOutOfBoundsException.
                    actionRecyclerView.setLayoutParams( layoutParams );

                    // add view to holder layout
                    ( ( LinearLayout ) binding.container ).addView( actionRecyclerView, i );

                    // add and display all zee actions of the modules \o/
                    List< ActionItem > items = new ArrayList<>();

                    // Three fixed actions, in the order favorites, downloads, playlist, each with
                    // its own label and icon.
                    items.add( new ActionItem( ActionType.FAVORITES, getString( R.string.action_my_favorites ), R.drawable.ic_heart_36 ) );
                    items.add( new ActionItem( ActionType.DOWNLOADS, getString( R.string.action_my_downloads ), R.drawable.ic_download_single ) );
                    items.add( new ActionItem( ActionType.PLAYLIST, getString( R.string.action_my_playlist ), R.drawable.ic_playlist_menu ) );

                    actionAdapter.f( items );
                    break;
            }
        }
    }
}
