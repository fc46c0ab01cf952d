// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.EventBody): what a
// crash upload sends, {"event": ..., "header": ...}. creatByJson reads a stored one; it gives null
// for text that is not such JSON or lacks the event, its device or the header.
package com.huawei.agconnect.crash.internal.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.common.api.Logger;

public class EventBody {
    private Event event;
    private HeaderInfo header;

    public EventBody(Event event, HeaderInfo header) {
        this.event = event;
        this.header = header;
    }

    public static EventBody creatByJson(String json) {
        try {
            EventBody body = new Gson().fromJson(json, EventBody.class);
            if (body != null && body.header != null && body.event != null && body.event.getDeviceInfo() != null) {
                return body;
            }
        } catch (JsonParseException e) {
            Logger.e("EventBody", "creatByJson failed");
        }
        return null;
    }

    public Event getEvent() {
        return event;
    }

    public HeaderInfo getHeader() {
        return header;
    }
}
