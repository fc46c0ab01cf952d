// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.Event): one crash
// event (JSON field names as the SDK's; the device is "properties").
package com.huawei.agconnect.crash.internal.bean;

import java.util.List;

public class Event {
    private long eventtime;
    private String level;
    private List<LogInfo> log_infos;
    private DeviceInfo properties;
    private List<StackInfo> stack;
    private List<StatusInfo> status_infos;
    private String summary;
    private String type;
    private String user_id;

    public Event(DeviceInfo deviceInfo) {
        properties = deviceInfo;
        level = "0";
    }

    public DeviceInfo getDeviceInfo() {
        return properties;
    }

    public void setEventtime(long eventtime) {
        this.eventtime = eventtime;
    }

    public void setLogInfos(List<LogInfo> logInfos) {
        this.log_infos = logInfos;
    }

    public void setStack(List<StackInfo> stack) {
        this.stack = stack;
    }

    public void setStatusInfos(List<StatusInfo> statusInfos) {
        this.status_infos = statusInfos;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }
}
