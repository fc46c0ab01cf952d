// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.AGConnectNativeCrash):
// the store of native crash files (AGConnectNativeInfo JSON) in <files dir>/.AGConnectNativeCrash,
// and the event body their uploads share (this device, the app's ids).
package com.huawei.agconnect.crash.internal;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;

import java.io.File;
import java.util.List;

public class AGConnectNativeCrash {
    private final Context context;
    private EventBody body;

    public AGConnectNativeCrash(Context context) {
        this.context = context;
    }

    public File getCrashDir(Context context) {
        return FileStore.dir(context.getFilesDir(), ".AGConnectNativeCrash");
    }

    /** The stored files, oldest first when sorted, else by name. */
    public List<File> loadFile(Context context, boolean sorted) {
        return FileStore.list(getCrashDir(context), sorted);
    }

    public void collectInfo() {
        body = new EventBody(new Event(DeviceInfo.collect(context)), HeaderInfo.collect());
    }

    public EventBody getEventBody() {
        return body;
    }
}
