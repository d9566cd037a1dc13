/*
 * Wires ColorActivityIOS to its inflated layout. The constructor looks up each required view by id
 * and stores it in the activity's public fields. It routes clicks on both icons to onViewClicked
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and it
 * works only once per binding.
 */
package com.obdero.iosassistive.iosactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosview.ColorSeekBar;

/**
 * Binds ColorActivityIOS views and clicks.
 */
public class ColorActivityIOS_ViewBinding implements Unbinder {
  public ColorActivityIOS target;

  /**
   * Kept so unbind can detach the click listeners set on these views.
   */
  public View leftView;
  public View rightView;

  @UiThread
  public ColorActivityIOS_ViewBinding(ColorActivityIOS target, View view) {
    this.target = target;

    // findRequiredView fails if the id is missing, and the description string names the field and
    // method in that error.
    View leftView = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(leftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    this.leftView = leftView;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View rightView = Utils.findRequiredView(view, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(rightView, R.id.iv_right, "field 'ivRight'", ImageView.class);
    this.rightView = rightView;
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlControl = Utils.findRequiredViewAsType(view, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.sbColor = Utils.findRequiredViewAsType(view, R.id.sb_color, "field 'sbColor'", ColorSeekBar.class);
    target.llAd = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorActivityIOS target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight = null;
    target.rlControl = null;
    target.sbColor = null;
    target.llAd = null;

    // Removing the listeners stops the views from reaching the activity through these callbacks
    // after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
