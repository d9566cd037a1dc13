package com.renrolin.assietive.control.ads.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.AppLog;
import ads.sdk.core.util.TaskRunner;

import g.j;
import g.n.b.a_2;
import g.n.c.g_2;

public final class TimedExitActivity extends AppCompatActivity {
    public void onBackPressed() {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new FrameLayout(this));
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager windowManager = getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        attributes.width = defaultDisplay.getWidth();
        Window window2 = getWindow();
        window2.setAttributes(attributes);
        AppLog.setupActivity(this);
        // Closes the activity once the delay has passed
        final class FinishTask extends g_2 implements a_2 {
            @Override
            public Object b() {
                TimedExitActivity.this.finish();
                return j.a;
            }

            public FinishTask() {
                super(0);
            }
        }
        TaskRunner.runDelayed(1000L, new FinishTask());
    }
}
