// Stand-in for the SwitchButton library widget of this name: a plain android.widget.Switch (which
// draws its own on and off states; a click toggles it) that also tells a SwitchButton listener
// whenever the state changes, by click or by setChecked.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    // No initialiser: the super constructor calls setChecked before field initialisers run.
    private OnCheckedChangeListener switchListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && switchListener != null) {
            switchListener.onCheckedChanged(this, checked);
        }
    }
}
