// Stand-in for AppGallery Connect core (com.huawei.agconnect.core.service.auth.CredentialsProvider):
// the client token the SDK's requests carry.
package com.huawei.agconnect.core.service.auth;

import com.huawei.hmf.tasks.Task;

public interface CredentialsProvider {
    Task<Token> getTokens();
}
