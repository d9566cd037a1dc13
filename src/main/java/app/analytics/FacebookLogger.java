package app.analytics;

import android.os.Bundle;

import ads.core.AdsManager;
import ads.core.AppLog;
import ads.core.StringDecryptor;

import com.facebook.appevents.AppEventsLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FacebookLogger {

    public static final KProperty[] $$delegatedProperties;

    static {
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FacebookLogger.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.property1(propertyReference1Impl);
        $$delegatedProperties = new KProperty[]{propertyReference1Impl};
    }

    public final void logEvent(String eventName) {
        if (eventName != null) {
            getLogger().logEvent(eventName);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logEventWithValue(String eventName, String value) {
        if (eventName == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (value != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), value);
            getLogger().logEvent(eventName, bundle);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logEventWithParams(String category, String action, String label) {
        String eventName;
        if (category == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (action == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (label != null) {
            Bundle bundle = new Bundle();
            if (Intrinsics.areEqual(category, StringDecryptor.decrypt(""))) {
                eventName = StringDecryptor.decrypt("");
            } else {
                eventName = StringDecryptor.decrypt("");
            }
            bundle.putString(StringDecryptor.decrypt(""), action);
            if (Intrinsics.areEqual(action, StringDecryptor.decrypt(""))) {
                bundle.putString(StringDecryptor.decrypt(""), label);
            }
            getLogger().logEvent(eventName, bundle);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logTimedEvent(String action, String label, String value, long duration) {
        if (action == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (label == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (value != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), label);
            if (Intrinsics.areEqual(label, StringDecryptor.decrypt(""))) {
                bundle.putString(StringDecryptor.decrypt(""), value);
            }
            if (duration != -1) {
                bundle.putLong(StringDecryptor.decrypt(""), duration);
            }
            getLogger().logEvent(action, bundle);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final AppEventsLogger getLogger() {
        Lazy lazy = logger;
        return (AppEventsLogger) lazy.getValue();
    }

    public static final class LoggerFactory extends Lambda<AppEventsLogger> implements Function0<AppEventsLogger> {
        public static final LoggerFactory INSTANCE = new LoggerFactory();

        public LoggerFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final AppEventsLogger invoke() {
            return AppEventsLogger.newLogger(AdsManager.instance.getApplication());
        }
    }

    static {
        FacebookLogger facebookLogger = new FacebookLogger();
        INSTANCE = facebookLogger;
        logger = LazyKt.lazy(LoggerFactory.INSTANCE);
    }

    public static final FacebookLogger INSTANCE;

    public static final Lazy logger;

    public final void logTimestamp() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), AppLog.formatTimestamp(System.currentTimeMillis()));
        getLogger().logEvent(StringDecryptor.decrypt(""), bundle);
    }
}
