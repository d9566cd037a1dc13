package app.config;

import com.flurry.android.FlurryConfig;

import f.e.d.j;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Reads a JSON string-to-int map from Flurry remote config by property name. A parsed map
 * also refills the backing map; on any failure the backing map is returned.
 */
public final class StringIntMapPref implements g.o.a_2<Object, HashMap<String, Integer>> {
    public HashMap<String, Integer> value;

    public StringIntMapPref(HashMap<String, Integer> defaultValue, int defaultMask) {
        // bit 0 set: start from an empty map
        if ((defaultMask & 1) != 0) {
            defaultValue = new HashMap<>();
        }
        this.value = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Integer> a(@NotNull Object thisRef, @NotNull g.r.h<?> property) {
        HashMap<String, Integer> current = this.value;
        HashMap<String, Integer> parsed;
        try {
            String json = FlurryConfig.getInstance().getString(property.getName(), null);
            if (json == null) return current;

            parsed = (HashMap<String, Integer>) new j().a(
                    json,
                    new StringIntMapType().b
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

    public void a(@NotNull Object thisRef, @NotNull g.r.h<?> property, @NotNull HashMap<String, Integer> newValue) {
        this.value = newValue;
    }
}
