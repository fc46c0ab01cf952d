// Stand-in for HMS Location (com.huawei.hms.location.FusedLocationProviderClient): hands on to
// Android's LocationManager. The last location is the newest last-known fix of the enabled
// providers; updates come from GPS for high accuracy, else from the network provider.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final int NO_PERMISSION = 10803;
    private static final int LOCATION_UNAVAILABLE = 10802;

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> completion = new TaskCompletionSource<>();
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            completion.setResult(newest);
        } catch (SecurityException e) {
            completion.setException(new ApiException(NO_PERMISSION, "PERMISSION_DENIED"));
        }
        return completion.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            // The request's fastest interval is never passed on, while the real fused provider
            // honours it as a limit on how often updates arrive.
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
            synchronized (listeners) {
                listeners.put(callback, listener);
            }
            completion.setResult(null);
        } catch (SecurityException e) {
            completion.setException(new ApiException(NO_PERMISSION, "PERMISSION_DENIED"));
        } catch (IllegalArgumentException e) {
            completion.setException(new ApiException(LOCATION_UNAVAILABLE, "NO_PROVIDER: " + provider));
        }
        return completion.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        completion.setResult(null);
        return completion.getTask();
    }
}
