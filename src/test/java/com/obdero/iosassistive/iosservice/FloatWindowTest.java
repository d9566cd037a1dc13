/*
 * Robolectric tests drive IOSFloatWindowService through its float button, its menu popup and its
 * quick settings popup. After each step they check which views the shadow window manager holds.
 * Each test builds the service with Robolectric.buildService(...).create() and clicks views
 * directly. Where the panel is shown later on the main looper, the tests advance the looper's
 * clock. The window list is the main check: the assertions expect the button and a popup to
 * replace one another, not to be added side by side. The static helpers views and openPanel are
 * also used by QuickSettingsTest.
 */
package com.obdero.iosassistive.iosservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosactivity.MainActivityIOS;

import app.popup.QuickSettingsPopup;
import app.util.SettingsUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * Returns the views currently added through the application's WindowManager, read from
     * Robolectric's ShadowWindowManagerImpl. The assertions compare this list with List.of(...),
     * so an extra window, a missing one or a different order fails them.
     */
    static List<View> views() {
        Application app = RuntimeEnvironment.getApplication();
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Opens the panel the way a user does: tap the button to show the menu, then tap its system
     * entry. The clicks run synchronously. Advancing the main looper clock by 400 ms then lets the
     * service's posted work run before the caller asserts that the panel is showing.
     */
    static void openPanel(IOSFloatWindowService s) {
        s.floatButton.performClick();
        s.menuPopup.systemBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    // The button at the saved size and colour, the notification, the menu's actions, resize, switch off
    @Test
    @Config(qualifiers = "xhdpi")
    public void floatButtonAndQuickMenu() {
        // The saved settings are written before the service is created, because the assertions
        // right after create() check that the button took them up at creation.
        Application app = RuntimeEnvironment.getApplication();
        SettingsUtil.put(app, "touch_size", 40);
        SettingsUtil.put(app, "control_color", 0xff112233);
        SettingsUtil.put(app, "control_alpha", 0x80);
        ServiceController<IOSFloatWindowService> c = Robolectric.buildService(IOSFloatWindowService.class).create();
        IOSFloatWindowService s = c.get();
        // Under xhdpi one dp is two px, so the saved touch size of 40 dp gives 80 px for both
        // width and height.
        assertEquals(80, s.buttonParams.width);
        assertEquals(80, s.buttonParams.height);
        // The drawable's colour and alpha match the saved values; an alpha of 0x80 is 128 out of
        // 255.
        assertEquals(0xff112233, s.buttonDrawable.getColor().getDefaultColor());
        assertEquals(0x80, s.buttonDrawable.getAlpha());
        assertTrue(views().contains(s.floatButton));
        // create() alone has to put the service in the foreground with the service's own
        // notification id.
        assertEquals(IOSFloatWindowService.NOTIFICATION_ID, shadowOf(s).getLastForegroundNotificationId());

        // Tapping the button swaps it for the menu, so the window list holds only the menu's
        // content view.
        s.floatButton.performClick();
        assertTrue(s.menuPopup.showing);
        assertEquals(List.of(s.menuPopup.contentView), views());
        // The home entry starts a home intent carrying FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when an activity is started from a non-activity context. The menu then closes
        // and the button is the only window again.
        s.menuPopup.homeBtn.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(List.of(s.floatButton), views());

        s.floatButton.performClick();
        s.menuPopup.appBtn.performClick();
        // The app entry starts MainActivityIOS through an explicit component.
        assertEquals(MainActivityIOS.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(s.floatButton), views());

        // power: StatusBarManager's expand is not recorded by Robolectric; the menu closes, the button returns
        s.floatButton.performClick();
        s.menuPopup.powerBtn.performClick();
        assertFalse(s.menuPopup.showing);
        assertEquals(List.of(s.floatButton), views());

        // Opening the panel closes the menu first, so only the panel's view is in the window list;
        // its back icon brings back the button alone.
        openPanel(s);
        assertTrue(s.settingsPopup.showing);
        assertFalse(s.menuPopup.showing);
        assertEquals(List.of(s.settingsPopup.contentView), views());
        s.settingsPopup.contentView.findViewById(R.id.icon_settings_back).performClick();
        assertEquals(List.of(s.floatButton), views());

        // updateSize takes dp like the saved touch size: 60 at xhdpi gives 120 px, read from the
        // attached view's own layout params.
        s.updateSize(60);
        assertEquals(120, s.floatButton.getLayoutParams().width);

        // Destroying the service removes every window it added and takes it out of the foreground.
        c.destroy();
        assertTrue(views().isEmpty());
        assertTrue(shadowOf(s).isForegroundStopped());
    }

    // Each opening of the panel reads wifi, bluetooth, rotation, brightness and volume afresh
    @Test
    public void panelInStepWithDevice() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // No brightness is written before this point, so the first openPanel runs with
        // SCREEN_BRIGHTNESS absent from Settings.System.
        IOSFloatWindowService s = Robolectric.buildService(IOSFloatWindowService.class).create().get();
        QuickSettingsPopup p = s.settingsPopup;
        openPanel(s); // brightness unset: the panel still opens
        assertTrue(p.showing);
        p.dismiss();

        // Device state is changed while the panel is closed, and the next openPanel has to show
        // it. Values cached when the popup was built would fail these checks.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        openPanel(s);
        // Each check pairs the popup's field with its button's checked state, so the model and the
        // view must agree.
        assertFalse(p.wifiOn || p.wifiButton.isChecked());
        assertTrue(p.bluetoothOn && p.bluetoothButton.isChecked());
        // ACCELEROMETER_ROTATION 1 is auto-rotate on, which the panel shows as not locked.
        assertFalse(p.rotationLocked || p.rotationButton.isChecked());
        // Brightness reaches the bar as the raw setting value, 200 on the 0 to 255 scale.
        assertEquals(200, p.brightnessBar.currentProgress);
        // The volume bar's max is the music stream's max, so its progress is a volume index, here
        // 9.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), p.volumeBar.max);
        assertEquals(9, p.volumeBar.currentProgress);
        p.dismiss();

        // Every state is flipped back to check the reverse direction on the same popup instance.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        openPanel(s);
        assertTrue(p.wifiOn && p.wifiButton.isChecked());
        assertFalse(p.bluetoothOn || p.bluetoothButton.isChecked());
        assertTrue(p.rotationLocked && p.rotationButton.isChecked());
    }

    // Closing a popup (outside touch, back key) brings the button back; the system path keeps it hidden;
    // switching off with the panel open removes the panel and shows no button. NATIVE graphics run in touch mode.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupsBringButtonBack() {
        ServiceController<IOSFloatWindowService> c = Robolectric.buildService(IOSFloatWindowService.class).create();
        IOSFloatWindowService s = c.get();
        s.floatButton.performClick();
        // ACTION_OUTSIDE at (0, 0) imitates a touch outside the menu window. The menu's touch
        // handling has to dismiss the menu and add the button back.
        s.menuPopup.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(s.menuPopup.showing);
        assertEquals(List.of(s.floatButton), views());

        // Two rounds check that a panel closed with back can open again and that the button comes
        // back each time.
        for (int i = 0; i < 2; i++) {
            openPanel(s);
            // buttonShowing is false while the panel shows, in line with the window list holding
            // only the panel.
            assertFalse(s.buttonShowing);
            // Only ACTION_DOWN is sent, with no matching up event, so the panel has to close on
            // the key-down alone.
            s.settingsPopup.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(s.settingsPopup.showing);
            assertEquals(List.of(s.floatButton), views());
        }

        // Destroying the service with the panel open has to remove the panel without re-adding the
        // button. The window list therefore ends empty and both flags are false.
        openPanel(s);
        c.destroy();
        assertTrue(views().isEmpty());
        assertFalse(s.buttonShowing || s.settingsPopup.showing);
    }
}
