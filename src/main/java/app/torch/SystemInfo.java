package app.torch;

import android.os.Build;

/**
 * The phone's system, detected from its maker: "sys_miui" on Xiaomi phones, else "sys_other".
 */
public final class SystemInfo {

    public final String name;

    public SystemInfo(String name) {
        this.name = name;
    }

    public static SystemInfo detect() {
        return new SystemInfo("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? "sys_miui" : "sys_other");
    }
}
