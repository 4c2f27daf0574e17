package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.r1_2;

/**
 * Stand-in for Firebase Analytics, which is not rebuilt: it accepts events and sends nothing.
 */
public final class FirebaseAnalytics {
    public final r1_2 a = new r1_2();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
