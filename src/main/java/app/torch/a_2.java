package app.torch;

import android.os.Build;

/**
 * The phone's system, detected from its maker: "sys_miui" on Xiaomi phones, else "sys_other".
 */
public final class a_2 {

    public final String a;

    public a_2(String a) {
        this.a = a;
    }

    public static a_2 b() {
        return new a_2("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? "sys_miui" : "sys_other");
    }
}
