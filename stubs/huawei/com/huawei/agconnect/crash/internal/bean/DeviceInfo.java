// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.DeviceInfo): the
// device and app an event came from (JSON field names as the SDK's).
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {
    private String app_ver;
    private String lib_ver;
    private String model;
    private String manufacturer;
    private String os;
    private String os_ver;
    private String package_name;

    public static DeviceInfo collect(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.package_name = context.getPackageName();
        try {
            info.app_ver = context.getPackageManager().getPackageInfo(info.package_name, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.lib_ver = "1.5.1.300";
        info.model = Build.MODEL;
        info.manufacturer = Build.MANUFACTURER;
        info.os = "Android";
        info.os_ver = Build.VERSION.RELEASE;
        return info;
    }

    public String getAppver() {
        return app_ver;
    }

    public String getLibver() {
        return lib_ver;
    }

    public String getModel() {
        return model;
    }
}
