package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Stand-in for Material's Chip: a CheckBox whose own listener is r. No job uses it: it only lets
 * CheckedChangeRouter's default kind compile.
 */
public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener r;

    /**
     * Draws as a plain check box, not a chip.
     */
    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
