// Stand-in for HMS Location (com.huawei.hms.location.SettingsClient): the settings check answers from
// the GPS provider's state: on passes; off fails with status 6 (RESOLUTION_REQUIRED), resolvable by
// the system location settings screen; no GPS provider fails with 8502 (SETTINGS_CHANGE_UNAVAILABLE).
package com.huawei.hms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> completion = new TaskCompletionSource<>();
        if (!locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            completion.setException(new ApiException(8502, "SETTINGS_CHANGE_UNAVAILABLE"));
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            completion.setResult(new LocationSettingsResponse());
        } else {
            completion.setException(new ResolvableApiException(6, "RESOLUTION_REQUIRED",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return completion.getTask();
    }
}
