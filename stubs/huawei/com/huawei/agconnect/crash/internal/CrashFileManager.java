// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.CrashFileManager): the
// store of Java crash files (EventBody JSON, one a file) in <files dir>/.AGConnectCrash.
package com.huawei.agconnect.crash.internal;

import android.content.Context;

import java.io.File;
import java.util.List;

public final class CrashFileManager {
    public static final CrashFileManager INSTANCE = new CrashFileManager();

    private CrashFileManager() {
    }

    public File getCrashDir(Context context) {
        return FileStore.dir(context.getFilesDir(), ".AGConnectCrash");
    }

    /** The stored files, oldest first when sorted, else by name. */
    public List<File> loadFile(Context context, boolean sorted) {
        return FileStore.list(getCrashDir(context), sorted);
    }
}
