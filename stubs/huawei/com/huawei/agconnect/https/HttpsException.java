// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.HttpsException): a request that
// was not sent (no network: hasRequest() false) or failed on the way (the IOException).
package com.huawei.agconnect.https;

import java.io.IOException;

public class HttpsException extends Exception {
    private final boolean hasRequest;
    private final IOException exception;

    HttpsException(boolean hasRequest, String message) {
        super(message);
        this.hasRequest = hasRequest;
        this.exception = null;
    }

    HttpsException(boolean hasRequest, IOException exception) {
        super(exception.getMessage(), exception);
        this.hasRequest = hasRequest;
        this.exception = exception;
    }

    public boolean hasRequest() {
        return hasRequest;
    }

    public IOException getException() {
        return exception;
    }
}
