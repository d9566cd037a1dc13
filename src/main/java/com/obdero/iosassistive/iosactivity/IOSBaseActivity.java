/*
 * Base class for the app's screens. onCreate sets fullscreen and no-title, inflates the layout
 * from getLayoutId, binds views with ButterKnife, and then calls initData followed by
 * setListeners. Both hooks can therefore use bound views, and listeners attach after data is set
 * up. onDestroy releases the binding. The class also provides a confirm dialog and a dp-to-pixel
 * helper.
 */
package com.obdero.iosassistive.iosactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrolin.assietive.control.khbfc.R;

public abstract class IOSBaseActivity extends AppCompatActivity {

    public View contentView;

    public Activity activity;
    public Unbinder unbinder;

    /**
     * Builds a non-cancelable dialog with a fixed title, the given text as its message, and the
     * two listeners on OK and Cancel.
     */
    public void showConfirmDialog(String title, DialogInterface.OnClickListener okOnClick, DialogInterface.OnClickListener cancelClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm);
        builder.setMessage(title);
        builder.setNegativeButton(R.string.cancel, cancelClickListener);
        builder.setPositiveButton(R.string.ok, okOnClick);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        //自定义宽度
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;    //居中
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(contentView);
        // Binding needs the content view already set, and the subclass hooks run after it so the
        // view fields are filled.
        unbinder = ButterKnife.bind(this);
        activity = this;
        initData();
        setListeners();
    }

    public void setListeners() {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayoutId();

    public int dpToPx(int dp) {
        // Uses the system display density and adds 0.5 to round to the nearest pixel; 12 dp at
        // density 1.5 gives 18.5, which truncates to 18.
        return (int) (dp * 1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
