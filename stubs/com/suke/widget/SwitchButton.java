package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Stand-in for the SwitchButton library's view: a platform Switch with the library's own
 * listener.
 */
public class SwitchButton extends Switch {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /**
     * Draws the platform Switch here, not the library's own custom-drawn view.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener hears the user's toggles and each setChecked that changes the state. */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (button, checked) ->
                listener.onCheckedChanged(this, checked));
    }
}
