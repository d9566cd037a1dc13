/*
 * Keeps one shared set of ad-layer state in the static instance, which init fills and the getters
 * or public fields expose. init stores the application and registers lifecycle callbacks.
 * topActivity then follows the last resumed activity and turns null once that activity pauses,
 * until another one resumes. init does not set config; getConfig returns whatever has been
 * assigned to the field, and null until then.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.core.config.AdConfig;

/**
 * The ad layer's shared state: the application, the activity in front and the ad config.
 */
public final class AdsManager {
    public static final AdsManager instance = new AdsManager();

    public Application application;
    public Activity topActivity;
    public AdConfig config;

    /**
     * Keeps application, and follows which activity is resumed.
     */
    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Compared by identity, so a pause arriving for an activity other than the
                // recorded one leaves topActivity alone.
                if (topActivity == activity) topActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public AdConfig getConfig() {
        return config;
    }
}
