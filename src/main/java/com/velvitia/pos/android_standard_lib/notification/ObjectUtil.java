/*
 * Serializes notification models to JSON through one shared Moshi instance.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Moshi;

/**
 * JSON through Moshi, so the {@code @Json} names of the models hold.
 */
final class ObjectUtil {

    /**
     * Built once with no custom adapters; each call looks up the adapter for its type from this
     * instance.
     */
    private static final Moshi MOSHI = new Moshi.Builder().build();

    private ObjectUtil() {
    }

    static <T> String javaObjectToJsonString(T object, Class<T> type) {
        return MOSHI.adapter(type).toJson(object);
    }
}
