package com.obdero.iosassistive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.obdero.iosassistive.iosactivity.ColorActivityIOS;
import com.obdero.iosassistive.iosactivity.SizeActivityIOS;
import com.obdero.iosassistive.iosservice.IOSFloatWindowService;

import app.util.SettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SizeColorScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IOSFloatWindowService service;

    // The size screen binds the floating-button service; hand it the running one.
    @Before
    public void runService() {
        service = Robolectric.buildService(IOSFloatWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IOSFloatWindowService.class), service.onBind(null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SizeActivityIOS size() {
        SizeActivityIOS a = Robolectric.buildActivity(SizeActivityIOS.class).setup().get();
        idle();
        return a;
    }

    private static ColorActivityIOS color() {
        return Robolectric.buildActivity(ColorActivityIOS.class).setup().get();
    }

    // The seek bar previews the size, save stores it and resizes the running button,
    // a second visit shows it, back and the back arrow close the screen.
    @Test
    public void sizeScreenPreviewsSavesAndResizes() {
        SizeActivityIOS a = size();
        a.sbSize.setProgress(100);
        assertEquals(a.dpToPx(70), a.ivBar.getLayoutParams().width);
        a.findViewById(R.id.iv_right).performClick();
        idle();
        assertEquals(70, (int) SettingsUtil.get(app, "touch_size", 50));
        assertEquals(service.menuPopup.dp(70), service.buttonParams.width);
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());

        SizeActivityIOS again = size();
        assertEquals(100, again.sbSize.getProgress());
        again.findViewById(R.id.iv_left).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    // Progress 0..100 maps to 50..70 dp and a stored size back to its progress.
    @Test
    public void sizeMapsBothWays() {
        SizeActivityIOS a = size();
        int[][] progressToDp = {{0, 50}, {50, 60}, {99, 69}, {100, 70}};
        for (int[] p : progressToDp) {
            a.sbSize.setProgress(p[0]);
            assertEquals(a.dpToPx(p[1]), a.ivBar.getLayoutParams().height);
        }
        for (int dp = 50; dp <= 70; dp++) {
            SettingsUtil.put(app, "touch_size", dp);
            SizeActivityIOS b = size();
            assertEquals("size " + dp, (dp - 50) * 5, b.sbSize.getProgress());
            b.finish();
        }
    }

    // A bar move repaints the preview, save stores the four values, a second visit shows
    // the saved positions, back and the back arrow close the screen.
    @Test
    public void colorScreenPreviewsAndSaves() {
        ColorActivityIOS a = color();
        a.sbColor.setColorBarPosition(85);
        a.sbColor.setAlphaBarPosition(55);
        GradientDrawable preview = (GradientDrawable) a.rlControl.getBackground();
        assertSame(a.previewDrawable, preview);
        assertEquals(a.sbColor.getColor(), preview.getColor().getDefaultColor());
        assertEquals(200, preview.getAlpha());
        a.findViewById(R.id.iv_right).performClick();
        idle();
        assertEquals(85, (int) SettingsUtil.get(app, "postion_color", 0));
        assertEquals(55, (int) SettingsUtil.get(app, "postion_alpha", 0));
        assertEquals(200, (int) SettingsUtil.get(app, "control_alpha", 0));
        assertEquals(a.sbColor.getColor(), (int) SettingsUtil.get(app, "control_color", 0));
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());

        ColorActivityIOS again = color();
        assertEquals(85, again.sbColor.colorBarPosition);
        assertEquals(55, again.sbColor.alphaBarPosition);
        again.findViewById(R.id.iv_left).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    // SettingsUtil.get gives the default, in its own type, for an unset key, and the stored
    // value after SettingsUtil.put.
    @Test
    public void preferencesDefaultAndStore() {
        Object[] defaults = {7, 7L, 7f, true, "seven"};
        Object[] stored = {8, 8L, 8f, false, "eight"};
        for (int i = 0; i < defaults.length; i++) {
            assertEquals(defaults[i], SettingsUtil.get(app, "k" + i, defaults[i]));
            SettingsUtil.put(app, "k" + i, stored[i]);
            assertEquals(stored[i], SettingsUtil.get(app, "k" + i, defaults[i]));
        }
    }
}
