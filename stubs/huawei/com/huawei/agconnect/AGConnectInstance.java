// Stand-in for AppGallery Connect core (com.huawei.agconnect.AGConnectInstance). As with the real SDK
// when it is started by hand, the app calls initialize(context) once (App.onCreate); until then
// getInstance() is null. Its one service is the CredentialsProvider, whose client token is made here
// from the options' client id and secret (HMAC-SHA256), valid for an hour.
package com.huawei.agconnect;

import android.content.Context;

import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AGConnectInstance {
    private static AGConnectInstance instance;

    private final Context context;
    private final AGConnectOptions options;
    private final CredentialsProvider credentials = this::clientToken;

    private AGConnectInstance(Context context) {
        this.context = context;
        options = new AGConnectOptions(context);
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AGConnectInstance(app != null ? app : context);
        }
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AGConnectOptions getOptions() {
        return options;
    }

    public <T> T getService(Class<T> type) {
        return type == CredentialsProvider.class ? type.cast(credentials) : null;
    }

    /**
     * In this stub the token is built locally and no request leaves the process, unlike the
     * AppGallery Connect SDK, which gets its client token from the AppGallery Connect server.
     */
    private Task<Token> clientToken() {
        TaskCompletionSource<Token> completion = new TaskCompletionSource<>();
        String clientId = options.getString("client/client_id");
        String secret = options.getString("client/client_secret");
        if (clientId == null || clientId.isEmpty() || secret == null || secret.isEmpty()) {
            completion.setException(new AGCException("client_id or client_secret is missing", 1));
            return completion.getTask();
        }
        try {
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String claims = base64.encodeToString((clientId + ":" + (System.currentTimeMillis() + 3600_000L))
                    .getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String token = claims + "." + base64.encodeToString(mac.doFinal(claims.getBytes(StandardCharsets.US_ASCII)));
            completion.setResult(() -> token);
        } catch (Exception e) {
            completion.setException(new AGCException(e.toString(), 2));
        }
        return completion.getTask();
    }
}
