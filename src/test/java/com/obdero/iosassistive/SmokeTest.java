package com.obdero.iosassistive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obdero.iosassistive.iosactivity.MainActivityIOS;
import com.obdero.iosassistive.iosactivity.WelcomeActivityIOS;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashOpensMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.obdero.iosassistive", "com.obdero.iosassistive.SplashAlias");
        Activity splash = Robolectric.buildActivity(WelcomeActivityIOS.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityIOS.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivityIOS.class, next).setup();
    }
}
