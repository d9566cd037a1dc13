package app.config;

import com.flurry.android.FlurryConfig;

import com.google.gson.Gson;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Reads a JSON string-to-int map from Flurry remote config by property name. A parsed map
 * also refills the backing map; on any failure the backing map is returned.
 */
public final class StringIntMapPref implements ReadWriteProperty<Object, HashMap<String, Integer>> {
    public HashMap<String, Integer> value;

    public StringIntMapPref(HashMap<String, Integer> defaultValue, int defaultMask) {
        // bit 0 set: start from an empty map
        if ((defaultMask & 1) != 0) {
            defaultValue = new HashMap<>();
        }
        this.value = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Integer> getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        HashMap<String, Integer> current = this.value;
        HashMap<String, Integer> parsed;
        try {
            String json = FlurryConfig.getInstance().getString(property.getName(), null);
            if (json == null) return current;

            parsed = (HashMap<String, Integer>) new Gson().fromJson(
                    json,
                    new StringIntMapType().getType()
            );
        } catch (Throwable ignored) {
            return current;
        }
        try {
            value.clear();
            value.putAll(parsed);
        } catch (Throwable ignored) {
        }
        return parsed;
    }

    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull HashMap<String, Integer> newValue) {
        this.value = newValue;
    }
}
