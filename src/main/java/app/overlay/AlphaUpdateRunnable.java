/*
 * Runs one of two jobs picked by mode, so one Runnable type can be posted for either. Mode 0 sets
 * a View's alpha from visible. Any other mode treats target as an n3.a_2 and visible as
 * forceRefresh. It reads a p3.a_2 record while holding n3.a_2.m and an x lock, chooses g, b or an
 * early return from the record's f() value and expiry, then passes the result to e, k, j, h or i.
 */
package app.overlay;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.measurement.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class AlphaUpdateRunnable implements Runnable {
    public final Object target;
    public final boolean visible;
    public final int mode;

    public AlphaUpdateRunnable(Object target, boolean visible, int mode) {
        this.mode = mode;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Mode 0 needs target to be a View; every other value falls to default, so target must
        // then be an n3.a_2 or the cast fails.
        switch (this.mode) {
            case 0: {
                // Show or hide the overlay view
                ((View) this.target).setAlpha(this.visible ? 1.0f : 0.0f);
            }
            break;
            default: {
                n3.a_2 installationStore = (n3.a_2) this.target;
                boolean forceRefresh = this.visible;

                x lock;
                p3.a_2 local;
                synchronized (n3.a_2.m) {
                    e3.d appInfo = installationStore.a;
                    appInfo.a();
                    lock = x.c(appInfo.a);
                    // The finally releases the x lock even when c.c() throws; without it a failed
                    // read would leave the lock held.
                    try {
                        local = installationStore.c.c();
                    } finally {
                        if (lock != null) {
                            lock.d();
                        }
                    }
                }

                p3.a_2 registered;
                try {
                    // An f() of 5 or 3 goes to g. Any other value goes to b, unless the expiry
                    // check below returns first; a forceRefresh of true skips that check.
                    if (local.f() == 5 || local.f() == 3) {
                        registered = installationStore.g(local);
                    } else {
                        if (!forceRefresh) {
                            boolean needsRefresh = true;
                            if (!TextUtils.isEmpty(local.d)) {
                                // Example: f of 100 plus g of 3600 gives 3700. If current seconds
                                // plus n3.g_2.b is 3650, then 3700 >= 3650 and the run returns
                                // without calling b. An empty d skips the check and forces b.
                                long tokenExpirationTime = local.f + local.g;
                                long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + n3.g_2.b;
                                if (tokenExpirationTime >= now) {
                                    needsRefresh = false;
                                }
                            }
                            if (!needsRefresh) {
                                return;
                            }
                        }
                        registered = installationStore.b(local);
                    }
                } catch (n3.c_2 e) {
                    installationStore.h(e);
                    return;
                }
                installationStore.e(registered);
                installationStore.k(local, registered);
                if (registered.f() == 4) {
                    installationStore.j(registered.b);
                }
                Exception fisException;
                // An f() of 5 sends a new n3.c_2 to h. Otherwise a c of 1 or 2 sends an
                // IOException to h, and any other c goes to i.
                if (registered.f() == 5) {
                    fisException = new n3.c_2();
                } else {
                    if (registered.c == 2 || registered.c == 1) {
                        fisException = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                        installationStore.h(fisException);
                        return;
                    }
                    installationStore.i(registered);
                    return;
                }
                installationStore.h(fisException);
            }
        }
    }
}
