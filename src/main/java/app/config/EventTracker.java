/*
 * Keeps per-day integer counters in AdConfigLoader under keys made of the prefix plus the event
 * name. increment reads the count, stores it plus one, and for events whose name starts with a
 * fixed marker also raises a total counter stored under the prefix.
 */
package app.config;

import kotlin.text.StringsKt;
import ads.core.AppLog;
import ads.core.StringDecryptor;

import org.jetbrains.annotations.NotNull;

/**
 * Event counters stored under a common key prefix.
 */
public final class EventTracker {
    public final String prefix;

    public EventTracker(@NotNull String prefix) {
        this.prefix = prefix;
    }

    public final int readCount(@NotNull String event) {
        String k = prefix + "" + event;
        // Parsing throws NumberFormatException if the stored or default text is not an integer.
        int v = Integer.parseInt(AdConfigLoader.INSTANCE.getString(k, StringDecryptor.decrypt("")));
        AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + k + StringDecryptor.decrypt("") + v);
        return v;
    }

    public final void increment(@NotNull String event) {
        int current = readCount(event);
        // A stored count of 4 is written back as 5.
        int next = current + 1;
        String k = prefix + "" + event;
        AdConfigLoader.INSTANCE.putString(k, String.valueOf(next));
        AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + k + StringDecryptor.decrypt("") + next);

        // The prefix match is case-sensitive because ignoreCase is false.
        if (StringsKt.startsWith(event, StringDecryptor.decrypt(""), false)) {
            int total = readTotal();
            int nextTotal = total + 1;
            String tk = prefix + StringDecryptor.decrypt("");
            AdConfigLoader.INSTANCE.putString(tk, String.valueOf(nextTotal));
            AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + prefix + StringDecryptor.decrypt("") + nextTotal);
        }
    }

    public final int readTotal() {
        String k = prefix + StringDecryptor.decrypt("");
        int v = Integer.parseInt(AdConfigLoader.INSTANCE.getString(k, StringDecryptor.decrypt("")));
        AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + prefix + StringDecryptor.decrypt("") + v);
        return v;
    }
}
