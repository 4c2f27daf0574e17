package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the SwitchButton library's view: a platform Switch whose listener is
 * SwitchButton.d.
 */
public class SwitchButton extends Switch {
    public interface d {
        void a(boolean checked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener hears the user's toggles and each setChecked that changes the state. */
    public void setOnCheckedChangeListener(d listener) {
        setOnCheckedChangeListener((button, checked) -> listener.a(checked));
    }
}
