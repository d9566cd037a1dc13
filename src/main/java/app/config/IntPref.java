package app.config;

import com.flurry.android.FlurryConfig;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Reads an int from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class IntPref implements ReadWriteProperty<Object, Integer> {
    public int value;

    public IntPref(int initial) {
        this.value = initial;
    }

    public Integer getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        try {
            return FlurryConfig.getInstance().getInt(property.getName(), this.value);
        } catch (Throwable e) {
            return this.value;
        }
    }

    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, Integer newValue) {
        this.value = newValue;
    }
}
