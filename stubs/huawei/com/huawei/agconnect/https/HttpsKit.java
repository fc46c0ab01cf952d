// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.HttpsKit): builds a Method's
// request when it is executed and sends it through the given OkHttpClient off the calling thread.
// No active network fails with HttpsException(hasRequest false); an IOException fails with
// HttpsException(hasRequest true, it); a 2xx answer gives an HttpsResult, any other answer fails
// with an AGCServerException (its code the HTTP status), as the collector refused the data.
package com.huawei.agconnect.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsKit {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final OkHttpClient client;

    private HttpsKit(OkHttpClient client) {
        this.client = client;
    }

    public Service create(Context context) {
        return new Service(context);
    }

    public static class Builder {
        private OkHttpClient client;

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public HttpsKit build() {
            return new HttpsKit(client != null ? client : new OkHttpClient());
        }
    }

    public class Service {
        private final Context context;

        Service(Context context) {
            this.context = context;
        }

        public Task<HttpsResult> execute(Method<?> method) {
            TaskCompletionSource<HttpsResult> completion = new TaskCompletionSource<>();
            Request request;
            try {
                request = method.create();
            } catch (Exception e) {
                completion.setException(e);
                return completion.getTask();
            }
            EXECUTOR.execute(() -> {
                try {
                    completion.setResult(send(request));
                } catch (Exception e) {
                    completion.setException(e);
                }
            });
            return completion.getTask();
        }

        private HttpsResult send(Request request) throws Exception {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new HttpsException(false, "There's no network");
            }
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new AGCServerException("HTTP " + response.code() + " " + response.message(), response.code());
                }
                return new HttpsResult(response.code());
            } catch (IOException e) {
                throw new HttpsException(true, e);
            }
        }
    }
}
