// Stand-in for HMS Map Kit (com.huawei.hms.maps.model.BitmapDescriptor): keeps the icon bitmap.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
