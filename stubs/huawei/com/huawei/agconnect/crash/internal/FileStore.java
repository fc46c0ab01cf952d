// Part of the AppGallery Connect Crash stand-in: the folders its file stores keep.
package com.huawei.agconnect.crash.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class FileStore {
    private FileStore() {
    }

    public static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            com.huawei.agconnect.common.api.Logger.e("FileStore", "create dir failed: " + dir);
        }
        return dir;
    }

    public static List<File> list(File dir, boolean byAge) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files, byAge ? Comparator.comparingLong(File::lastModified).thenComparing(File::getName)
                : Comparator.comparing(File::getName));
        return new ArrayList<>(Arrays.asList(files));
    }
}
