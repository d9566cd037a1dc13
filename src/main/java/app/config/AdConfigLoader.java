/*
 * Keeps string values in one SharedPreferences file and appends the current date tag from
 * AppLog.formatDate to every key, so a value only lives for the day it was written. init must run
 * first to open the file and sweep old entries; getString and putString then compare the tag taken
 * at class load with today's tag and sweep keys from other dates before touching storage.
 */
package app.config;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;

import ads.core.AppLog;
import ads.core.StringDecryptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

/**
 * SharedPreferences store whose keys carry the current date tag; entries from other
 * dates are removed.
 */
public final class AdConfigLoader {
    public static final AdConfigLoader INSTANCE = new AdConfigLoader();
    /**
     * Captured once when the class loads, so it differs from currentTag after the date changes.
     */
    public static final String sessionTag = AppLog.formatDate(System.currentTimeMillis());
    public static SharedPreferences prefs;

    public final String getString(String key, String def) {
        if (!Intrinsics.areEqual(sessionTag, currentTag())) clearStale();
        SharedPreferences prefs = AdConfigLoader.prefs;
        // A missing key returns def, so a null default for a missing key ends in the
        // NullPointerException below.
        String value = prefs.getString(key + "" + currentTag(), def);
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public final void putString(String key, String value) {
        if (!Intrinsics.areEqual(sessionTag, currentTag())) clearStale();
        SharedPreferences prefs = AdConfigLoader.prefs;
        prefs.edit().putString(key + "" + currentTag(), value).apply();
    }

    public final void init(Context context) {
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        clearStale();
    }

    public final void clearStale() {
        SharedPreferences.Editor edit = prefs.edit();
        Map<String, ?> all = prefs.getAll();
        // Keys are copied out first so removals go through the editor rather than the live map.
        ArrayList<String> keys = new ArrayList<>(all.size());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            keys.add(entry.getKey());
        }

        // keep only keys tagged with the current date
        for (String key : keys) {
            if (!StringsKt.endsWith(key, currentTag(), false)) {
                AppLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key);
                edit.remove(key);
            }
        }

        edit.apply();
    }

    public final String currentTag() {
        return AppLog.formatDate(System.currentTimeMillis());
    }
}
