package f.g.a.b;

import android.app.Activity;

import ratedialog.RateListener;

/**
 * Rate dialog listener for MainActivityIOS; it only keeps the activity.
 */
public class a_2 implements RateListener {

    public final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }
}
