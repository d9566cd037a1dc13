package app.config;

import com.flurry.android.FlurryConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a String from Flurry remote config by property name. If the lookup throws
 * we fall back to the in-memory backing field.
 */
public final class StringPref implements g.o.a_2<Object, String> {
    public String value;

    public StringPref(@NotNull String initial) {
        this.value = initial;
    }

    public void a(@NotNull Object thisRef, @NotNull g.r.h<?> property, @NotNull String newValue) {
        this.value = newValue;
    }

    @NotNull
    public String a(@NotNull Object thisRef, @NotNull g.r.h<?> property) {
        try {
            String result = FlurryConfig.getInstance().getString(property.getName(), this.value);
            return result;
        } catch (Throwable e) {
            return this.value;
        }
    }
}
