/*
 * Wraps one shared Gson instance that converts between JSON text and Java objects, including typed
 * lists.
 */
package com.obdania.bee.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of omitting them; being
     * public and static, this configuration is shared by every caller.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * 解析json
     */
    public static <T> T parseJson(String json, Class<T> c) {
        return gson.fromJson(json, c);
    }

    /**
     * 生成json
     */
    public static String parseToJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> List<T> parseJsonArray(String JsonString, Class<T> clazz) {
        // Builds the runtime type List<clazz>, so each element is decoded as a clazz instance
        // rather than a generic map.
        return gson.fromJson(JsonString, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
