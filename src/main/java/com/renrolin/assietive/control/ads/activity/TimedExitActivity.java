package com.renrolin.assietive.control.ads.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.AppLog;
import ads.core.util.TaskRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        final class FinishTask extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                TimedExitActivity.this.finish();
                return Unit.INSTANCE;
            }

            public FinishTask() {
                super(0);
            }
        }
        TaskRunner.schedule(1000L, new FinishTask());
    }
}
