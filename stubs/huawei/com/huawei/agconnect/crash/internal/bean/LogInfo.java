// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.LogInfo): one user
// log line of an event, read from JSON.
package com.huawei.agconnect.crash.internal.bean;

public class LogInfo {
    private String context;
    private int level;
    private long logtime;
}
