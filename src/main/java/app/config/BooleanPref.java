package app.config;

import com.flurry.android.FlurryConfig;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a Boolean from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class BooleanPref implements ReadWriteProperty<Object, Boolean> {
    public boolean value;

    public BooleanPref(boolean initial) {
        this.value = initial;
    }

    public Boolean getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        try {
            return FlurryConfig.getInstance().getBoolean(property.getName(), this.value);
        } catch (Throwable e) {
            return this.value;
        }
    }

    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, Boolean newValue) {
        this.value = newValue;
    }
}
