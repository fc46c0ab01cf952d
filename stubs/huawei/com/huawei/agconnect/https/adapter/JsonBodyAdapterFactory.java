// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory):
// turns a request's @Body object into a JSON body (Gson, field names as declared).
package com.huawei.agconnect.https.adapter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBodyAdapterFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Gson gson = new Gson();

    public RequestBody toBody(Object body) {
        return RequestBody.create(JSON, gson.toJson(body));
    }
}
