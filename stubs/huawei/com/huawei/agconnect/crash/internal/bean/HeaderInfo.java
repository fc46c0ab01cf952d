// Stand-in for AppGallery Connect Crash (com.huawei.agconnect.crash.internal.bean.HeaderInfo): the
// app's ids and a new request id.
package com.huawei.agconnect.crash.internal.bean;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptions;

import java.util.UUID;

public class HeaderInfo {
    private String appid;
    private String productid;
    private String requestid;

    public static HeaderInfo collect() {
        HeaderInfo header = new HeaderInfo();
        AGConnectInstance agc = AGConnectInstance.getInstance();
        if (agc != null) {
            AGConnectOptions options = agc.getOptions();
            header.appid = options.getString("client/app_id");
            header.productid = options.getString("client/product_id");
        }
        header.requestid = UUID.randomUUID().toString().replace("-", "");
        return header;
    }

    public String getRequestid() {
        return requestid;
    }
}
