// Stand-in for HMS Map Kit (com.huawei.hms.maps.model.Marker): a marker the stand-in map keeps.
// showInfoWindow asks the map's InfoWindowAdapter for the window view (getInfoWindow, then
// getInfoContents) and keeps it, where the real map would draw it.
package com.huawei.hms.maps.model;

import android.view.View;

import com.huawei.hms.maps.HuaweiMap;

public final class Marker {
    private final HuaweiMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private Object tag;
    private boolean infoWindowShown;
    private View infoWindowView;

    public Marker(HuaweiMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        HuaweiMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = adapter == null ? null : adapter.getInfoWindow(this);
        infoWindowView = view != null || adapter == null ? view : adapter.getInfoContents(this);
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }
}
