// Stand-in for HMS Map Kit (com.huawei.hms.maps.model.Polygon): a polygon the stand-in map keeps.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stroke width and the stroke and fill colours fixed from creation, whereas the real
 * Polygon also has setters to change them.
 */
public final class Polygon {
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private boolean clickable;
    private Object tag;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
