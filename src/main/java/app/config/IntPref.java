package app.config;

import com.flurry.android.FlurryConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Reads an int from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class IntPref implements g.o.a_2<Object, Integer> {
    public int value;

    public IntPref(int initial) {
        this.value = initial;
    }

    public Integer a(@NotNull Object thisRef, @NotNull g.r.h<?> property) {
        try {
            return FlurryConfig.getInstance().getInt(property.getName(), this.value);
        } catch (Throwable e) {
            return this.value;
        }
    }

    public void a(@NotNull Object thisRef, @NotNull g.r.h<?> property, int newValue) {
        this.value = newValue;
    }
}
