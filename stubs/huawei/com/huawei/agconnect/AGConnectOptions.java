// Stand-in for AppGallery Connect core (com.huawei.agconnect.AGConnectOptions): values by path
// ("client/app_id") from the app's assets/agconnect-services.json. A system property named
// "agconnect." + the path with '/' as '.' overrides a value, e.g.
// -Dagconnect.service.analytics.collector_url=127.0.0.1:8443 points the crash upload at this machine.
package com.huawei.agconnect;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okio.Okio;

public class AGConnectOptions {
    static final String FILE = "agconnect-services.json";

    private final JSONObject json;

    AGConnectOptions(Context context) {
        JSONObject read;
        try (InputStream in = context.getAssets().open(FILE)) {
            read = new JSONObject(Okio.buffer(Okio.source(in)).readString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e("AGConnectOptions", "cannot read " + FILE + ": " + e);
            read = new JSONObject();
        }
        json = read;
    }

    /** The value at path, or null when there is none. */
    public String getString(String path) {
        String override = System.getProperty("agconnect." + path.replace('/', '.'));
        if (override != null) {
            return override;
        }
        Object node = json;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node == null || node instanceof JSONObject || node == JSONObject.NULL ? null : String.valueOf(node);
    }
}
