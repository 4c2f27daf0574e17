package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in for the analytics event task (minified k1_2): what MainActivity hands r1_2.b. Nothing
 * sends it.
 */
public final class k1_2 {
    public k1_2(r1_2 service, String origin, String name, Bundle params, boolean flag) {
    }
}
