/*
 * Robolectric tests for QuickSettingsPopup as opened from IOSFloatWindowService. Each test starts
 * with the panel already open through FloatWindowTest.openPanel, then taps or drags controls. It
 * then checks the device setting, the started intent or the window list that should change.
 * Shortcuts start a system activity and close the panel. Toggles write wifi, bluetooth, rotation,
 * ringer and torch state and keep the panel open. The two RectProgress bars turn a touch height
 * into brightness and music volume. The last test lays the panel out under two small screen
 * qualifiers and checks that each control can be scrolled into the window and takes a tap at its
 * centre.
 */
package com.obdero.iosassistive.iosservice;

import static com.obdero.iosassistive.iosservice.FloatWindowTest.openPanel;
import static com.obdero.iosassistive.iosservice.FloatWindowTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.popup.QuickSettingsPopup;
import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosview.IOSrectprogress.RectProgress;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {
    /**
     * JUnit makes a new instance per test, so setUp fills these fresh each time. p is the
     * service's own settingsPopup, so openPanel reopens this same instance.
     */
    Application app;
    ContentResolver cr;
    IOSFloatWindowService s;
    QuickSettingsPopup p;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        s = Robolectric.buildService(IOSFloatWindowService.class).create().get();
        p = s.settingsPopup;
        // Every test begins with the panel showing, and a test that closes it must call openPanel
        // again before touching its controls.
        openPanel(s);
    }

    /**
     * Gives -1 when the setting was never written, so an absent value can be told apart from 0
     * (locked) and 1 (auto-rotate).
     */
    int rotation() {
        return Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, -1);
    }

    /**
     * Sends one touch event at x 10 and the given y, in the bar's own coordinates. y is measured
     * down from the bar's top, so a small y means a high value.
     */
    void drag(RectProgress bar, int action, float y) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    // Each shortcut opens its system screen, closes the panel and brings the button back;
    // the clock app takes the alarm intent only from an app that asks for SET_ALARM
    @Test
    public void shortcutsOpenScreens() throws Exception {
        // Reads the requested permissions from the app's own package info to confirm that
        // SET_ALARM is declared, which the alarm case below needs.
        assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.SET_ALARM));
        // Each row pairs a control with the action of the intent its tap must start. The data
        // roaming action is written as a literal string, not a Settings constant.
        Object[][] cases = {
                {p.airplaneButton, Settings.ACTION_AIRPLANE_MODE_SETTINGS},
                {p.dataRoamingButton, "android.settings.DATA_ROAMING_SETTINGS"},
                {p.settingsIcon, Settings.ACTION_SETTINGS},
                {p.alarmIcon, AlarmClock.ACTION_SET_ALARM},
                {p.cameraIcon, MediaStore.ACTION_IMAGE_CAPTURE},
                {p.musicRow, MediaStore.INTENT_ACTION_MUSIC_PLAYER}};
        for (Object[] c : cases) {
            // Each shortcut closes the panel, so every case after the first opens it again.
            if (!p.showing) {
                openPanel(s);
            }
            ((View) c[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each case sees only the
            // intent that its own click started.
            assertEquals(c[1], shadowOf(app).getNextStartedActivity().getAction());
            assertFalse(p.showing);
            assertEquals(List.of(s.floatButton), views());
        }
    }

    // Wifi, bluetooth, rotation and torch toggles change the device
    @Test
    public void togglesChangeDevice() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera id "0" so the torch toggle has a camera to switch; the torch state is
        // read back for that id.
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // At setUp the panel read wifi as on, so the first tap has to turn the device's wifi off.
        assertTrue(p.wifiOn);
        p.wifiButton.performClick();
        assertFalse(wifi.isWifiEnabled());
        p.bluetoothButton.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Rotation was never written, yet it shows as locked, so the first tap writes 1
        // (auto-rotate) and the second tap writes 0.
        assertTrue(p.rotationLocked); // unset counts as locked
        p.rotationButton.performClick();
        assertEquals(1, rotation());
        p.rotationButton.performClick();
        assertEquals(0, rotation());
        p.torchButton.performClick();
        assertTrue(shadowOf(cm).getTorchMode("0"));
        p.torchButton.performClick();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        // Unlike the shortcuts, the toggles leave the panel open.
        assertTrue(p.showing);
    }

    // Wifi and rotation are set to the state the toggle shows, not flipped, when the device changed meanwhile
    @Test
    public void togglesWriteOnlyWhenDiffer() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // These changes come after the panel opened, so it still shows wifi on and rotation
        // locked. Each tap sets the state the toggle moves to (off, unlocked), which equals the
        // device's current value, so the device keeps it instead of being flipped back.
        wifi.setWifiEnabled(false);
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        p.wifiButton.performClick(); // shown on -> off
        p.rotationButton.performClick(); // shown locked -> unlocked
        assertFalse(wifi.isWifiEnabled());
        assertEquals(1, rotation());
    }

    // Silent changes the ringer only with policy access; without it opens the access screen
    @Test
    public void silentNeedsPolicyAccess() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Without notification policy access, the tap opens the access settings screen and closes
        // the panel. silentOn stays false and the ringer stays normal.
        p.silentButton.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(p.silentOn || p.showing);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // Access is granted on the shadow NotificationManager, and the panel is reopened because
        // the first tap closed it.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        openPanel(s);
        p.silentButton.performClick();
        assertTrue(p.silentOn && p.silentButton.isChecked());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // A second tap sets the ringer back to normal.
        p.silentButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(p.showing);
    }

    // Dragging the bars writes brightness and music volume; setProgress animates and clamps
    @Test
    public void barsWriteAndAnimate() {
        RectProgress b = p.brightnessBar;
        // The bar must already be laid out with a height, because the drag positions below are
        // fractions of it.
        int h = b.getHeight();
        assertTrue(h > 0);
        // A touch a quarter of the way down means three quarters full: 0.75 × 255 = 191.25, which
        // rounds to 191 in SCREEN_BRIGHTNESS.
        drag(b, MotionEvent.ACTION_DOWN, h * 0.25f);
        assertEquals(Math.round(0.75f * 255), Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        // A move to y -50, above the bar's top, is clamped to full, 255, and the fill's top edge
        // goes to 0.
        drag(b, MotionEvent.ACTION_MOVE, -50);
        assertEquals(255, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0f, b.fillTop, 0.01f);

        RectProgress v = p.volumeBar;
        // A touch a third of the way down gives two thirds of the music stream's max, rounded, as
        // the volume index.
        drag(v, MotionEvent.ACTION_DOWN, v.getHeight() / 3f);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(v.max * 2 / 3f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // setProgress animates. currentProgress still holds the 255 left by the drag until the
        // looper has run for 400 ms, and then it is 51.
        b.setProgress(51);
        assertEquals(255, b.currentProgress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(51, b.currentProgress);
        // fillTop is measured from the bar's top: 51 of 255 is 20% full, so the fill starts at 80%
        // of the height.
        assertEquals(h * 0.8f, b.fillTop, 0.01f);
        // A value above 255 ends at 255 once the animation has run.
        b.setProgress(999);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(255, b.currentProgress);
    }

    // On a short screen and sideways, every toggle, both bars and all four icons can be scrolled to and
    // tapped, and each icon shows its word under it
    @Test
    public void everyControlReachableOnShortScreens() {
        // The panel's back icon is found by id and tested along with the other controls.
        View back = p.contentView.findViewById(R.id.icon_settings_back);
        List<View> controls = List.of(p.airplaneButton, p.dataRoamingButton, p.wifiButton, p.bluetoothButton,
                p.rotationButton, p.silentButton, p.torchButton, p.musicRow, p.brightnessBar, p.volumeBar,
                p.settingsIcon, p.alarmIcon, p.cameraIcon, back);
        // Words for the three icons and back, in the same order as the last four entries of
        // controls, so index 10 + i pairs each word with its icon.
        List<Integer> words = List.of(R.string.quick_settings, R.string.quick_alarm, R.string.quick_camera,
                R.string.quick_back);
        // Each listener records the view it sits on and returns the true from add, so it takes the
        // event. The last entry is then the view that got the tap.
        List<View> hits = new ArrayList<>();
        for (View v : controls) {
            v.setOnTouchListener((t, e) -> hits.add(t));
        }
        // A short portrait screen and a sideways one. After setQualifiers the panel is closed and
        // opened again so that it is laid out under the new configuration.
        for (String screen : new String[] {"w320dp-h470dp", "w640dp-h360dp-land"}) {
            RuntimeEnvironment.setQualifiers(screen);
            p.dismiss();
            openPanel(s);
            // The window rectangle is the panel content's own size, in the same window coordinates
            // as inWindow.
            Rect window = new Rect(0, 0, p.contentView.getWidth(), p.contentView.getHeight());
            for (View v : controls) {
                Rect at = bringIntoView(v);
                // The message names the screen and the view, so a failure shows which control was
                // off screen or had zero height.
                assertTrue(screen + " " + v, v.getHeight() > 0 && window.contains(at));
                // The tap is sent to the panel's root at the control's centre. It has to pass down
                // through the panel's views and reach that control.
                p.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
                assertEquals(v, hits.get(hits.size() - 1));
            }
            for (int i = 0; i < words.size(); i++) {
                ArrayList<View> found = new ArrayList<>();
                p.contentView.findViewsWithText(found, app.getString(words.get(i)), View.FIND_VIEWS_WITH_TEXT);
                // found.get(0) is the first view with that word. The word must lie below its icon,
                // with its centre between the icon's left and right edges.
                Rect word = bringIntoView(found.get(0));
                Rect icon = inWindow(controls.get(10 + i));
                assertTrue(screen + " " + found, window.contains(word) && window.contains(icon)
                        && word.top >= icon.bottom && icon.left < word.centerX() && word.centerX() < icon.right);
            }
        }
    }

    /**
     * Asks the view's parents to bring its whole bounds on screen at once, and idles the looper so
     * scrolling and layout settle. It then returns the view's new place in the window.
     */
    static Rect bringIntoView(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return inWindow(v);
    }

    /**
     * The view's top-left corner in window coordinates plus its current width and height.
     */
    static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
