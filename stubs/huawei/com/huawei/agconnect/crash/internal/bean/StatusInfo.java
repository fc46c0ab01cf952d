// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.StatusInfo): one
// custom key/value of an event, read from JSON.
package com.huawei.agconnect.crash.internal.bean;

public class StatusInfo {
    private String key;
    private String value;
}
