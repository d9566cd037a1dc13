/*
 * Shows a small floating menu with four buttons: home screen, the app's main activity, the quick
 * settings panel and the notification shade. A touch on its background that ends or is cancelled
 * removes it, and so does a touch outside the window. The system button reaches the owning
 * IOSFloatWindowService through clickListener. From there it refreshes the service's settingsPopup
 * from live device state, sizes it to the full screen and adds it as a new window. openStatusBar
 * expands the notification shade by reflection on the platform status bar manager.
 */
package app.popup;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosactivity.MainActivityIOS;
import com.obdero.iosassistive.iosservice.IOSFloatWindowService;

import java.lang.reflect.Method;

public class QuickMenuPopup extends BasePopup implements View.OnClickListener {
	/**
	 * onClick casts this to IOSFloatWindowService.MenuClickListener, so it must be one of those
	 * for the system button to work; when it is null that button does nothing.
	 */
	public QuickMenuPopup.ClickListener clickListener;
	public LinearLayout homeBtn;
	public LinearLayout powerBtn;
	public LinearLayout appBtn;
	public LinearLayout systemBtn;
	public GradientDrawable background;
	public int startX, startY;

	public QuickMenuPopup(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.popup_quick_menu;
	}

	@Override
	public void initViews() {
		(homeBtn = contentView.findViewById(R.id.btn_quick_home)).setOnClickListener(this);
		(appBtn = contentView.findViewById(R.id.btn_quick_apps)).setOnClickListener(this);
		(systemBtn = contentView.findViewById(R.id.btn_quick_system)).setOnClickListener(this);
		(powerBtn = contentView.findViewById(R.id.btn_quick_power)).setOnClickListener(this);
		// Touches that reach the menu's root view are handled here; ACTION_OUTSIDE arrives because
		// of FLAG_WATCH_OUTSIDE_TOUCH in the base params. Returning false leaves every event
		// unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_OUTSIDE:
						dismiss(true);
						break;
				}
				return false;
			}
		});
	}

	public interface ClickListener {
	}

	/**
	 * Removes contentView and clears showing. With callback false, dismissListener is skipped,
	 * which the system button uses because it puts the settings popup in the menu's place. Call it
	 * only while the view is attached, because removeView throws for a view the window manager
	 * does not hold.
	 */
	public void dismiss(boolean callback) {
		if (contentView != null) {
			windowManager.removeView(contentView);
			showing = false;
			if (callback && dismissListener != null) {
				dismissListener.onDismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The home and apps buttons remove the menu first and then start an activity. They
			// need FLAG_ACTIVITY_NEW_TASK because the context may not be an activity.
			case R.id.btn_quick_home:
				dismiss(true);
				Intent setHomeIntent = new Intent(Intent.ACTION_MAIN);
				setHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				setHomeIntent.addCategory(Intent.CATEGORY_HOME);
				context.startActivity(setHomeIntent);
				break;
			case R.id.btn_quick_apps:
				dismiss(true);
				Intent intent = new Intent(context, MainActivityIOS.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			case R.id.btn_quick_system:
				if (clickListener != null) {
					dismiss(false);
					// Gets the service behind the listener, which holds both the menu and the
					// settings popup.
					IOSFloatWindowService service = ((IOSFloatWindowService.MenuClickListener) clickListener).service;
					BasePopup settingsPopup = service.settingsPopup;
					// Nothing is shown if the settings popup is missing or already on screen; this
					// menu has already been removed either way.
					if (settingsPopup != null && !settingsPopup.showing) {
						service.menuPopup.dismiss(false);
						// refresh the settings popup with the current device state, then show it
						QuickSettingsPopup popup = service.settingsPopup;
						// Airplane, silent, torch and data roaming are always reset to off here.
						// Wifi, Bluetooth, rotation, brightness and volume are read from the
						// device.
						popup.airplaneOn = false;
						popup.airplaneButton.setChecked(popup.airplaneOn);
						popup.wifiOn = ((WifiManager) popup.context.getApplicationContext()
								.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
						popup.wifiButton.setChecked(popup.wifiOn);
						BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
						// A device with no Bluetooth adapter shows the toggle as off.
						popup.bluetoothOn = bluetooth != null && bluetooth.isEnabled();
						popup.bluetoothButton.setChecked(popup.bluetoothOn);
						// Auto-rotate 0 means the rotation lock shows as on. A missing setting
						// defaults to 0, so it also shows as locked.
						popup.rotationLocked = Settings.System.getInt(popup.context.getApplicationContext().getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
						popup.rotationButton.setChecked(popup.rotationLocked);
						popup.silentOn = false;
						popup.silentButton.setChecked(popup.silentOn);
						ContentResolver contentResolver = popup.context.getContentResolver();
						int brightness;
						try {
							// The two-argument getInt throws when the setting is absent; the catch
							// then sets the bar to 0.
							brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
						} catch (Exception e) {
							e.printStackTrace();
							brightness = 0;
						}
						popup.brightness = brightness;
						popup.brightnessBar.setProgress(popup.brightness);
						popup.volume = ((AudioManager) popup.context.getSystemService(Context.AUDIO_SERVICE))
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						// Sets the bar's maximum to the music stream's maximum, so one bar step is
						// one volume step; e.g. max 15 and current 7 puts the bar at 7 of 15.
						popup.volumeBar.setMax(((AudioManager) popup.context.getSystemService(Context.AUDIO_SERVICE))
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
						popup.volumeBar.setProgress(popup.volume);
						popup.torchOn = false;
						popup.torchButton.setChecked(popup.torchOn);
						popup.dataRoamingOn = false;
						popup.dataRoamingButton.setChecked(popup.dataRoamingOn);
						WindowManager.LayoutParams params = popup.layoutParams;
						// The panel covers the whole screen, anchored left and centred vertically,
						// with no offset.
						params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						params.width = WindowManager.LayoutParams.MATCH_PARENT;
						params.height = WindowManager.LayoutParams.MATCH_PARENT;
						params.x = 0;
						params.y = 0;
						if (popup.showing) {
							popup.windowManager.removeView(popup.contentView);
						}
						// The settings view is added as its own overlay window and marked showing,
						// so pressing the button again does nothing until the panel is dismissed.
						popup.windowManager.addView(popup.contentView, popup.layoutParams);
						popup.showing = true;
					}
				}
				break;
			case R.id.btn_quick_power:
				dismiss(true);
				// Errors are ignored; the menu has already been removed before this point.
				try {
					openStatusBar(context);
				} catch (Exception e) {
				}
				break;
		}
	}

	/**
	 * Gets the object behind the statusbar service and calls its expand method by reflection. It
	 * uses expand up to API 16 and expandNotificationsPanel after that. Exceptions are printed and
	 * not rethrown, so the caller never sees a failure.
	 */
	public final void openStatusBar(Context context) {
		try {
			String statusBarService = "statusbar";

			Object statusBarObj = context.getSystemService(statusBarService);
			int sdkVersion = Build.VERSION.SDK_INT;
			System.out.println("SDK INT= " + Build.VERSION.SDK_INT + " BUILD.VERSION.SDK" + Build.VERSION.SDK_INT);

			Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

			Method expand;

			if (sdkVersion <= 16) {
				expand = statusbarManager.getMethod("expand");
			} else {
				expand = statusbarManager.getMethod("expandNotificationsPanel");
			}
			
			expand.invoke(statusBarObj);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
