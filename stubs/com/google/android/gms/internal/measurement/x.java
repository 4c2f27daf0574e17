package com.google.android.gms.internal.measurement;

import android.content.Context;

/**
 * Stand-in for Firebase's cross-process lock (minified x), which is not rebuilt. No job uses it:
 * c takes no lock and returns null, which its caller allows.
 */
public final class x {
    public static x c(Context context) {
        return null;
    }

    public void d() {
    }
}
