package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the analytics service (minified r1_2), which is not rebuilt: it takes the event
 * task and sends nothing.
 */
public final class r1_2 {
    public void b(k1_2 task) {
    }
}
