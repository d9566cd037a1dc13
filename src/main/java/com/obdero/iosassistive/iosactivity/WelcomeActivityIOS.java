/*
 * Splash screen that opens MainActivityIOS after a fixed delay and then finishes itself; back is
 * ignored while it waits.
 */
package com.obdero.iosassistive.iosactivity;

import android.content.Intent;
import android.os.Handler;

import com.obdero.iosassistive.R;


public class WelcomeActivityIOS extends IOSBaseActivity {

    // 处理延迟跳转
    public Handler handler = new Handler();
    public Runnable goMainRunnable = new Runnable() {
        @Override
        public void run() {
            goToMain();
        }
    };

    @Override
    public void initData() {
        // 延迟3秒后跳转到主界面
        handler.postDelayed(goMainRunnable, 10 * 300); // 3秒
    }

    /**
     * 跳转到主界面
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivityIOS.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (handler != null && goMainRunnable != null) {
            // Removing the pending runnable keeps a destroyed splash from starting the main screen
            // later.
            handler.removeCallbacks(goMainRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        // 欢迎界面不允许返回
    }
}
