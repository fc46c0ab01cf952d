// Stand-in for HMS Map Kit (com.huawei.hms.maps.MapView): a plain FrameLayout that owns one stand-in
// HuaweiMap. getMapAsync hands it over on the main thread once onCreate has run, and never after
// onDestroy.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private HuaweiMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        deliver();
    }

    private void deliver() {
        if (map == null || destroyed) return;
        for (OnMapReadyCallback callback : waiting) {
            mainHandler.post(() -> {
                if (!destroyed) callback.onMapReady(map);
            });
        }
        waiting.clear();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new HuaweiMap();
        deliver();
    }

    /**
     * These lifecycle calls do nothing here, while on the real view they start, pause and stop the
     * map's rendering.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }
}
