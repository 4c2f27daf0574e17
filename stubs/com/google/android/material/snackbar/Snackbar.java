package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for Material's Snackbar: h makes the message and i shows it, as a Toast.
 */
public final class Snackbar {
    public final Toast toast;

    public Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar h(View view, int resId) {
        return new Snackbar(Toast.makeText(view.getContext(), resId, Toast.LENGTH_LONG));
    }

    public void i() {
        toast.show();
    }
}
