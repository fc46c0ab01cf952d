// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.AGConnectNativeInfo): a
// stored native crash, read from JSON (null for text that is not a JSON object).
package com.huawei.agconnect.crash.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;

import java.util.List;

public class AGConnectNativeInfo {
    private long eventtime;
    private List<LogInfo> log_infos;
    private String stack;
    private List<StatusInfo> status_infos;
    private String summary;
    private String user_id;

    public static AGConnectNativeInfo creatByJson(String json) {
        try {
            return new Gson().fromJson(json, AGConnectNativeInfo.class);
        } catch (JsonParseException e) {
            Logger.e("AGConnectNativeInfo", "creatByJson failed");
            return null;
        }
    }

    public long getEventtime() {
        return eventtime;
    }

    public List<LogInfo> getLogInfos() {
        return log_infos;
    }

    public String getStack() {
        return stack;
    }

    public List<StatusInfo> getStatusInfos() {
        return status_infos;
    }

    public String getSummary() {
        return summary;
    }

    public String getUserId() {
        return user_id;
    }
}
