// Stand-in for AppGallery Connect core (com.huawei.agconnect.core.service.auth.Token).
package com.huawei.agconnect.core.service.auth;

public interface Token {
    String getTokenString();
}
