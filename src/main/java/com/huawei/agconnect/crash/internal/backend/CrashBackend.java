/*
 * Sends crash upload requests over HTTPS to the collector hosts listed under the options key
 * service/analytics/collector_url, trying them in list order. upload stores the comma-split list
 * in collectorUrls, checks its size and starts sendWithRetry at index 0. Each attempt gets an
 * OkHttp client from buildClient, whose HostInterceptor points the request at the current entry
 * and whose DeflateInterceptor compresses and buffers the body. An attempt that fails on an
 * unknown host moves to the next entry, and every attempt reports into one TaskCompletionSource
 * whose task the caller holds. The cached client, its url and the url list are instance state of
 * the one shared instance.
 */
package com.huawei.agconnect.crash.internal.backend;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.exception.AGCNetworkException;
import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.agconnect.https.HttpsException;
import com.huawei.agconnect.https.HttpsKit;
import com.huawei.agconnect.https.HttpsResult;
import com.huawei.agconnect.https.Method;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import okio.Okio;

class CrashBackend {
    /**
     * Cached client, reused as long as the requested collector url equals clientCollectorUrl.
     */
    private OkHttpClient client;

    private String clientCollectorUrl;

    private static final JsonBodyAdapterFactory jsonAdapterFactory = new JsonBodyAdapterFactory();

    /**
     * Success and failure listeners of every attempt run on this single thread, so they run one at
     * a time in the order they are queued.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private static CrashBackend instance = new CrashBackend();

    /**
     * Replaced by each upload call and read by index in sendWithRetry, including by the retries it
     * starts itself.
     */
    private List<String> collectorUrls = Collections.EMPTY_LIST;

    private CrashBackend() {
    }

    static CrashBackend getInstance() {
        return instance;
    }

    /**
     * Writes the whole body into memory once, so its length is known and it can be written again.
     */
    private static RequestBody buffer(final RequestBody body) throws IOException {
        return new BufferedRequestBody(body);
    }

    private static RequestBody deflate(final RequestBody body) {
        return new DeflateRequestBody(body);
    }

    private OkHttpClient buildClient(Context context, String collectorUrl) {
        // the host interceptor is bound to one collector url, so another url needs another client
        if (client == null || !collectorUrl.equals(clientCollectorUrl)) {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new HostInterceptor(collectorUrl));
            interceptors.add(new CrashBackend.DeflateInterceptor());
            client = Client.build(context, interceptors);
            clientCollectorUrl = collectorUrl;
        }

        return client;
    }

    /**
     * Splits on commas with no trimming, so a value of "a, b" gives " b", with its leading space,
     * as the second host.
     */
    private static List<String> getCollectorUrls(Context context) {
        AGConnectOptions options = AGConnectInstance.getInstance().getOptions();
        return Arrays.asList(options.getString("service/analytics/collector_url").split(","));
    }

    /**
     * Sends to collectorUrls[index] and settles completion, except on an unknown host with a later
     * entry left, where it calls itself with index + 1 and the same completion. With three
     * entries, two unknown-host failures reach index 2, and a third failure there ends as code 1.
     * Every level returns the same completion task.
     */
    private Task sendWithRetry(final int index, Context context,
        final UploadRequest request, final TaskCompletionSource completion) {

        final String url = collectorUrls.get(index);

        HttpsKit kit = new HttpsKit.Builder().client(buildClient(context, url)).build();
        Method.Post post = new Method.Post<UploadRequest>(request, jsonAdapterFactory);

        Task task = kit.create(context).execute(post);

        task.addOnSuccessListener(executor, new OnSuccessListener<HttpsResult>() {
            @Override
            public void onSuccess(HttpsResult result) {
                completion.setResult(null);
            }
        }).addOnFailureListener(executor, new OnFailureListener() {
            public void onFailure(Exception e) {
                AGCException result;
                // The error code is 0 when the HttpsException carries no request, 1 for any other
                // HttpsException, and 2 for any exception that is not an HttpsException.
                if (e instanceof HttpsException) {
                    HttpsException httpsException = (HttpsException) e;
                    if (!httpsException.hasRequest()) {
                        result = new AGCNetworkException(e.getMessage(), 0);
                        completion.setException(result);
                        return;
                    }
                    // An unknown host on the last entry falls through to code 1 instead of
                    // retrying.
                    if (httpsException.getException() instanceof UnknownHostException) {

                        int nextIndex = index + 1;
                        if (nextIndex < collectorUrls.size()) {
                            Logger.e("CrashBackend", "UnknownHostException:" + url);
                            sendWithRetry(nextIndex, context, request, completion);
                            return;
                        }
                    }
                    result = new AGCNetworkException(e.getMessage(), 1);
                    Logger.e("CrashBackend", "AGCNetworkException:" + url);
                } else {
                    result = new AGCServerException(e.getMessage(), 2);
                }
                completion.setException(result);
            }

        });

        return completion.getTask();
    }

    /**
     * An empty list or one with more than ten entries fails the returned task with an IOException
     * before any network call. Otherwise the task completes with null on the first successful
     * attempt.
     */
    Task upload(Context context, UploadRequest uploadRequest) {

        collectorUrls = getCollectorUrls(context);

        TaskCompletionSource completion = new TaskCompletionSource();

        if (collectorUrls.isEmpty() || collectorUrls.size() > 10) {
            Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
            completion.setException(new IOException("the collector_url is empty or large than 10, please check the json"));
            return completion.getTask();
        }

        return sendWithRetry(0, context, uploadRequest, completion);
    }

    /**
     * The constructor fills the okio Buffer. writeTo sends a snapshot, so the buffer keeps its
     * bytes and can be written more than once.
     */
    private static class BufferedRequestBody extends RequestBody {
        okio.Buffer buffer = null;

        RequestBody body;

        BufferedRequestBody(final RequestBody body) throws IOException {
            this.body = body;
            buffer = new okio.Buffer();
            body.writeTo(buffer);
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return buffer.size();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            sink.write(buffer.snapshot());
        }
    }

    /**
     * Compresses the wrapped body with zlib deflate while writing. Its size is unknown until
     * written, which is why contentLength reports -1.
     */
    private static class DeflateRequestBody extends RequestBody {
        private final Deflater deflater = new Deflater();

        private final RequestBody body;

        public DeflateRequestBody(final RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            // Reports JSON whatever type the wrapped body has.
            return MediaType.parse("application/json");
        }

        @Override
        public long contentLength() {
            return -1;
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            okio.BufferedSink compressed = Okio.buffer(new okio.DeflaterSink(sink, deflater));
            body.writeTo(compressed);
            // Closing finishes the deflate stream; without it the trailing compressed bytes would
            // never reach the sink.
            compressed.close();
        }
    }

    /**
     * Compress http request body
     */
    private static class DeflateInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // The body is deflated first and then buffered: buffering runs the compression once,
            // so the request carries a known content length instead of -1.
            Request.Builder requestBuilder =
                request.newBuilder()
                    .header("Content-Encoding", "deflater")
                    .method(request.method(), CrashBackend.buffer(CrashBackend.deflate(request.body())));
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Sends the request to the configured collector host
     */
    private static class HostInterceptor implements Interceptor {

        private String host;

        HostInterceptor(String host) {
            this.host = host;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request origRequest = chain.request();
            String origUrlPrefix = origRequest.url().scheme() + "://" + origRequest.url().host();
            String targetUrlPrefix = "https://" + this.host;
            String targetUrl = origRequest.url().toString().replace(origUrlPrefix, targetUrlPrefix);
            Request.Builder requestBuilder =
                origRequest.newBuilder().url(targetUrl);
            return chain.proceed(requestBuilder.build());
        }
    }
}
