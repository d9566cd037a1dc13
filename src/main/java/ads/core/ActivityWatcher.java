package ads.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    public ActivityWatcher(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        this.activity = activity;
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void onPaused() {
    }

    public void onDestroyed() {
        throw null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (Intrinsics.areEqual(activity, this.activity)) {
            onPaused();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (Intrinsics.areEqual(activity, this.activity)) {
            onDestroyed();
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.areEqual(activity, this.activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.areEqual(activity, this.activity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.areEqual(activity, this.activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.areEqual(activity, this.activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
