/*
 * Main screen that turns the floating window service on and off with a switch, walks the user
 * through three permissions, and routes menu clicks. initData wires the exit dialog and the
 * banner, syncs the switch with the service, then checks camera, overlay and write-settings
 * permission in that order, stopping at the first one missing. Each prompt comes back through
 * onRequestPermissionsResult (code 3333) or onActivityResult (codes 111, 222, 333), which re-check
 * the remaining permissions and show the next prompt. Declining a prompt goes through the static
 * denial helpers, which reopen the same prompt.
 */
package com.obdero.iosassistive.iosactivity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applib.ratedialog.RatingBar;
import com.flurry.android.FlurryConfig;
import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosdialog.IOSExit_Dialog;
import com.obdero.iosassistive.iosservice.IOSFloatWindowService;
import com.suke.widget.SwitchButton;
import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.ADSize;

import app.util.SettingsUtil;
import app.torch.SystemInfo;
import kotlin.jvm.functions.Function0;
import ratedialog.ActivityRateListener;
import ratedialog.RateDialog;

public class MainActivityIOS extends IOSBaseActivity {

    // UI组件
    public SwitchButton tb;
    /**
     * Holds the "native_main" banner; like tb, it is filled in by MainActivityIOS_ViewBinding.
     */
    public LinearLayout llAd;
    /**
     * Created in initData; onBackPressed shows it instead of closing the activity.
     */
    public IOSExit_Dialog exitDialog;

    @Override
    public void initData() {
        // 初始化退出对话框
        exitDialog = new IOSExit_Dialog(this, new IOSExit_Dialog.OnExitListener() {
            @Override
            public void onConfirm() {
                // Confirming exit shows the "insert_main" interstitial first and finishes from its
                // callback, so the activity closes only after the ad step hands control back.
                ADAdapter.showThenDoSth("insert_main", new Function0() {
                    @Override
                    public Object invoke() {
                        finish();
                        return null;
                    }
                });
            }

            // Cancelling leaves the activity open and does nothing further.
            @Override
            public void onCancel() {

            }
        });

        // 加载广告
        ADAdapter.loadBanner("native_main", ADSize.SMALL, llAd);

        // 检查服务状态并更新开关状态
        // The switch is set before its listener is attached, so this initial setChecked does not
        // start or stop the service.
        if (isFloatServiceRunning()) {
            tb.setChecked(true);
        } else {
            tb.setChecked(false);
        }

        // 设置开关监听
        tb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on starts the service only if it is not already running;
                // turning it off stops it by class.
                if(isChecked) {
                    startFloatWindow(MainActivityIOS.this);
                } else {
                    stopService(new Intent(MainActivityIOS.this, IOSFloatWindowService.class));
                }
            }
        });

        // 检查权限
        // 检查相机权限
        if (!hasCameraPermission()) {
            // 只在Android M及以上检查运行时权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 3333 is matched in onRequestPermissionsResult, which continues with
                // the overlay and write-settings checks.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        3333);
            }
            // Returning here keeps the overlay and write-settings prompts from stacking on the
            // camera request; they follow once the camera result arrives.
            return;
        }

        // 检查悬浮窗权限
        boolean hasOverlayPermission = SettingsUtil.canDrawOverlays(this);

        if (!hasOverlayPermission) {
            // The write-settings check waits until the overlay page returns with code 111.
            showOverlayDialog();
            return;
        }

        // 检查写入设置权限
        if (!hasWriteSettingsPermission()) {
            // Reached only when camera and overlay are both granted.
            showWriteSettingsDialog();
        }
    }

    /**
     * 检查是否有相机权限
     */
    public final boolean hasCameraPermission() {
        // Below Android M permissions are granted at install, so this reports true without
        // checking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                : true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled: if it was granted, the chain moves on to overlay,
        // then write settings; if it was denied, the app settings prompt is shown, which returns
        // with code 333.
        if (requestCode == 3333) {
            if (hasCameraPermission()) {
                boolean hasOverlayPermission = SettingsUtil.canDrawOverlays(this);

                if (!hasOverlayPermission) {
                    showOverlayDialog();
                    return;
                }

                if (!hasWriteSettingsPermission()) {
                    showWriteSettingsDialog();
                }
            } else {
                showCameraSettingsDialog();
            }
        }
    }

    /**
     * 检查是否有写入设置权限
     */
    public final boolean hasWriteSettingsPermission() {
        // Below M there is no per-app write-settings grant, so this is true; from M on, the system
        // flag decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.System.canWrite(this);
    }

    /**
     * 检查悬浮窗服务是否运行
     */
    public final boolean isFloatServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Lists running services (limit Integer.MAX_VALUE) and matches by fully qualified class
        // name, returning true on the first match and false if none match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (IOSFloatWindowService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示悬浮窗权限引导对话框
     */
    public final void showOverlayDialog() {
        // Below M the overlay prompt is skipped, so the chain stops here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showConfirmDialog(
                getString(R.string.permission_overlay),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Opens the system overlay page for this package; the result comes back as
                    // code 111.
                    startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())),
                        111);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    // Declining reopens this same prompt, so the chain cannot move on without the
                    // grant.
                    onOverlayPermissionDenied(MainActivityIOS.this);
                }
            );
        }
    }

    /**
     * 显示相机权限设置指引对话框
     */
    public final void showCameraSettingsDialog() {
        String message = getString(R.string.permission_camera);

        // Unlike the overlay and write-settings prompts, this one is shown on every API level.
        showConfirmDialog(
            message,
            (dialog, which) -> {
                dialog.dismiss();
                // 优先尝试打开应用设置页面
                Activity activity = MainActivityIOS.this;
                // When SystemInfo.detect().name is "sys_miui", the MIUI permission editor is used, but
                // only if some activity resolves it; otherwise the button does nothing.
                if (TextUtils.equals(SystemInfo.detect().name, "sys_miui")) {
                    Intent miuiAppDetailDialog = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    miuiAppDetailDialog.putExtra("extra_pkgname", activity.getPackageName());
                    if (activity.getPackageManager().queryIntentActivities(miuiAppDetailDialog,
                            PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        // The result comes back as code 333, where the camera check is repeated.
                        activity.startActivityForResult(miuiAppDetailDialog, 333);
                    }

                } else {

                    Intent miuiAppDetailDialog = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    miuiAppDetailDialog.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // On other systems the standard app details page for this package is opened,
                    // also returning with code 333.
                    activity.startActivityForResult(miuiAppDetailDialog, 333);
                }
            },
            (dialog, which) -> {
                dialog.dismiss();
                // Declining reopens this prompt.
                onCameraPermissionDenied(MainActivityIOS.this);
            }
        );
    }

    /**
     * 显示写入设置权限指引对话框
     */
    public final void showWriteSettingsDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showConfirmDialog(
                getString(R.string.permission_write_settings),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The result comes back as code 222.
                    startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName())),
                        222);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    onWriteSettingsDenied(MainActivityIOS.this);
                }
            );
        }
    }

    @Override
    public void setListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; it only shows the exit dialog, and the guard
        // keeps show from being called on a dialog already showing.
        if(!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 处理activity返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case re-checks the permission the user just visited and shows the same prompt again
        // if it is still missing; otherwise it checks the other two in turn. Example: returning
        // with code 222, write settings granted and camera granted but overlay missing leads to
        // showOverlayDialog.
        switch (requestCode) {
            case 111:
                // After the overlay page, camera is checked first, then write settings.
                if (SettingsUtil.canDrawOverlays(this)) {
                    if (!hasCameraPermission()) {
                        showCameraSettingsDialog();
                        return;
                    }
                    if (!hasWriteSettingsPermission()) {
                        showWriteSettingsDialog();
                        return;
                    }
                } else {
                    showOverlayDialog();
                }
                break;
            case 222:
                // After the write-settings page, camera is checked first, then overlay.
                if (hasWriteSettingsPermission()) {
                    if (!hasCameraPermission()) {
                        showCameraSettingsDialog();
                        return;
                    }
                    if (!SettingsUtil.canDrawOverlays(this)) {
                        showOverlayDialog();
                        return;
                    }
                } else {
                    showWriteSettingsDialog();
                }
                break;
            case 333:
                // 从系统设置返回后重新检查
                if (hasCameraPermission()) {
                    // Camera is now granted, so overlay and then write settings are checked, in
                    // the same order as initData.
                    if (!SettingsUtil.canDrawOverlays(this)) {
                        showOverlayDialog();
                        return;
                    }
                    if (!hasWriteSettingsPermission()) {
                        showWriteSettingsDialog();
                    }
                } else {
                    showCameraSettingsDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动悬浮窗
     */
    public static void startFloatWindow(MainActivityIOS activity) {
        // The running check stops a second start when the switch is turned on while the service
        // already runs.
        if(!activity.isFloatServiceRunning()){
            Intent intent = new Intent(activity, IOSFloatWindowService.class);
            // From Android O a background-started service has to be started as a foreground
            // service; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            }else{
                activity.startService(intent);
            }
        }
    }

    /**
     * 处理相机权限被拒绝
     */
    public static void onCameraPermissionDenied(MainActivityIOS activity) {
        // A denial is handled only by showing the same dialog again; the other two helpers work
        // the same way.
        activity.showCameraSettingsDialog();
    }

    /**
     * 处理悬浮窗权限被拒绝
     */
    public static void onOverlayPermissionDenied(MainActivityIOS activity) {
        activity.showOverlayDialog();
    }

    /**
     * 处理写入设置权限被拒绝
     */
    public static void onWriteSettingsDenied(MainActivityIOS activity) {
        activity.showWriteSettingsDialog();
    }

    /**
     * 点击事件处理合并
     */
    public void onViewClicked(View view) {
        // Dispatches by view id; these four ids are the ones MainActivityIOS_ViewBinding wires to
        // this method.
        switch (view.getId()) {
            case R.id.size:
                startActivity(new Intent(MainActivityIOS.this, SizeActivityIOS.class));
                break;
            case R.id.color:
                startActivity(new Intent(MainActivityIOS.this, ColorActivityIOS.class));
                break;
            case R.id.rate:
                // The rating prompt is gated by the remote Flurry config flag "rate_star_key",
                // which is false when unset.
                boolean isRate = FlurryConfig.getInstance().getBoolean("rate_star_key", false);
                if (isRate) {
                    SharedPreferences rateSp = getApplicationContext().getSharedPreferences("RateSP", Context.MODE_PRIVATE);
                    boolean isRateOnce = rateSp.getBoolean("RATE_KEY", false);
                    // "RATE_KEY" in the "RateSP" preferences records that the prompt was shown, so
                    // it appears at most once while those preferences last.
                    if (!isRateOnce) {
                        RateDialog rateDialog = new RateDialog(this, R.style.AssRate);
                        rateDialog.listener = new ActivityRateListener(this);
                        RatingBar ratingBar = rateDialog.ratingBar;
                        if (ratingBar != null) {
                            // Starts the bar at zero stars; skipped if the dialog has no bar.
                            ratingBar.setRating(0.0F);
                        }
                        if (!rateDialog.isShowing()) {
                            rateDialog.show();
                            // The flag is written right after show, whatever the user then does in
                            // the dialog.
                            rateSp.edit().putBoolean("RATE_KEY", true).apply();
                        }
                    }
                }
                break;
            case R.id.doc:
                Uri uri = Uri.parse("https://policy.example/privacy");
                // Opens the policy page in whatever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            default:
                break;
        }
    }
}
