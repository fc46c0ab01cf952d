/*
 * Describes one crash upload as an annotated object: the @Url field gives the target, each @Header
 * field becomes a request header and the @Body field is the serialized event. The constructor
 * fills app and client identifiers from the options. populate adds the event body together with
 * its request id, app version, library version and device model. setToken adds the auth token, and
 * CrashUploader calls populate before setToken and sends only after both.
 */
package com.huawei.agconnect.crash.internal.backend;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

/**
 * https post upload request
 */
public class UploadRequest {
    @Url
    private String url = "https://localhost/v1/crashlogs";

    @Header("App-Id")
    private String appId;

    @Header("App-Ver")
    private String appVer;

    @Header("x-hasdk-productid")
    private String productId;

    @Header("x-hasdk-resourceid")
    private String resourceId;

    @Header("x-hasdk-clientid")
    private String clientId;

    @Header("x-hasdk-token")
    private String token;

    @Header("sdkVersion")
    private String sdkVersion = "1.5.1.300";

    @Header("sdkPlatform")
    private String sdkPlatform = "Android";

    @Header("Sdk-Name")
    private String sdkName;

    @Header("Device-Type")
    private String deviceType;

    @Header("Sdk-Ver")
    private String sdkVer;

    @Header("Request-Id")
    private String requestId;

    /**
     * UploadRequest
     *
     * @param context context
     */
    public UploadRequest(Context context) {

        AGConnectOptions options = AGConnectInstance.getInstance().getOptions();
        this.appId = options.getString("client/app_id");
        this.productId = options.getString("client/product_id");
        this.resourceId = options.getString("service/analytics/resource_id");
        this.clientId = options.getString("client/client_id");
        this.sdkName = "agconnect-crash";
    }

    @Body
    private EventBody eventBody;

    /**
     * read event body info into crash upload request
     *
     * @param body EventBody
     */
    public void populate(EventBody body) {
        // The body must be non-null and carry a header and an event with device info, because each
        // of them is dereferenced here.
        this.eventBody = body;

        this.requestId = body.getHeader().getRequestid();

        DeviceInfo deviceInfo = body.getEvent().getDeviceInfo();

        this.appVer = deviceInfo.getAppver();
        this.sdkVer = deviceInfo.getLibver();

        this.deviceType = deviceInfo.getModel();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
