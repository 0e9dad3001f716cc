/*
 * Records the device location through StellarLocationTrackingHelper in a started service. Each
 * start first saves the last known location once. It then subscribes to high-accuracy updates. The
 * first high-accuracy result is saved, that subscription is dropped, and a no-power subscription
 * takes over, which keeps saving every location it receives. The client is created in
 * onStartCommand, and the request and remove helpers do nothing until it exists. onDestroy
 * unregisters both callbacks and nulls them.
 */
package com.prinevel.corekit.sdk.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.prinevel.corekit.helpers.StellarLocationTrackingHelper;

/**
 * Provides an implementation for a continuous background service to keep track of user location
 */
public class StellarLocationTrackingService extends Service {

    private final static String TAG = StellarLocationTrackingService.class.getSimpleName();

    /**
     * Set in onStartCommand; requestLocation and removeLocation are no-ops while it is null.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mHighAccuracyLocationRequest;
    private LocationRequest mNoPowerLocationRequest;

    /**
     * LocationRequest intervals are in milliseconds: 60000 asks for a fix about once a minute,
     * while fixes produced elsewhere may arrive as often as every 30000 ms (30 s).
     */
    private final int REQUEST_INTERVAL = 60000;
    private final int REQUEST_FASTEST_INTERVAL = 30000;

    /**
     * Handles only the first high-accuracy result: it saves it, unregisters itself and starts the
     * no-power request, so high-accuracy tracking ends after one fix per start.
     */
    private LocationCallback mHighAccuracyLocationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            saveLocation(result.getLastLocation());
            // Removing this callback before registering the no-power one keeps the two
            // subscriptions from running together.
            removeLocation(this);

            createNoPowerLocationRequest();
            requestLocation(mNoPowerLocationRequest, mNoPowerLocationListener);
        }
    };

    /**
     * A PRIORITY_NO_POWER request produces no fixes of its own; this receives locations computed
     * for other requesters and saves each one.
     */
    private LocationCallback mNoPowerLocationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            saveLocation(result.getLastLocation());
        }
    };

    private void createHighAccuracyLocationRequest() {
        mHighAccuracyLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(REQUEST_INTERVAL)
                .setFastestInterval(REQUEST_FASTEST_INTERVAL);
    }

    private void createNoPowerLocationRequest() {
        mNoPowerLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_NO_POWER)
                .setInterval(REQUEST_INTERVAL)
                .setFastestInterval(REQUEST_FASTEST_INTERVAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // First, compulsively try to get and update the last location
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // getLastLocation can complete with a null location when none is cached;
                        // that value goes to the helper as is.
                        StellarLocationTrackingHelper.saveLocation(getApplicationContext(), task.getResult());

                        // Once we receive a response, switch over to Fused Location based tracking
                        createHighAccuracyLocationRequest();
                        // Requesting inside the completion callback orders the high-accuracy
                        // subscription after the last-location save.
                        requestLocation(mHighAccuracyLocationRequest, mHighAccuracyLocationListener);
                    }
                });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFusedLocationClient != null) {
            if (mHighAccuracyLocationListener != null) {
                removeLocation(mHighAccuracyLocationListener);
                // Nulling the callback makes a later requestLocation call with it do nothing, e.g.
                // when the getLastLocation completion arrives after the service is destroyed.
                mHighAccuracyLocationListener = null;
            }

            if (mNoPowerLocationListener != null) {
                removeLocation(mNoPowerLocationListener);
                mNoPowerLocationListener = null;
            }
        }

        stopSelf();
    }

    private void saveLocation(Location location) {
        StellarLocationTrackingHelper.saveLocation(getApplicationContext(), location);
    }

    private void removeLocation(LocationCallback listener) {
        if (mFusedLocationClient != null && listener != null) {
            mFusedLocationClient.removeLocationUpdates(listener);
        }
    }

    private void requestLocation(LocationRequest request, LocationCallback listener) {
        if (mFusedLocationClient != null && listener != null) {
            // Updates are delivered on the calling thread's looper; both callers run inside
            // callbacks on the main thread.
            mFusedLocationClient.requestLocationUpdates(request, listener, Looper.myLooper());
        }
    }

}
