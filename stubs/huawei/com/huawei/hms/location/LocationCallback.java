// Stand-in for HMS Location (com.huawei.hms.location.LocationCallback).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
