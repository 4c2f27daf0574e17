package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for Material's Snackbar: make makes the message and show shows it, as a Toast.
 */
public final class Snackbar {
    public static final int LENGTH_LONG = 0;

    public final Toast toast;

    public Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, int resId, int duration) {
        // Makes a Toast here, whereas Material needs a parent layout and throws without one.
        return new Snackbar(Toast.makeText(view.getContext(), resId,
                duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
