package app.config;

import com.flurry.android.FlurryConfig;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a String from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class StringPref implements ReadWriteProperty<Object, String> {
    public String value;

    public StringPref(@NotNull String initial) {
        this.value = initial;
    }

    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @NotNull String newValue) {
        this.value = newValue;
    }

    @NotNull
    public String getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        try {
            String result = FlurryConfig.getInstance().getString(property.getName(), this.value);
            return result;
        } catch (Throwable e) {
            return this.value;
        }
    }
}
