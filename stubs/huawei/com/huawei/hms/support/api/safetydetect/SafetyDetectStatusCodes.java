// Stand-in for HMS SafetyDetect (com.huawei.hms.support.api.safetydetect.SafetyDetectStatusCodes).
package com.huawei.hms.support.api.safetydetect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Only four codes are declared here; the HMS class declares many more.
 */
public class SafetyDetectStatusCodes {
    public static final int SDK_INTERNAL_ERROR = 19001;
    public static final int INVALID_APPID = 19004;
    public static final int PARAM_ERROR_EMPTY = 19150;
    public static final int PARAM_ERROR_INVALID = 19151;

    public static String getStatusCodeString(int statusCode) {
        for (Field field : SafetyDetectStatusCodes.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class
                        && field.getInt(null) == statusCode) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return "unknown status code: " + statusCode;
    }
}
