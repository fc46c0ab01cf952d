// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.annotation.Header): marks a
// request field HttpsKit sends as the named header (left out while null).
package com.huawei.agconnect.https.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Header {
    String value();
}
