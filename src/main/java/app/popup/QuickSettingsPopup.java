/*
 * Shows a full-screen control panel with seven toggles (airplane, data roaming, wifi, Bluetooth,
 * rotation lock, silent, torch). It also has shortcut icons for settings, alarm, camera and music,
 * plus brightness and volume bars. A toggle click flips its boolean field, updates the button,
 * then calls a change method. That method either changes the device through a system service or
 * closes the panel and opens the matching system settings screen. QuickMenuPopup fills the public
 * state fields before each showing. The change methods here only write device state and never read
 * it back into the fields. Exceptions in the change steps are swallowed.
 */
package app.popup;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obdero.iosassistive.R;
import com.obdero.iosassistive.iosview.IOSrectprogress.RectProgress;

import app.torch.TorchController;

import app.util.SettingsUtil;

public class QuickSettingsPopup extends BasePopup implements View.OnClickListener {

    /**
     * The checked state of each button is set by code from the matching boolean field, never read
     * back from the button.
     */
    public RadioButton airplaneButton;
    public RadioButton dataRoamingButton;
    public RadioButton wifiButton;
    public RadioButton bluetoothButton;
    public RadioButton rotationButton;
    public RadioButton silentButton;
    public RadioButton torchButton;
    public ImageView settingsIcon;
    public ImageView alarmIcon;
    public ImageView cameraIcon;
    public RelativeLayout musicRow;
    public RectProgress brightnessBar;
    public RectProgress volumeBar;

    /**
     * onClick flips these before calling the matching change method, which reads the field to
     * decide the target state.
     */
    public boolean airplaneOn;
    public boolean wifiOn;
    public boolean dataRoamingOn;
    public boolean bluetoothOn;
    /**
     * True means auto-rotate is off, i.e. ACCELEROMETER_ROTATION is 0.
     */
    public boolean rotationLocked;
    public boolean silentOn;
    public boolean torchOn;
    /**
     * brightness holds the raw SCREEN_BRIGHTNESS value and volume the music stream index.
     */
    public int brightness;
    public int volume;

    public QuickSettingsPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_quick_settings;
    }

    /**
     * Same as the base params but without FLAG_NOT_FOCUSABLE. This lets the window take focus and
     * receive the back and menu keys handled in initViews.
     */
    @Override
    public LayoutParams createLayoutParams() {
        layoutParams = new LayoutParams();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        return layoutParams;
    }

    @Override
    public void initViews() {

        // Every id looked up here must exist in the layout, or the setOnClickListener calls below
        // throw on a null view.
        airplaneButton = contentView.findViewById(R.id.btn_settings_airplane);
        dataRoamingButton = contentView.findViewById(R.id.btn_settings_dataroaming);
        wifiButton = contentView.findViewById(R.id.btn_settings_wifi);
        bluetoothButton = contentView.findViewById(R.id.btn_settings_bluetooth);
        rotationButton = contentView.findViewById(R.id.btn_settings_rotation);
        silentButton = contentView.findViewById(R.id.btn_settings_silent);
        torchButton = contentView.findViewById(R.id.btn_settings_torch);

        settingsIcon = contentView.findViewById(R.id.icon_settings_settings);
        alarmIcon = contentView.findViewById(R.id.icon_settings_alarm);
        cameraIcon = contentView.findViewById(R.id.icon_settings_camera);

        brightnessBar = contentView.findViewById(R.id.settings_brightness);
        volumeBar = contentView.findViewById(R.id.settings_volume);

        musicRow = contentView.findViewById(R.id.settings_music);

        // The back icon is only needed for its click, so it is not kept in a field.
        final View backButton = contentView.findViewById(R.id.icon_settings_back);
        backButton.setOnClickListener(this);

        airplaneButton.setOnClickListener(this);
        dataRoamingButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
        rotationButton.setOnClickListener(this);
        silentButton.setOnClickListener(this);
        torchButton.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        alarmIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        musicRow.setOnClickListener(this);

        // Each change from either bar is written straight to the system through setBrightness or
        // setVolume.
        brightnessBar.setChangedListener(new RectProgress.ChangedListener() {
            @Override
            public void onChanged(int progress, int maxProgress) {
                setBrightness(progress);
            }
        });

        volumeBar.setChangedListener(new RectProgress.ChangedListener() {
            @Override
            public void onChanged(int progress, int maxProgress) {
                setVolume(progress);
            }
        });

        // Focusable in touch mode, and focused, so the key listener gets events without a keyboard.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        // Back or menu closes the panel; returning false leaves the key unconsumed.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                    dismiss();
                }
                return false;
            }
        });

    }
    /**
     * Unlike QuickMenuPopup's version, this always notifies dismissListener. It must only run
     * while contentView is attached, because removeView throws otherwise.
     */
    public void dismiss() {
        if (contentView != null) {
            windowManager.removeView(contentView);
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_settings_back:
                dismiss();
                break;
            // The field and button are flipped before the change call because the change method
            // reads the field.
            case R.id.btn_settings_airplane:
                airplaneOn = !airplaneOn;
                airplaneButton.setChecked(airplaneOn);
                changeAirplaneState();
                break;
            case R.id.btn_settings_dataroaming:
                dataRoamingOn = !dataRoamingOn;
                dataRoamingButton.setChecked(dataRoamingOn);
                changeDataRoamingState();
                break;
            case R.id.btn_settings_wifi:
                wifiOn = !wifiOn;
                wifiButton.setChecked(wifiOn);
                changeWifiState();
                break;
            case R.id.btn_settings_bluetooth:
                bluetoothOn = !bluetoothOn;
                bluetoothButton.setChecked(bluetoothOn);
                changeBluetoothState();
                break;
            case R.id.btn_settings_rotation:
                rotationLocked = !rotationLocked;
                rotationButton.setChecked(rotationLocked);
                changeRotationState();
                break;
            // changeSilentState flips silentOn itself, and only when it can actually set the
            // ringer mode.
            case R.id.btn_settings_silent:
                changeSilentState();
                break;
            case R.id.btn_settings_torch:
                torchOn = !torchOn;
                torchButton.setChecked(torchOn);
                changeTorchState();
                break;
            // Each shortcut closes the panel before launching. A failed launch, such as no
            // activity for the intent, is ignored.
            case R.id.icon_settings_settings:
                dismiss();
                try {
                    SettingsUtil.openSystemSettings(context);
                } catch (Exception e) {
                }
                break;
            case R.id.icon_settings_alarm:
                dismiss();
                try {
                    Intent clockIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
                    clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(clockIntent);
                } catch (Exception e) {
                }
                break;
            case R.id.icon_settings_camera:
                dismiss();
                try {
                    Intent cameraIntent = new Intent();
                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This action string is the one MediaStore.ACTION_IMAGE_CAPTURE names.
                    cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
                    cameraIntent.addCategory("android.intent.category.DEFAULT");
                    context.startActivity(cameraIntent);
                } catch (Exception e) {
                }
                break;
            case R.id.settings_music:
                dismiss();
                try {
                    Intent launchIntent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                }
                break;
            default:
                break;

        }
    }

    /**
     * Does not change airplane mode itself. It closes the panel and opens the system airplane mode
     * settings screen.
     */
    private void changeAirplaneState() {
        dismiss();
        try {
            Intent airplaneSettingsIntent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
            airplaneSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(airplaneSettingsIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Writes ACCELEROMETER_ROTATION only when it disagrees with rotationLocked. Auto-rotate 1 with
     * locked true writes 0, and 0 with locked false writes 1; any other pair is left alone. A
     * refused write, such as one without write-settings permission, is swallowed.
     */
    private void changeRotationState() {
        try {
            Context ctx = context;
            boolean locked = rotationLocked;
            int autoRotation = android.provider.Settings.System.getInt(
                    ctx.getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            if (autoRotation == 1 && locked) {
                android.provider.Settings.System.putInt(
                        ctx.getApplicationContext().getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            } else if (autoRotation == 0 && !locked) {
                android.provider.Settings.System.putInt(
                        ctx.getApplicationContext().getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls setWifiEnabled only when the live wifi state differs from wifiOn.
     */
    private void changeWifiState() {
        try {
            Context ctx = context;
            boolean state = wifiOn;
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled() && !state) {
                wifiManager.setWifiEnabled(false);
            } else if (!wifiManager.isWifiEnabled() && state) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Like airplane mode, this opens the data roaming settings screen instead of changing the
     * setting.
     */
    private void changeDataRoamingState() {
        dismiss();
        try {
            Intent dataRoaming = new Intent("android.settings.DATA_ROAMING_SETTINGS");
            dataRoaming.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dataRoaming);
        } catch (Exception e) {
        }
    }

    /**
     * Enables or disables the default adapter only when its live state differs from bluetoothOn.
     * With no adapter the exception is caught and nothing changes.
     */
    private void changeBluetoothState() {
        try {
            boolean state = bluetoothOn;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled() && !state) {
                adapter.disable();
            } else if (!adapter.isEnabled() && state) {
                adapter.enable();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Before API 23 (M) it flips silentOn and sets the ringer mode directly. From M on it first
     * checks notification policy access. Without that access it closes the panel, opens the access
     * settings screen and leaves silentOn unchanged.
     */
    private void changeSilentState() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                AudioManager aManager = (AudioManager) context
                        .getApplicationContext().getSystemService(
                                Context.AUDIO_SERVICE);
                silentOn = !silentOn;
                silentButton.setChecked(silentOn);
                if (silentOn) {
                    aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    aManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            } else {
                NotificationManager notifyManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notifyManager.isNotificationPolicyAccessGranted()) {
                    AudioManager aManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    silentOn = !silentOn;
                    silentButton.setChecked(silentOn);
                    if (silentOn) {
                        aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    } else {
                        aManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                } else {
                    dismiss();
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the shared TorchController; onClick has already flipped torchOn.
     */
    private void changeTorchState() {
        try {
            if (torchOn) {
                TorchController.Holder.INSTANCE.turnOn(context);
            } else {
                TorchController.Holder.INSTANCE.turnOff(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the bar's raw progress as SCREEN_BRIGHTNESS, then notifyChange tells observers of
     * that setting's URI about the new value.
     */
    private void setBrightness(int b) {

        ContentResolver cResolver = context.getContentResolver();
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(cResolver,
                Settings.System.SCREEN_BRIGHTNESS, b);
        cResolver.notifyChange(uri, null);
    }

    /**
     * The bar's maximum was set to the stream maximum by QuickMenuPopup, so progress maps directly
     * to a volume step. FLAG_PLAY_SOUND plays the volume-change sound.
     */
    private void setVolume(int v) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, v, AudioManager.FLAG_PLAY_SOUND);
    }

}
