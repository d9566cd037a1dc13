/*
 * Binds MainActivityIOS's views from an inflated layout in the ButterKnife style. The constructor
 * fills the activity's tb and llAd fields and sends clicks on the size, color, rate and doc views
 * to onViewClicked. unbind clears those fields and listeners and may be called only once.
 */
package com.obdero.iosassistive.iosactivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdero.iosassistive.R;
import com.suke.widget.SwitchButton;

public class MainActivityIOS_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public MainActivityIOS target;
    public View sizeButton;
    public View colorButton;
    public View rateButton;
    public View docButton;

    @UiThread
    public MainActivityIOS_ViewBinding(final MainActivityIOS activity, View view) {
        target = activity;
        // findRequiredViewAsType throws if the id is missing or has another type; the string names
        // the field in that error.
        activity.tb = Utils.findRequiredViewAsType(view, R.id.tb, "field 'tb'", SwitchButton.class);
        activity.llAd = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
        sizeButton = Utils.findRequiredView(view, R.id.size, "method 'onViewClicked'");
        // Debounced listeners drop rapid repeat clicks before passing the view to onViewClicked,
        // which tells the buttons apart by id.
        sizeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        colorButton = Utils.findRequiredView(view, R.id.color, "method 'onViewClicked'");
        colorButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        rateButton = Utils.findRequiredView(view, R.id.rate, "method 'onViewClicked'");
        rateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        docButton = Utils.findRequiredView(view, R.id.doc, "method 'onViewClicked'");
        docButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivityIOS target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.llAd = null;

        // Removing the listeners releases the activity reference each anonymous listener holds.
        sizeButton.setOnClickListener(null);
        sizeButton = null;
        colorButton.setOnClickListener(null);
        colorButton = null;
        rateButton.setOnClickListener(null);
        rateButton = null;
        docButton.setOnClickListener(null);
        docButton = null;
    }
}
