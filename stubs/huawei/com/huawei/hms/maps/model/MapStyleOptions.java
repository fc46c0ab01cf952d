// Stand-in for HMS Map Kit (com.huawei.hms.maps.model.MapStyleOptions): keeps the style JSON.
package com.huawei.hms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
