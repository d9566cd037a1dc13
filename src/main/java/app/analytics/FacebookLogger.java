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

    public final void logEvent(String str) {
        if (str != null) {
            getLogger().logEvent(str);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logEventWithValue(String str, String str2) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (str2 != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), str2);
            getLogger().logEvent(str, bundle);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logEventWithParams(String str, String str2, String str3) {
        String str4;
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (str3 != null) {
            Bundle bundle = new Bundle();
            if (Intrinsics.areEqual(str, StringDecryptor.decrypt(""))) {
                str4 = StringDecryptor.decrypt("");
            } else {
                str4 = StringDecryptor.decrypt("");
            }
            bundle.putString(StringDecryptor.decrypt(""), str2);
            if (Intrinsics.areEqual(str2, StringDecryptor.decrypt(""))) {
                bundle.putString(StringDecryptor.decrypt(""), str3);
            }
            getLogger().logEvent(str4, bundle);
        } else {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void logTimedEvent(String str, String str2, String str3, long j) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        } else if (str3 != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), str2);
            if (Intrinsics.areEqual(str2, StringDecryptor.decrypt(""))) {
                bundle.putString(StringDecryptor.decrypt(""), str3);
            }
            if (j != -1) {
                bundle.putLong(StringDecryptor.decrypt(""), j);
            }
            getLogger().logEvent(str, bundle);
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
