// Stand-in for AppGallery Connect core (com.huawei.agconnect.exception.AGCServerException).
package com.huawei.agconnect.exception;

public class AGCServerException extends AGCException {
    public AGCServerException(String errMsg, int code) {
        super(errMsg, code);
    }
}
