/*
 * Publishes the device location as an RxJava stream fed by the Google Play services fused location
 * provider. The constructor builds the API client and a low-power location request. start connects
 * the client; once it is connected, onConnected pushes the last known location into a
 * BehaviorSubject and requests updates, which arrive in onLocationChanged and are pushed into the
 * same subject. Subscribers get the latest value at once, which is a placeholder Location until
 * the first fix, and then each later update. stop disconnects the client.
 */
package de.calteto.android.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class LocationService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String PROVIDER_NAME = "User Location";

    public static final int LOCATION_REQUEST_NORMAL_INTERVAL_MILLIS = 1000 * 60 * 6; // 6 min
    public static final int LOCATION_REQUEST_FAST_INTERVAL_MILLIS = 1000 * 60 * 60 * 2; // 2 h

    public final GoogleApiClient mApiClient;
    /**
     * Seeded with a Location that carries only the provider name, so a subscriber gets a value
     * before any real fix exists.
     */
    public final BehaviorSubject<android.location.Location> mLocationSubject =
            BehaviorSubject.create(new Location(PROVIDER_NAME));

    public LocationRequest mLocationRequest;

    @Inject
    public LocationService(Context context) {

        mLocationSubject.onBackpressureDrop();

        mApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setInterval(LOCATION_REQUEST_NORMAL_INTERVAL_MILLIS)
                .setFastestInterval(LOCATION_REQUEST_FAST_INTERVAL_MILLIS);
    }

    public void start() {
        // Connects only when the client is neither connected nor connecting, so repeated start
        // calls issue a single connect.
        if(!mApiClient.isConnected() && !mApiClient.isConnecting()) {
            mApiClient.connect();
        }
    }

    public void stop() {
        if(mApiClient.isConnected()) {
            mApiClient.disconnect();
        }
    }

    public Observable<Location> subscribeToLocation() {
        // Drops values a slow subscriber cannot take instead of buffering them; the subscription
        // is made on the io scheduler.
        return mLocationSubject
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Emits the last known fix before periodic updates begin; whatever getLastLocation returns
        // is passed to subscribers unchanged.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mApiClient);
        mLocationSubject.onNext(lastLocation);
        // This object is registered as the listener, so each update comes back through
        // onLocationChanged below.
        LocationServices.FusedLocationApi.requestLocationUpdates(mApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocationSubject.onNext(location);
    }
}
