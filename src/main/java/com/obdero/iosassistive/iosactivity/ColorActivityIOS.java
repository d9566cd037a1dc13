/*
 * A screen for choosing a control's color and alpha. IOSBaseActivity calls initData first, which
 * loads saved values through SettingsUtil and places the seek bar; it then calls setListeners, so
 * each seek-bar change updates the fields and a rounded preview behind rlControl. The right icon
 * writes the four values back. Leaving by the left icon or the back button goes through
 * ADAdapter.showThenDoSth, and finish runs only in its callback.
 */
package com.obdero.iosassistive.iosactivity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdero.iosassistive.iosview.ColorSeekBar;
import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.ADSize;
import com.renrolin.assietive.control.khbfc.R;

import app.util.SettingsUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ColorActivityIOS extends IOSBaseActivity {

    public ImageView ivLeft;
    public ImageView ivRight;
    public RelativeLayout rlControl;
    public ColorSeekBar sbColor;

    public LinearLayout llAd;

    /**
     * The chosen color and alpha as read from the seek bar, saved under control_color and
     * control_alpha.
     */
    public int controlColor;
    public int controlAlpha;
    /**
     * Seek-bar positions are stored next to the values so the bars can return to the same spots on
     * the next visit.
     */
    public int positionColor;
    public int positionAlpha;
    /**
     * Created in initData and reused on every change. Its color is first set when the listener
     * fires, so rlControl keeps its layout background until the bar moves.
     */
    public GradientDrawable previewDrawable;

    @Override
    public void initData() {

        ADAdapter.loadBanner("native_color", ADSize.SMALL, llAd);

        ivLeft.setImageResource(R.drawable.back_1_ios);
        ivRight.setImageResource(R.drawable.ic_save);
        controlColor = SettingsUtil.get(this, "control_color", 1034768029);
        controlAlpha = SettingsUtil.get(this, "control_alpha", 0xc2);
        positionColor = SettingsUtil.get(this, "postion_color", 0x33);
        positionAlpha = SettingsUtil.get(this, "postion_alpha", 0x3d);
        // Only the positions are pushed into the bar here; controlColor and controlAlpha are not
        // applied until a change is reported.
        sbColor.setColorBarPosition(positionColor);
        sbColor.setAlphaBarPosition(positionAlpha);
        previewDrawable = new GradientDrawable();
        // 12 dp goes through dpToPx; at density 2.0 that is 24.5, which truncates to 24 px.
        previewDrawable.setCornerRadius(dpToPx(12));
    }

    @Override
    public void setListeners() {
        sbColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int alphaBarValue) {
                positionColor = colorBarPosition;
                positionAlpha = alphaBarPosition;
                // Positions come from the callback arguments, but the color and alpha value are
                // read back from the bar itself.
                controlColor = sbColor.getColor();
                controlAlpha = sbColor.getAlphaValue();
                previewDrawable.setColor(controlColor);
                // The alpha applies to the whole drawable, on top of any alpha inside
                // controlColor.
                previewDrawable.setAlpha(controlAlpha);
                rlControl.setBackground(previewDrawable);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity stays open until ADAdapter invokes the callback, and the callback returns
        // null in place of a Unit.
        ADAdapter.showThenDoSth("insert_color", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_color_ios;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ADAdapter.showThenDoSth("insert_color", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                });
                break;
            case R.id.iv_right:
                // Saving writes all four keys but does not close the screen, so changes made
                // without tapping this icon are lost on exit.
                SettingsUtil.put(this, "postion_color", positionColor);
                SettingsUtil.put(this, "postion_alpha", positionAlpha);
                SettingsUtil.put(this, "control_alpha", controlAlpha);
                SettingsUtil.put(this, "control_color", controlColor);
                break;
        }
    }
}
