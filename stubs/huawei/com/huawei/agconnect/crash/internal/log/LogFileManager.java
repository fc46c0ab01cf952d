// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.log.LogFileManager): the
// store of user-log event files (EventBody JSON) in <files dir>/.AGConnectLog of the app that
// AGConnectInstance was initialized with (none before that).
package com.huawei.agconnect.crash.internal.log;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.crash.internal.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LogFileManager {
    private static final LogFileManager INSTANCE = new LogFileManager();

    private LogFileManager() {
    }

    public static LogFileManager getInstance() {
        return INSTANCE;
    }

    public File getLogDir(Context context) {
        return FileStore.dir(context.getFilesDir(), ".AGConnectLog");
    }

    /** The stored files, oldest first. */
    public List<File> getLogFiles() {
        AGConnectInstance agc = AGConnectInstance.getInstance();
        return agc == null ? new ArrayList<>() : FileStore.list(getLogDir(agc.getContext()), true);
    }
}
