// Stand-in for AppGallery Connect https (com.huawei.agconnect.https.Method): builds the OkHttp
// request from the annotated fields of the request object (its class and superclasses): @Url the
// address, each non-null @Header a header, @Body the body through the adapter factory.
package com.huawei.agconnect.https;

import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.lang.reflect.Field;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Method<R> {
    final R request;

    Method(R request) {
        this.request = request;
    }

    abstract Request create() throws IllegalAccessException;

    Request.Builder fields(Request.Builder builder, JsonBodyAdapterFactory factory) throws IllegalAccessException {
        RequestBody body = RequestBody.create(null, new byte[0]);
        for (Class<?> type = request.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(request);
                if (field.isAnnotationPresent(Url.class)) {
                    builder.url(String.valueOf(value));
                } else if (field.isAnnotationPresent(Header.class) && value != null) {
                    builder.header(field.getAnnotation(Header.class).value(), String.valueOf(value));
                } else if (field.isAnnotationPresent(Body.class) && value != null) {
                    body = factory.toBody(value);
                }
            }
        }
        return builder.post(body);
    }

    public static class Post<R> extends Method<R> {
        private final JsonBodyAdapterFactory factory;

        public Post(R request, JsonBodyAdapterFactory factory) {
            super(request);
            this.factory = factory;
        }

        @Override
        Request create() throws IllegalAccessException {
            return fields(new Request.Builder(), factory).build();
        }
    }
}
