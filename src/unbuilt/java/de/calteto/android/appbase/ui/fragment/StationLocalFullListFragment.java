/*
 * Shows the full list of local stations, loaded with the device's coarse location when permission
 * allows and without it otherwise. onViewCreated checks the permission. If it is missing, it
 * requests it with code 4 and loads a location-free list straight away; a later grant in
 * onRequestPermissionsResult reloads with location. loadWithLocation ends in doLoadLocalList on
 * every path, and doLoadLocalList swaps the observed LiveData for a new fetch. A click marks the
 * item selected and opens it together with the identifiers of the items now shown.
 */
package de.calteto.android.appbase.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import converters.MediaConverter;

import de.calteto.android.data.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;

import di.AppComponent;

import navigation.PlayableNavigator;

public class StationLocalFullListFragment extends FullListFragment
{
    @Override
    public void injectDependencies( @NonNull AppComponent appComponent )
    {
        // stationInteractor is the dependency doLoadLocalList fetches the list through.
        preferences = appComponent.preferencesProvider.get();
        playableInteractor = appComponent.playableInteractorProvider.get();
        playerInteractor = appComponent.playerInteractorProvider.get();
        stationInteractor = appComponent.stationInteractorProvider.get();
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // The adapter is only set up when the superclass has already created contentAdapter.
        if( contentAdapter != null )
        {
            setupAdapter();
        }

        Context context = requireContext();
        boolean hasPermission = b0.a_2.checkSelfPermission( context, Manifest.permission.ACCESS_COARSE_LOCATION )
                == PackageManager.PERMISSION_GRANTED;

        boolean shouldLoadWithLocation;
        // We should check for permission and if user agree to give geolocation - load local stations.
        if( hasPermission )
        {
            shouldLoadWithLocation = true;
        }
        else
        {
            // Request code 4 must match the case handled in onRequestPermissionsResult, or a grant
            // never triggers the reload.
            requestPermissions(
                    new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION },
                    4 );

            // Loading now without location means the user sees a list while the dialog is open; a
            // grant reloads it with location.
            shouldLoadWithLocation = false;
        }
        loadWithLocation( shouldLoadWithLocation );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        switch( requestCode )
        {
            case 4:
                // Only the first result is checked because a single permission was requested. A
                // denial or an empty result leaves the location-free list in place.
                if( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
                {
                    qo.a_2.b_2 logger = qo.a_2.a;
                    logger.q( "StationLocalFullListFragment" );
                    logger.b( "location permission granted" );

                    // Got permission, load local stations
                    loadWithLocation( true );
                }
                break;

            default:
                break;
        }
    }

    public void loadWithLocation( boolean needToFetchLocation )
    {
        if( needToFetchLocation )
        {
            Context context = requireContext();
            // The result of c() gets three callbacks, and each one ends in doLoadLocalList, so the
            // list loads on every outcome.
            z6.v_2 locationTask = new l6.d( context ).c();

            // Callbacks are registered against the activity; the success value is cast to Location
            // before loading.
            locationTask.v( requireActivity(), location -> {
                // We have a location, use it to load local stations
                doLoadLocalList( ( Location ) location );
            } );

            locationTask.q( requireActivity(), exception -> {
                // Fail! Load local stations with no location
                doLoadLocalList( null );
            } );

            locationTask.t( requireActivity(), () -> {
                // Canceled! Load local stations with no location
                doLoadLocalList( null );
            } );
        }
        else
        {
            // NO permission? we load stations without location
            doLoadLocalList( null );
        }
    }

    public void doLoadLocalList( @Nullable Location loc )
    {
        // Skipped when the view is gone, since getViewLifecycleOwner throws without a view and a
        // late callback could arrive after destruction.
        if( getView() != null )
        {
            qo.a_2.b_2 logger = qo.a_2.a;
            logger.q( "StationLocalFullListFragment" );
            logger.l( "doLoadLocalList called with: location = [%s]", loc );

            logger.q( "e" );
            logger.l( "getLocalStationFullList called with: location = [%s]", loc );
            // Detaching the previous observer keeps a reload from leaving the old LiveData still
            // feeding onListUpdate alongside the new one.
            if( listData != null && listObserver != null )
            {
                listData.removeObserver( listObserver );
            }
            // The new source is kept in listData so the next call can detach its observer; loc may
            // be null for a location-free fetch.
            LiveData source = listData = stationInteractor.stationRepository.fetchLocalStations( loc, DisplayType.LIST );

            this.listObserver = this::onListUpdate;
            source.observe( getViewLifecycleOwner(), listObserver );
        }
    }

    @Override
    public void onPlayableClicked( @NonNull MediaIdentifier id )
    {
        if( mediaAdapter != null )
        {
            mediaAdapter.selectedIdentifier = id;
        }

        // An empty or null listTitle falls back to the default local-stations title.
        String title = TextUtils.isEmpty( listTitle ) ?
                getString( R.string.list_title_default_stations_local ) :
                listTitle;
        // The current adapter items are passed as identifiers, so the opened item comes with the
        // list exactly as displayed.
        PlayableNavigator.openPlayable(
                getActivity(),
                MediaConverter.toIdentifiers( contentAdapter.getCurrentItems() ),
                id,
                title,
                this,
                navigationSource
        );
    }
}
