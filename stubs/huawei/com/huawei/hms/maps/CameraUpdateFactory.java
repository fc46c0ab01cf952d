// Stand-in for HMS Map Kit (com.huawei.hms.maps.CameraUpdateFactory). Bounds give their centre and
// the highest zoom (Web Mercator, 256-px tiles, at most 20) at which they fit the given size less
// the padding on each side.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final double MAX_ZOOM = 20;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(MAX_ZOOM, Math.min(fit(width - 2 * padding, lngFraction), fit(height - 2 * padding, latFraction)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), (float) Math.max(0, zoom)));
    }

    private static double fit(int pixels, double worldFraction) {
        return worldFraction <= 0 ? MAX_ZOOM : Math.log(Math.max(1, pixels) / 256.0 / worldFraction) / Math.log(2);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }
}
