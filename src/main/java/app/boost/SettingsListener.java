/*
 * Handles BoostSettings controls. The switch callback stores "priority", and the spinner callback
 * acts by kind. Kind 1 resizes the overlay option block by the chosen index, hides the overlay
 * through ShowNotificationIntentService when the index is 0, resets "freq" to 0, shows the wait
 * layout and posts DelayedValueStep kind 2 with the index after 2000 ms. Any other kind treats the
 * index as a network choice, shows a Snackbar when the needed network is off and stores the index
 * under "adapter". Every callback casts the target to BoostSettings.
 */
package app.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.quameza.gfx.BoostSettings;
import com.quameza.gfx.ShowNotificationIntentService;
import com.quameza.gfxpro.R;
import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.suke.widget.SwitchButton;

// Listener shared by BoostSettings switches and spinners.
public final class SettingsListener implements SwitchButton.OnCheckedChangeListener, MaterialSpinner.OnItemSelectedListener, j0.d {
    public final int kind;
    public final Object target;

    public SettingsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        BaseActivity host = (BoostSettings) target;
        // The switch callback ignores kind, so any instance used as a switch listener writes
        // "priority".
        host.setBoolPref("priority", isChecked);
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int index, long id, Object obj) {
        BoostSettings host = (BoostSettings) target;
        switch (kind) {
            case 1: {
                final int position = index;
                View overlay = host.overlayOptionLayout;
                // Any nonzero index gives the overlay block full size; index 0 collapses it to
                // height 0.
                if (position != 0) {
                    overlay.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // hides the overlay through the service
                    overlay.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    Intent service = new Intent(host, ShowNotificationIntentService.class);
                    // Binding and starting go through the static BoostSettings.instance, which
                    // must be set. Binding completes later through serviceConnection, so
                    // notificationService may still be null right after this call; dismissOverlays
                    // is then skipped and the AUTO_BOOST_HIDE start command is what hides the
                    // overlay.
                    BoostSettings.instance
                            .bindService(service, host.serviceConnection, Context.BIND_AUTO_CREATE);
                    ShowNotificationIntentService notificationService = host.notificationService;
                    if (notificationService != null) {
                        notificationService.dismissOverlays();
                    }
                    service.setAction("AUTO_BOOST_HIDE");
                    BoostSettings.instance.startService(service);
                }
                // "freq" is reset to 0 for every choice, including nonzero ones; the chosen
                // position is passed to DelayedValueStep instead.
                host.setIntPref("freq", 0);
                host.waitLayout.setVisibility(View.VISIBLE);
                // bringToFront draws the wait layout above its siblings in the same parent while
                // the 2000 ms delay runs.
                host.waitLayout.bringToFront();
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedValueStep(position, 2, host), 2000L);
                break;
            }
            default: {
                // network adapter choice: warns when the needed network is off
                if (index == 2 && !host.isMobileDataEnabled()) {
                    Snackbar.make(host.findViewById(android.R.id.content), R.string.enable_mobile, Snackbar.LENGTH_LONG).show();
                }
                if (index == 1 && !host.wifiManager.isWifiEnabled()) {
                    Snackbar.make(host.findViewById(android.R.id.content), R.string.enable_wifi, Snackbar.LENGTH_LONG).show();
                }
                // Index 3 needs both networks and shows one message for the case: neither on gives
                // enable_both, only mobile on gives enable_wifi, and only Wi-Fi on gives
                // enable_mobile.
                if (index == 3) {
                    if (!host.isMobileDataEnabled() && !host.wifiManager.isWifiEnabled()) {
                        Snackbar.make(host.findViewById(android.R.id.content), R.string.enable_both, Snackbar.LENGTH_LONG).show();
                    }
                    if (!host.wifiManager.isWifiEnabled() && host.isMobileDataEnabled()) {
                        Snackbar.make(host.findViewById(android.R.id.content), R.string.enable_wifi, Snackbar.LENGTH_LONG).show();
                    }
                    if (!host.isMobileDataEnabled() && host.wifiManager.isWifiEnabled()) {
                        Snackbar.make(host.findViewById(android.R.id.content), R.string.enable_mobile, Snackbar.LENGTH_LONG).show();
                    }
                }
                // The index is stored even when a warning was shown, so the choice is kept whether
                // or not the network is on.
                host.setIntPref("adapter", index);
                break;
            }
        }
    }
}
