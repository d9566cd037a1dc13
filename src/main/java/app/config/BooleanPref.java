package app.config;

import com.flurry.android.FlurryConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a Boolean from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class BooleanPref implements g.o.a_2<Object, Boolean> {
    public boolean value;

    public BooleanPref(boolean initial) {
        this.value = initial;
    }

    public Boolean a(@NotNull Object thisRef, @NotNull g.r.h<?> property) {
        try {
            return FlurryConfig.getInstance().getBoolean(property.getName(), this.value);
        } catch (Throwable e) {
            return this.value;
        }
    }

    public void a(@NotNull Object thisRef, @NotNull g.r.h<?> property, boolean newValue) {
        this.value = newValue;
    }
}
