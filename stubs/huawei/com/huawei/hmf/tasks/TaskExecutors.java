// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.TaskExecutors): inline and main-thread executors.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Executor IMMEDIATE = Runnable::run;

    private TaskExecutors() {
    }

    public static Executor immediate() {
        return IMMEDIATE;
    }

    public static Executor uiThread() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
