/*
 * Runs as a foreground service from onCreate, behind a low-importance ongoing notification, and
 * keeps a round button in an overlay window at the left edge, centred vertically. The button, the
 * quick menu popup and the quick settings popup are all attached through the application context's
 * WindowManager. buttonShowing and each popup's showing flag record what is attached, and the
 * helpers here check them before adding or removing. A tap swaps the button for the menu, and the
 * dismiss listener shared by both popups brings the button back. Clients bind through LocalBinder
 * to reach the running service, for example to call updateSize.
 */
package com.obdero.iosassistive.iosservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obdero.iosassistive.R;

import app.popup.BasePopup;
import app.popup.QuickMenuPopup;
import app.popup.QuickSettingsPopup;
import app.util.SettingsUtil;

/**
 * Foreground service that keeps the floating button on screen. A tap hides the button and opens
 * the quick menu; when the menu or the settings panel is dismissed the button comes back.
 */
public class IOSFloatWindowService extends Service {

    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "float_window";

    /**
     * The same binder goes to every client; its getService returns this instance, which is only
     * usable while the service is alive.
     */
    public final LocalBinder binder = new LocalBinder();
    public WindowManager windowManager;
    public View floatButton;
    public GradientDrawable buttonDrawable;
    public WindowManager.LayoutParams buttonParams;
    /**
     * True only from a successful add of floatButton until its removal; WindowManager throws on
     * adding a view twice or removing one it does not hold.
     */
    public boolean buttonShowing;
    public QuickMenuPopup menuPopup;
    public QuickSettingsPopup settingsPopup;

    public class LocalBinder extends Binder {
        public IOSFloatWindowService getService() {
            return IOSFloatWindowService.this;
        }
    }

    // QuickMenuPopup casts its clickListener to this to reach the service
    public static class MenuClickListener implements QuickMenuPopup.ClickListener {
        public final IOSFloatWindowService service;

        public MenuClickListener(IOSFloatWindowService service) {
            this.service = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, buildNotification());
        // the application context's window manager, as BasePopup uses
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Shared by both popups: dismissing either brings the button back, and showButton returns
        // at once if the button is already up.
        BasePopup.OnDismissListener showButtonAgain = new BasePopup.OnDismissListener() {
            @Override
            public void onDismiss() {
                showButton();
            }
        };
        menuPopup = new QuickMenuPopup(this);
        menuPopup.clickListener = new MenuClickListener(this);
        menuPopup.dismissListener = showButtonAgain;
        settingsPopup = new QuickSettingsPopup(this);
        settingsPopup.dismissListener = showButtonAgain;

        buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.OVAL);
        floatButton = new View(this);
        floatButton.setBackground(buttonDrawable);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideButton();
                showMenu();
            }
        });

        buttonParams = new WindowManager.LayoutParams();
        // Overlays on O and later need TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buttonParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            buttonParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        buttonParams.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the window behind while the button still takes
        // taps.
        buttonParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        buttonParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Square, sized from the saved touch_size with 50 when unset; menuPopup.dp is called here,
        // so the popup has to be built first.
        buttonParams.width = buttonParams.height = menuPopup.dp(SettingsUtil.get(this, "touch_size", 50));
        // If the overlay cannot be added, showButton stops the service while it is still being
        // created.
        showButton();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id adds no second channel, so this can run on
            // every start.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.quick_notification_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.quick_ic_notification)
                .setContentTitle(getString(R.string.quick_notification_title))
                .setOngoing(true)
                .build();
    }

    /**
     * Adds the button if it is not on screen, painted with the saved colour and alpha (read each
     * time, so a colour saved meanwhile shows on the next appearance).
     */
    public void showButton() {
        if (buttonShowing) {
            return;
        }
        // The defaults are Integer, so these keys are read with getInt; a value stored under them
        // in another type makes SharedPreferences throw ClassCastException.
        buttonDrawable.setColor(SettingsUtil.get(this, "control_color", 1034768029));
        buttonDrawable.setAlpha(SettingsUtil.get(this, "control_alpha", 0xc2));
        try {
            windowManager.addView(floatButton, buttonParams);
        } catch (RuntimeException e) {
            // no overlay permission (BadTokenException): nothing to show, so stop
            stopSelf();
            // Returns before buttonShowing is set, so a failed add leaves the flag false.
            return;
        }
        buttonShowing = true;
    }

    public void hideButton() {
        if (buttonShowing) {
            windowManager.removeView(floatButton);
            buttonShowing = false;
        }
    }

    public void showMenu() {
        if (menuPopup.showing) {
            return;
        }
        // The popup's own layoutParams are changed in place, so these width, height and gravity
        // values stay on it.
        WindowManager.LayoutParams params = menuPopup.layoutParams;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        windowManager.addView(menuPopup.contentView, params);
        // Set here because this method, not the popup, attached the view; onDestroy reads it to
        // decide whether to remove the menu.
        menuPopup.showing = true;
    }

    /**
     * New button size in dp, from SizeActivityIOS; applied at once when the button is shown.
     */
    public void updateSize(int dp) {
        // When the button is hidden, the new size waits in buttonParams for the next showButton.
        buttonParams.width = buttonParams.height = menuPopup.dp(dp);
        if (buttonShowing) {
            windowManager.updateViewLayout(floatButton, buttonParams);
        }
    }

    @Override
    public void onDestroy() {
        hideButton();
        // removed directly: the popups' dismiss would call the listener and show the button again
        if (menuPopup != null && menuPopup.showing) {
            windowManager.removeView(menuPopup.contentView);
            menuPopup.showing = false;
        }
        if (settingsPopup != null && settingsPopup.showing) {
            windowManager.removeView(settingsPopup.contentView);
            settingsPopup.showing = false;
        }
        // stopForeground(true) also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }
}
