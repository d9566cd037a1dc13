/*
 * Tests the main screen and its splash under Robolectric, faking permissions and settings through
 * shadows. main sets camera, overlay and write-settings state and then builds the activity.
 * dialogShownBy captures the message of the single dialog an action opens, and clickOk presses
 * that dialog's positive button and drains the looper. The tests follow the permission flow
 * through onRequestPermissionsResult and onActivityResult with request codes 3333, 111, 222 and
 * 333. They also cover the service switch, the rate dialog gated by a properties-file flag, the
 * privacy link and the exit dialog.
 */
package com.obdero.iosassistive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.obdero.iosassistive.iosactivity.MainActivityIOS;
import com.obdero.iosassistive.iosactivity.WelcomeActivityIOS;
import com.obdero.iosassistive.iosdialog.IOSExit_Dialog;
import com.obdero.iosassistive.iosservice.IOSFloatWindowService;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import ratedialog.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The test application. pkg is its package name, used for the alias component and for the
     * package: URIs checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @After
    public void clearFlags() {
        // rateFlag points this property at a temp file. Clearing it after each test keeps one
        // test's flag from reaching the next.
        System.clearProperty("flurry.config");
    }

    /**
     * Runs the tasks already due on the main looper without advancing the clock, so work queued by
     * clicks takes effect before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sets the three permissions, then opens the main screen.
    private MainActivityIOS main(boolean camera, boolean overlay, boolean write) {
        // Camera is a runtime permission set on the application shadow. Overlay comes from
        // ShadowSettings, and write settings from the app-op mode for this uid and package.
        if (camera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg,
                write ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        // setup drives the activity through its opening lifecycle. Any dialog or permission
        // request the screen makes when it opens already exists when this returns.
        return Robolectric.buildActivity(MainActivityIOS.class).setup().get();
    }

    // Message of the one dialog shown by action (null if none); fails if more than one shows.
    private static String dialogShownBy(Runnable action) {
        // Comparing the shown-dialog count before and after the action tells whether this action
        // added a dialog. Reading the latest dialog alone could return one shown earlier.
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // For example, a count of 2 before and 4 after fails here. 2 after returns null, and 3
        // after returns the third dialog's message.
        assertTrue("one dialog at a time", shown.size() - before <= 1);
        if (shown.size() == before) return null;
        return ((TextView) shown.get(shown.size() - 1).findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The latest dialog must be an androidx AlertDialog, or the cast throws.
     */
    private static void clickOk() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The launcher alias opens the splash; 3 s later it opens main and finishes; back does nothing.
    @Test
    public void splashOpensMainAfterThreeSeconds() throws Exception {
        // The manifest must declare SplashAlias targeting WelcomeActivityIOS; getActivityInfo
        // throws if the alias is absent.
        ActivityInfo alias = app.getPackageManager().getActivityInfo(new ComponentName(pkg, pkg + ".SplashAlias"), 0);
        assertEquals(WelcomeActivityIOS.class.getName(), alias.targetActivity);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(pkg, pkg + ".SplashAlias");
        WelcomeActivityIOS splash = Robolectric.buildActivity(WelcomeActivityIOS.class, launch).setup().get();
        // Back is pressed before the delay runs out. The checks below show it neither finishes the
        // splash nor cancels the pending start.
        splash.onBackPressed();
        // At 2900 ms nothing has started. The next 100 ms reaches 3000 ms, where main is started
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityIOS.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building main from the splash's own intent checks that this intent can open the screen.
        Robolectric.buildActivity(MainActivityIOS.class, next).setup();
    }

    // The switch mirrors the running service; on starts it in the foreground, off stops it.
    @Test
    public void switchStartsAndStopsTheService() {
        // With all permissions granted, no dialog gets in the way. Clearing started services makes
        // the next one read the switch's.
        MainActivityIOS off = main(true, true, true);
        shadowOf(app).clearStartedServices();
        assertFalse(off.tb.isChecked());
        // The first click turns the switch on and must start IOSFloatWindowService. The second
        // click turns it off and must stop it.
        off.tb.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IOSFloatWindowService.class.getName(), started.getComponent().getClassName());
        off.tb.performClick();
        assertEquals(IOSFloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Listing IOSFloatWindowService among the running services makes a newly built screen open
        // with the switch checked.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, IOSFloatWindowService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        assertTrue(main(true, true, true).tb.isChecked());
    }

    // The permission walk-through: camera request, overlay and write-settings dialogs, camera settings.
    @Test
    public void permissionWalkThrough() {
        // A one-element array lets the lambda hand the built activity back, since a lambda can
        // only capture effectively final locals.
        MainActivityIOS[] a = new MainActivityIOS[1];
        // With everything denied, the first step is the camera runtime request with code 3333, not
        // a dialog.
        assertNull(dialogShownBy(() -> a[0] = main(false, false, false)));
        assertEquals(3333, shadowOf(a[0]).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a[0]).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one started-for-result intent off the queue so it is not mistaken for the ones
        // checked below.
        shadowOf(a[0]).getNextStartedActivityForResult();

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        String[] camera = {Manifest.permission.CAMERA};
        // The grant goes on the shadow as well as into the result array. With camera done, overlay
        // is the next missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(a[0].getString(R.string.permission_overlay),
                dialogShownBy(() -> a[0].onRequestPermissionsResult(3333, camera, granted)));
        // OK on the overlay dialog opens the system overlay settings for this package with code
        // 111.
        clickOk();
        IntentForResult overlay = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + pkg, overlay.intent.getDataString());
        assertEquals(111, overlay.requestCode);
        // Coming back from overlay settings still without the permission shows the overlay dialog
        // again.
        assertEquals(a[0].getString(R.string.permission_overlay), dialogShownBy(() -> a[0].onActivityResult(111, 0, null)));

        // Once overlay is allowed, the same return moves on to the write-settings dialog. Its OK
        // opens the write-settings page with code 222.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(a[0].getString(R.string.permission_write_settings), dialogShownBy(() -> a[0].onActivityResult(111, 0, null)));
        clickOk();
        IntentForResult write = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        assertEquals(222, write.requestCode);

        // A denied camera result shows the camera dialog. Its OK opens this app's details page
        // with code 333.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        assertEquals(a[0].getString(R.string.permission_camera),
                dialogShownBy(() -> a[0].onRequestPermissionsResult(3333, camera, denied)));
        clickOk();
        IntentForResult details = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:" + pkg, details.intent.getDataString());
        assertEquals(333, details.requestCode);

        // On MIUI the permission editor opens instead, when some activity handles it.
        ShadowBuild.setManufacturer("Xiaomi");
        // With the manufacturer set and a handler registered for this permission-editor action,
        // the same denied result opens that editor instead. It passes the package in extra_pkgname
        // and still uses code 333.
        Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ResolveInfo editor = new ResolveInfo();
        editor.activityInfo = new ActivityInfo();
        editor.activityInfo.packageName = "com.miui.securitycenter";
        editor.activityInfo.name = "com.miui.permcenter.PermissionsEditorActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(miui, editor);
        a[0].onRequestPermissionsResult(3333, camera, denied);
        clickOk();
        IntentForResult perm = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", perm.intent.getAction());
        assertEquals(pkg, perm.intent.getStringExtra("extra_pkgname"));
        assertEquals(333, perm.requestCode);
    }

    // Camera first, then overlay, then write settings, one dialog at a time, on start and on every return.
    @Test
    public void permissionsAreAskedInOrder() {
        MainActivityIOS[] a = new MainActivityIOS[1];
        // The texts come from the app's resources, so they match what the screen shows.
        String overlay = app.getString(R.string.permission_overlay);
        String write = app.getString(R.string.permission_write_settings);
        String camera = app.getString(R.string.permission_camera);
        // Three fresh screens, each with one more permission granted. With overlay missing, the
        // overlay dialog shows; with only write settings missing, the write dialog shows; with all
        // granted, there is no dialog and no request.
        assertEquals(overlay, dialogShownBy(() -> a[0] = main(true, false, false)));
        assertEquals(write, dialogShownBy(() -> a[0] = main(true, true, false)));
        assertNull(dialogShownBy(() -> a[0] = main(true, true, true)));
        assertNull(shadowOf(a[0]).getLastRequestedPermission());

        // On one screen, every return (3333, 333, 222 or 111) leads to the first missing
        // permission in the order camera, overlay, write settings, whatever request it answers.
        // For example, with overlay revoked, a return from write settings (222) shows the overlay
        // dialog.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(overlay, dialogShownBy(() -> a[0].onRequestPermissionsResult(3333,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED})));
        assertEquals(overlay, dialogShownBy(() -> a[0].onActivityResult(333, 0, null)));
        assertEquals(overlay, dialogShownBy(() -> a[0].onActivityResult(222, 0, null)));
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Once camera is denied too, it comes before overlay. It stays first after overlay is
        // allowed again.
        assertEquals(camera, dialogShownBy(() -> a[0].onActivityResult(222, 0, null)));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(camera, dialogShownBy(() -> a[0].onActivityResult(111, 0, null)));
        assertEquals(camera, dialogShownBy(() -> a[0].onActivityResult(333, 0, null)));
    }

    /**
     * Counts every RateDialog shown so far in this test, whether still open or dismissed.
     */
    private static long rateDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateDialog).count();
    }

    /**
     * Writes rate_star_key to a temp properties file and points flurry.config at it. The test
     * switches the flag between clicks on the same screen.
     */
    private void rateFlag(boolean on) throws Exception {
        File values = File.createTempFile("values", ".properties");
        values.deleteOnExit();
        try (FileWriter w = new FileWriter(values)) {
            w.write("rate_star_key=" + on + "\n");
        }
        System.setProperty("flurry.config", values.getPath());
    }

    // The rate dialog and its rate-once rule: with the flag on the dialog shows on the first click only,
    // also on a later main screen; with the flag off never.
    @Test
    public void rateDialogShowsOnce() throws Exception {
        MainActivityIOS a = main(true, true, true);
        // With the flag off, the click shows no rate dialog.
        rateFlag(false);
        a.findViewById(R.id.rate).performClick();
        idle();
        assertEquals(0, rateDialogs());

        rateFlag(true);
        a.findViewById(R.id.rate).performClick();
        idle();
        assertEquals(1, rateDialogs());
        // Showing the dialog stores RATE_KEY as true in the RateSP preferences.
        assertTrue(app.getSharedPreferences("RateSP", Context.MODE_PRIVATE).getBoolean("RATE_KEY", false));
        // After the dialog is closed with its cancel image, a click on this screen and one on a
        // new main screen must still leave the count at 1.
        ShadowDialog.getLatestDialog().findViewById(com.applib.ratedialog.R.id.img_cancel).performClick();
        a.findViewById(R.id.rate).performClick();
        idle();
        main(true, true, true).findViewById(R.id.rate).performClick();
        idle();
        assertEquals(1, rateDialogs());
    }

    // The privacy button opens the policy page.
    @Test
    public void docOpensPrivacyPolicy() {
        MainActivityIOS a = main(true, true, true);
        a.findViewById(R.id.doc).performClick();
        idle();
        // The privacy button starts an ACTION_VIEW intent whose data is the policy page address.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example/privacy", view.getDataString());
    }

    // Back opens the exit dialog; cancel keeps the screen, confirm closes it.
    @Test
    public void backAsksBeforeExit() {
        MainActivityIOS a = main(true, true, true);
        a.onBackPressed();
        // The cast requires back to have shown an IOSExit_Dialog.
        IOSExit_Dialog exit = (IOSExit_Dialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancel hides the dialog and leaves the activity running.
        exit.findViewById(R.id.btn_exit_cancel).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        // A second back shows the same dialog instance again.
        a.onBackPressed();
        assertTrue(exit.isShowing());
        // Confirm hides the dialog and finishes the activity.
        exit.findViewById(R.id.btn_exit_confirm).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertTrue(a.isFinishing());
    }
}
