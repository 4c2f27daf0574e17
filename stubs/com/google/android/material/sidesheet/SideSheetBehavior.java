package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Material's SideSheetBehavior. No job shows a side sheet: it only lets
 * ViewUpdateRunnable's mode 1 compile.
 */
public class SideSheetBehavior {
    public WeakReference<View> n;

    public void t(View view, int state, boolean animate) {
    }
}
