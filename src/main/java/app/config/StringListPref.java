package app.config;

import com.flurry.android.FlurryConfig;

import com.google.gson.Gson;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Reads a JSON string list from Flurry remote config by property name. A parsed list
 * also refills the backing list; on any failure the backing list is returned.
 */
public final class StringListPref implements ReadOnlyProperty<Object, ArrayList<String>> {
    public ArrayList<String> value;

    public StringListPref(ArrayList<String> defaultValue, int defaultMask) {
        // bit 0 set: start from an empty list
        if ((defaultMask & 1) != 0) {
            defaultValue = new ArrayList<>();
        }
        this.value = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        ArrayList<String> current = this.value;
        ArrayList<String> parsed;
        try {
            String json = FlurryConfig.getInstance().getString(property.getName(), null);
            // null default: nothing configured for this key
            if (json == null) return current;

            parsed = (ArrayList<String>) new Gson().fromJson(
                    json,
                    new StringListType().getType()
            );
        } catch (Throwable ignored) {
            return current;
        }
        try {
            value.clear();
            value.addAll(parsed);
        } catch (Throwable ignored) {
        }
        return parsed;
    }
}
