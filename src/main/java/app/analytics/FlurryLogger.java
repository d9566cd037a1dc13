package app.analytics;

import ads.core.AppLog;
import ads.core.StringDecryptor;

import com.flurry.android.FlurryAgent;

import kotlin.jvm.internal.Intrinsics;

import text.TextHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlurryLogger {

    public static final FlurryLogger INSTANCE = new FlurryLogger();

    public final void logEventWithParam(String category, String action, String label) {
        if (category == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (action == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (label == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else {
            AppLog.info(StringDecryptor.decrypt(""), TextHelper.newBuilder(category).append(StringDecryptor.decrypt("")).append(action).append(StringDecryptor.decrypt("")).append(label).toString());
            FacebookLogger.INSTANCE.logEventWithParams(category, action, label);
            StringDecryptor.decrypt("");
            String key = StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            String eventName = Intrinsics.areEqual(category, StringDecryptor.decrypt("")) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            Map<String, String> map = new LinkedHashMap();
            map.put(key, action);
            if (Intrinsics.areEqual(action, StringDecryptor.decrypt(""))) {
                map.put(StringDecryptor.decrypt(""), label);
            }
            FlurryAgent.logEvent(eventName, map);
            return;
        }
    }

    public final void logEventWithDuration(String category, String action, String label, String value, long duration) {
        if (category == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (action == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (label == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        AppLog.debug(StringDecryptor.decrypt(""), category + " " + action + StringDecryptor.decrypt("") + label + StringDecryptor.decrypt("") + value);
        FacebookLogger.INSTANCE.logTimedEvent(action, label, value, duration);
        StringDecryptor.decrypt("");
        String key = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Map<String, String> map = new LinkedHashMap();
        map.put(key, label);
        if (Intrinsics.areEqual(label, StringDecryptor.decrypt(""))) {
            map.put(StringDecryptor.decrypt(""), value);
        }
        if (duration != -1) {
            map.put(StringDecryptor.decrypt(""), String.valueOf(duration));
        }
        FlurryAgent.logEvent(action, map);
    }

    // Bits 8 and 16 of the mask select the default value ("") and duration (-1).
    public static void logEventWithDuration(FlurryLogger logger, String category, String action, String label, String value, long duration, int i) {
        if ((i & 8) != 0) {
            value = "";
        }
        if ((i & 16) != 0) {
            duration = -1;
        }
        logger.logEventWithDuration(category, action, label, value, duration);
    }
}
