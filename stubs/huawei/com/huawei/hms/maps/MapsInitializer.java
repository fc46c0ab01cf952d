// Stand-in for HMS Map Kit (com.huawei.hms.maps.MapsInitializer): the stand-in map needs no set-up.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
