// Stand-in for AppGallery Connect core (com.huawei.agconnect.common.api.Client): the SDK's OkHttp
// client, here the app's shared client (app.network.HttpClientHolder: its trusted certificate when
// the stand-in server is set) connecting straight to the host, with the given interceptors in order.
package com.huawei.agconnect.common.api;

import android.content.Context;

import app.network.HttpClientHolder;

import java.net.Proxy;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class Client {
    private Client() {
    }

    public static OkHttpClient build(Context context, List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = HttpClientHolder.INSTANCE.get().newBuilder().proxy(Proxy.NO_PROXY);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
