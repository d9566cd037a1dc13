/*
 * Base for popups that inflate a layout and show it as a system overlay window through the window
 * manager. The constructor calls the subclass hooks in a fixed order: getLayoutId to inflate
 * contentView, then createLayoutParams, then initViews. Subclasses can rely on contentView and
 * layoutParams inside initViews. Their own field initializers run only after all three hooks
 * return. Adding and removing the view is left to subclasses, which record it in showing.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public abstract class BasePopup {

	/**
	 * Starts false because the constructor never adds the view; subclasses set it around their
	 * addView and removeView calls.
	 */
	public boolean showing = false;
	public Context context;
	public View contentView;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public int screenWidth;

	public OnDismissListener dismissListener;

	public BasePopup(Context context) {
		this.context = context;
		// The view is inflated with a null parent, so the layout root's own size attributes are
		// ignored and layoutParams decides the window size.
		contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

		screenWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		if (windowManager == null) {
			windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}

		layoutParams = createLayoutParams();
		initViews();
	}

	public abstract int getLayoutId();

	public abstract void initViews();

	/**
	 * Converts dp to pixels with the system display density and rounds to the nearest pixel; e.g.
	 * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
	 */
	public int dp(int size) {
		return (int) (size * 1.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Also stores the result in the field. The overlay type is TYPE_APPLICATION_OVERLAY from API
	 * 26 (O) and TYPE_SYSTEM_ALERT before that. The flags keep the window unfocused, pass touches
	 * outside it to windows behind, and report those touches as ACTION_OUTSIDE.
	 */
	public WindowManager.LayoutParams createLayoutParams() {
		layoutParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		return layoutParams;
	}

	/**
	 * Called by a subclass dismiss when it removes its view and the caller asks for notification.
	 */
	public interface OnDismissListener {
		void onDismiss();
	}
}
