// Stand-in for HMS SafetyDetect (com.huawei.hms.support.api.safetydetect.SafetyDetect): the system
// integrity check answers, off the main thread, a JWS (RS256, signed by a key made in this process)
// whose payload carries the request's nonce and app id, this package and the device's state; a bad
// request fails with an ApiException as the real service does.
package com.huawei.hms.support.api.safetydetect;

import android.content.Context;
import android.os.Build;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityRequest;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SafetyDetect {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static KeyPair keyPair;

    private SafetyDetect() {
    }

    public static SafetyDetectClient getClient(Context context) {
        return new SafetyDetectClient(context.getApplicationContext());
    }

    public static final class SafetyDetectClient {
        private final Context context;

        SafetyDetectClient(Context context) {
            this.context = context;
        }

        public Task<SysIntegrityResp> sysIntegrity(SysIntegrityRequest request) {
            TaskCompletionSource<SysIntegrityResp> completion = new TaskCompletionSource<>();
            EXECUTOR.execute(() -> {
                try {
                    completion.setResult(new SysIntegrityResp(answer(request)));
                } catch (ApiException e) {
                    completion.setException(e);
                } catch (Exception e) {
                    completion.setException(error(SafetyDetectStatusCodes.SDK_INTERNAL_ERROR));
                }
            });
            return completion.getTask();
        }

        private String answer(SysIntegrityRequest request) throws Exception {
            byte[] nonce = request.getNonce();
            String appId = request.getAppId();
            if (nonce == null || nonce.length == 0 || appId == null || appId.isEmpty()) {
                throw error(SafetyDetectStatusCodes.PARAM_ERROR_EMPTY);
            }
            if (nonce.length < 16 || !"RS256".equals(request.getAlg())) {
                throw error(SafetyDetectStatusCodes.PARAM_ERROR_INVALID);
            }
            AGConnectInstance agc = AGConnectInstance.getInstance();
            String configured = agc == null ? null : agc.getOptions().getString("client/app_id");
            if (configured != null && !configured.isEmpty() && !configured.equals(appId)) {
                throw error(SafetyDetectStatusCodes.INVALID_APPID);
            }
            // basicIntegrity here rests only on the test-keys build tag, so a device built with
            // release keys passes whatever else about it is changed; the HMS service reaches its
            // verdict through its own device checks.
            boolean basicIntegrity = Build.TAGS == null || !Build.TAGS.contains("test-keys");
            JSONObject payload = new JSONObject()
                    .put("nonce", Base64.getEncoder().encodeToString(nonce))
                    .put("timestampMs", System.currentTimeMillis())
                    .put("apkPackageName", context.getPackageName())
                    .put("appId", appId)
                    .put("basicIntegrity", basicIntegrity);
            if (!basicIntegrity) {
                payload.put("advice", "RESTORE_TO_FACTORY_ROM");
            }
            // The JWS header names only alg, while the one HMS returns also carries an x5c
            // certificate chain issued by Huawei, so a check of that chain cannot pass on this
            // token.
            String signingInput = encode(new JSONObject().put("alg", "RS256").toString()) + "." + encode(payload.toString());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair().getPrivate());
            signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
            return signingInput + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature.sign());
        }
    }

    private static ApiException error(int code) {
        return new ApiException(code, SafetyDetectStatusCodes.getStatusCodeString(code));
    }

    private static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized KeyPair keyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }
}
