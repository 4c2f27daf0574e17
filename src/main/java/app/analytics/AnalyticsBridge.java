/*
 * Implements the n5 interface by forwarding every call to the wrapped r1_2 service: each method
 * builds a task object around the service and its arguments and hands it to service.b. Methods a,
 * c, h, l and m return right after posting. The others also create a fresh m0_2 receiver, pass it
 * into the task, and then read the result back from that receiver with B or C. Where the read
 * yields null, b, d, e and k substitute a fallback value, while f, g, i and j return what C gives
 * unchanged.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.r1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import w1.n5;

public final class AnalyticsBridge implements n5 {
    @Override
    public final void a(String value) {
        r1_2 service = this.service;
        // getClass() is called only for its side effect: it throws NullPointerException when the
        // service field is null, before any task is built.
        service.getClass();
        // Nothing in this method waits on the posted task; the call returns as soon as it is
        // handed over.
        service.b(new n1_2(service, value));
    }

    @Override
    public final long b() {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        // f1_2 is shared by b, g and j, and only the trailing int (1 here, 2 in g, 0 in j) tells
        // them apart.
        service.b(new f1_2(service, receiver, 1));
        // D is given the expected class, and a null result sends control into the fallback branch
        // below.
        Long value = (Long) m0_2.D(receiver.B(500L), Long.class);
        long id;
        if (value == null) {
            // Fall back to a locally generated value when none was delivered in time
            long nanoTime = System.nanoTime();
            // Only a null check on the service's b field; its value is not otherwise used.
            service.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // Random with the same seed returns the same nextLong, so pre-incrementing service.e
            // and adding it makes successive fallbacks differ even when the seed repeats; note
            // this writes to state on the shared service.
            id = new Random(seed).nextLong() + ++service.e;
        } else {
            id = value;
        }
        return id;
    }

    @Override
    public final void c(String first, String second, Bundle bundle) {
        r1_2 service = this.service;
        service.getClass();
        service.b(new b1_2(service, first, second, bundle));
    }

    @Override
    public final List d(String first, String second) {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new c1_2(service, first, second, receiver));
        List list = (List) m0_2.D(receiver.B(5000L), List.class);
        // A null result becomes the immutable empty list, so this method never returns null.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final Map e(String first, String second, boolean flag) {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new h1_2(service, first, second, flag, receiver));
        Bundle bundle = receiver.B(5000L);
        Map map;
        // A null bundle and an empty bundle both yield the immutable empty map.
        if (bundle != null && bundle.size() != 0) {
            HashMap values = new HashMap<>(bundle.size());
            map = values;
            // Only Double, Long and String entries are copied
            for (String key : bundle.keySet()) {
                Object entry = bundle.get(key);
                // For example, a bundle {a=5L, b=true, c="x"} yields {a=5, c=x}; the Boolean is
                // skipped, and null values are skipped too because instanceof is false for null.
                if (!(entry instanceof Double) && !(entry instanceof Long) && !(entry instanceof String)) {
                    continue;
                }
                values.put(key, entry);
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    @Override
    public final String f() {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        // g1_2 is shared with i, and the trailing 0 here versus 1 there selects the variant; C's
        // result is returned without any null fallback.
        service.b(new g1_2(service, receiver, 0));
        return receiver.C(50L);
    }

    @Override
    public final String g() {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new f1_2(service, receiver, 2));
        return receiver.C(500L);
    }

    @Override
    public final void h(String value) {
        r1_2 service = this.service;
        service.getClass();
        // a1_2 is shared with l, which passes a Bundle and 0 instead of a String and 1.
        service.b(new a1_2(service, value, 1));
    }

    @Override
    public final String i() {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new g1_2(service, receiver, 1));
        return receiver.C(500L);
    }

    @Override
    public final String j() {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new f1_2(service, receiver, 0));
        return receiver.C(500L);
    }

    @Override
    public final int k(String value) {
        r1_2 service = this.service;
        service.getClass();
        m0_2 receiver = new m0_2();
        service.b(new i1_2(service, value, receiver));
        Integer result = (Integer) m0_2.D(receiver.B(10000L), Integer.class);
        // When no Integer comes back, 25 is returned in its place.
        return result == null ? 25 : result.intValue();
    }

    @Override
    public final void l(Bundle bundle) {
        r1_2 service = this.service;
        service.getClass();
        service.b(new a1_2(service, bundle, 0));
    }

    @Override
    public final void m(String first, String second, Bundle bundle) {
        r1_2 service = this.service;
        service.getClass();
        // Unlike c, which posts a b1_2 with the same three arguments, this posts a k1_2 with a
        // trailing true.
        service.b(new k1_2(service, first, second, bundle, true));
    }

    public AnalyticsBridge(r1_2 service) {
        this.service = service;
    }

    /**
     * The single backing service every method forwards to, set once in the constructor.
     */
    public final r1_2 service;
}
