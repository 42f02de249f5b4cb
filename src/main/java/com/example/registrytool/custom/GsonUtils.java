package com.example.registrytool.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson round trips of the cached beans. An empty or unreadable JSON text gives null, which the
 * callers take as "no data" (for the login cache: no session).
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toGsonString(Object object) {
        return GSON.toJson(object);
    }
}
