/*
 * Binds SizeActivityIOS's views in the ButterKnife style. The left and right image views are
 * stored as fields and sent to onViewClicked through debounced listeners, while ivBar, sbSize and
 * llAd are only stored. unbind clears the activity's fields and the listeners, and may run only
 * once.
 */
package com.obdero.iosassistive.iosactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdero.iosassistive.R;

public class SizeActivityIOS_ViewBinding implements Unbinder {

    public SizeActivityIOS target;
    public View leftButton;
    public View rightButton;

    @UiThread
    public SizeActivityIOS_ViewBinding(final SizeActivityIOS activity, View view) {
        target = activity;
        // Found as a plain View first, so the same instance serves as both the typed field and the
        // click target.
        View leftview = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        // castView throws if the view is not an ImageView; the string names the field in that
        // error.
        activity.ivLeft = Utils.castView(leftview, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftButton = leftview;
        leftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        View rightview = Utils.findRequiredView(view, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        activity.ivRight = Utils.castView(rightview, R.id.iv_right, "field 'ivRight'", ImageView.class);
        rightButton = rightview;
        rightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.ivBar = Utils.findRequiredViewAsType(view, R.id.iv_bar, "field 'ivBar'", ImageView.class);
        activity.sbSize = Utils.findRequiredViewAsType(view, R.id.sb_size, "field 'sbSize'", SeekBar.class);
        activity.llAd = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SizeActivityIOS target = this.target;
        // A second unbind throws, since target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.ivRight = null;
        target.ivBar = null;
        target.sbSize = null;
        target.llAd = null;

        // Only the two clickable views carry listeners, so only they are cleared.
        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
    }
}
