// Stand-in for HMS SafetyDetect (com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp):
// the JWS answer.
package com.huawei.hms.support.api.entity.safetydetect;

public class SysIntegrityResp {
    private final String result;

    public SysIntegrityResp(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
