// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.HttpsResult): a 2xx answer.
package com.huawei.agconnect.https;

public class HttpsResult {
    private final int code;

    HttpsResult(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
