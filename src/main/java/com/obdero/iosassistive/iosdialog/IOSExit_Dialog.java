/*
 * Shows a title-less dialog from the dialog_exit layout over a transparent window, set up entirely
 * in the constructor. Both buttons dismiss before calling the listener, so the listener runs with
 * the dialog already closing; with a null listener the buttons only close it.
 */
package com.obdero.iosassistive.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.obdero.iosassistive.R;

/**
 * Asks whether to leave the app. Each button closes the dialog and calls its listener method.
 */
public class IOSExit_Dialog extends Dialog {

    public interface OnExitListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Public and read at click time, so a listener assigned after construction is the one called.
     */
    public OnExitListener listener;

    public IOSExit_Dialog(Context context, OnExitListener listener) {
        super(context);
        this.listener = listener;
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        // The layout draws its own rounded panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so a listener that finishes the activity leaves
                // no window of this dialog behind.
                dismiss();
                if (IOSExit_Dialog.this.listener != null) {
                    IOSExit_Dialog.this.listener.onConfirm();
                }
            }
        });
        findViewById(R.id.btn_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (IOSExit_Dialog.this.listener != null) {
                    IOSExit_Dialog.this.listener.onCancel();
                }
            }
        });
    }
}
