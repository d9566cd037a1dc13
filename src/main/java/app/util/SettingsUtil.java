package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Settings helpers: preferences read and written with a default, the overlay permission check and
 * the system settings screen.
 */
public final class SettingsUtil {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("assistive", Context.MODE_PRIVATE);
    }

    /**
     * Reads key in the type of def (Integer, Long, Float, Boolean or String); def when unset.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = prefs(context);
        if (def instanceof Integer) return (T) (Integer) sp.getInt(key, (Integer) def);
        if (def instanceof Long) return (T) (Long) sp.getLong(key, (Long) def);
        if (def instanceof Float) return (T) (Float) sp.getFloat(key, (Float) def);
        if (def instanceof Boolean) return (T) (Boolean) sp.getBoolean(key, (Boolean) def);
        return (T) sp.getString(key, (String) def);
    }

    /**
     * Stores value under key in its own type.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.apply();
    }

    /**
     * Below M the overlay permission is granted at install, like any normal permission.
     */
    private static boolean hasAlertWindowPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(context) : hasAlertWindowPermission(context);
    }

    /**
     * Opens the system settings screen.
     */
    public static void openSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
