package com.hn.zan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hn.library.HnApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects and lists in the app's preferences as JSON (the agreement flag, the cached anchor,
 * the radio play list).
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "zan_objects";
    private static final Gson GSON = new Gson();

    private SharedPreferencesUtils() {
    }

    public static void setObject(String key, Object object) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        if (object == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, GSON.toJson(object)).apply();
        }
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read as type.
     */
    public static <T> T getObject(String key, Class<T> type) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return null;
        }
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> void setDataList(String key, List<T> list) {
        setObject(key, list);
    }

    /**
     * The list stored under the key; empty when there is none. Entries that cannot be read as type
     * are left out.
     */
    public static <T> List<T> getDataList(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return list;
        }
        String json = preferences.getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) {
                return list;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement element : array) {
                try {
                    list.add(GSON.fromJson(element, type));
                } catch (RuntimeException ignored) {
                    // skip an entry that no longer fits the type
                }
            }
        } catch (RuntimeException e) {
            // not JSON: nothing stored
        }
        return list;
    }

    private static SharedPreferences preferences() {
        Context context = HnApplication.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
