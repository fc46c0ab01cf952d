// Stand-in for HMS Location (com.huawei.hms.location.LocationSettingsResponse): the answer of a
// settings check that passed.
package com.huawei.hms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
