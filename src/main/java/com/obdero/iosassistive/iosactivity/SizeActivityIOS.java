/*
 * Lets the user pick the floating button size with a seek bar and apply it to the floating window
 * service. The activity binds to IOSFloatWindowService at start and keeps the service instance the
 * binder hands back. The seek bar previews the size on ivBar, and the right button saves it under
 * "touch_size" and pushes it to the service. Back and the left button both show an interstitial
 * and then finish.
 */
package com.obdero.iosassistive.iosactivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosservice.IOSFloatWindowService;
import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.ADSize;

import app.util.SettingsUtil;

import kotlin.jvm.functions.Function0;

public class SizeActivityIOS extends IOSBaseActivity {

    // UI组件
    public SeekBar sbSize;
    public ImageView ivLeft;
    public ImageView ivRight;
    public ImageView ivBar;
    public LinearLayout llAd;

    // 数据
    public int touchSize = 50;
    public ViewGroup.LayoutParams barLayoutParams;
    /**
     * Null until onServiceConnected runs, so every use checks for null first.
     */
    public IOSFloatWindowService floatService;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IOSFloatWindowService.LocalBinder binder = (IOSFloatWindowService.LocalBinder) service;
            // The binder is the service's LocalBinder, so floatService points straight at the
            // service instance.
            floatService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void initData() {
        // 绑定服务
        Intent intent = new Intent(this, IOSFloatWindowService.class);
        // BIND_AUTO_CREATE creates the service for the binding if it is not already running; the
        // binding is released in onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 加载广告
        ADAdapter.loadBanner("native_size", ADSize.BIG, llAd);

        // 初始化UI
        ivLeft.setImageResource(R.drawable.ic_left_light);
        ivRight.setImageResource(R.drawable.ic_right_light);

        // 获取布局参数
        barLayoutParams = ivBar.getLayoutParams();

        // 读取保存的大小
        touchSize = SettingsUtil.get(SizeActivityIOS.this,
                "touch_size",
                50);
        // Inverse of the listener mapping: touchSize 60 gives (10 / 20) * 100 = 50.
        sbSize.setProgress((int) (((touchSize - 50) * 1.0f / 20) * 100));
    }

    @Override
    public void setListeners() {
        // 设置SeekBar监听
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..100 maps linearly to 50..70 dp; progress 50 gives 50 + 0.5 * 20 =
                // 60, and the int cast truncates, so progress 99 gives 69.
                touchSize = (int) (50 + (progress * 1.0f / 100) * 20);
                barLayoutParams.width = dpToPx(touchSize);
                barLayoutParams.height = dpToPx(touchSize);
                // Setting the changed params object again is what makes the preview view lay out
                // at the new size.
                ivBar.setLayoutParams(barLayoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_size;
    }

    @Override
    public void onBackPressed() {
        ADAdapter.showThenDoSth("insert_size", new Function0() {
            @Override
            public Object invoke() {
                finish();
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initData.
        unbindService(serviceConnection);
    }

    /**
     * 点击事件处理合并
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ADAdapter.showThenDoSth("insert_size", new Function0() {
                    @Override
                    public Object invoke() {
                        finish();
                        return null;
                    }
                });
                break;
            case R.id.iv_right:
                // Saved first, so the size is kept even when the service is not connected.
                SettingsUtil.put(SizeActivityIOS.this,
                        "touch_size", touchSize);

                // 修改悬浮窗的大小
                if (floatService != null) {
                    // Applied live only once the service is bound.
                    floatService.updateSize(touchSize);
                }
                break;
            default:
                break;
        }
    }

}
