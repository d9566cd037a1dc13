package ratedialog;

import android.app.Activity;

/**
 * Rate dialog listener for MainActivityIOS; it only keeps the activity.
 */
public class ActivityRateListener implements RateListener {

    public final Activity activity;

    public ActivityRateListener(Activity activity) {
        this.activity = activity;
    }
}
