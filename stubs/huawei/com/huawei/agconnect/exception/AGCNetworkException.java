// Stand-in for AppGallery Connect core (com.huawei.agconnect.exception.AGCNetworkException).
package com.huawei.agconnect.exception;

public class AGCNetworkException extends AGCException {
    public AGCNetworkException(String errMsg, int code) {
        super(errMsg, code);
    }
}
