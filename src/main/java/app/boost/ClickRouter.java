/*
 * Dispatches a click by kind to one of several hosts. It can clear a search box and reload the
 * list in AddGame or AddWhiteList, request the draw-over-other-apps permission for BoostSettings,
 * open a web page from SplashScreen, or call into the a3 types. The target is stored as Object and
 * cast per kind, so each kind must be paired with its host type. Kinds above 4, and negative
 * kinds, all take the default branch.
 */
package app.boost;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quameza.gfx.AddGame;
import com.quameza.gfx.AddWhiteList;
import com.quameza.gfx.BoostSettings;
import com.quameza.gfx.SplashScreen;

import java.util.Arrays;
import java.util.HashSet;

// Click listener shared by several views; kind selects the handler.
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // clear button
                AddGame host = (AddGame) target;
                host.searchBox.setText("");
                host.loadGames();
                break;
            }
            case 1: {
                // clear button
                AddWhiteList host = (AddWhiteList) target;
                host.searchBox.setText("");
                host.loadApps();
                break;
            }
            case 2: {
                // overlay permission request
                BoostSettings host = (BoostSettings) target;
                // If canDrawOverlay already reports access, the overlay switch is only enabled.
                // Otherwise the request path depends on the API level.
                if (!host.canDrawOverlay()) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 23) {
                        if (!Settings.canDrawOverlays(host)) {
                            // On API 23 and up, the system settings screen for this package opens
                            // for a result, and the answer returns to the host under request code
                            // 2323.
                            Intent intent = new Intent(
                                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + host.getPackageName()));
                            host.startActivityForResult(intent, 2323);
                        }
                    } else {
                        // Below API 23 the single SYSTEM_ALERT_WINDOW entry is not empty and is
                        // not POST_NOTIFICATIONS. So skipped stays empty, skippedCount is 0 and
                        // requested is the same array as permissions.
                        String[] permissions = {"android.permission.SYSTEM_ALERT_WINDOW"};
                        HashSet<Integer> skipped = new HashSet<>();
                        if (TextUtils.isEmpty(permissions[0])) {
                            throw new IllegalArgumentException("Permission request for permissions "
                                    + Arrays.toString(permissions) + " must not contain null or empty values");
                        }
                        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
                            skipped.add(0);
                        }
                        int skippedCount = skipped.size();
                        String[] requested;
                        if (skippedCount > 0) {
                            // With one skipped entry the new array would have length 0, and the
                            // next check returns before any request is made.
                            requested = new String[1 - skippedCount];
                        } else {
                            requested = permissions;
                        }
                        if (skippedCount > 0) {
                            if (skippedCount == 1) {
                                return;
                            }
                            if (!skipped.contains(0)) {
                                requested[0] = permissions[0];
                            }
                        }
                        if (sdk >= 23) {
                            host.requestPermissions(permissions, 1);
                        } else {
                            // The requested array is posted with the host to y.a_2 on the main
                            // looper.
                            new Handler(Looper.getMainLooper()).post(new y.a_2(host, requested));
                        }
                    }
                } else {
                    host.overlaySwitch.setEnabled(true);
                }
                break;
            }
            case 3: {
                // opens the privacy policy
                SplashScreen host = (SplashScreen) target;
                // ACTION_VIEW with an https URI opens the page in whichever app handles web links;
                // if no app does, startActivity throws ActivityNotFoundException.
                host.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/privacy-policy-game-booster-pro/")));
                break;
            }
            case 4: {
                // clears the text field
                a3.f_2 host = (a3.f_2) target;
                EditText bar = host.i;
                // If the field is null, the click ends without calling q.
                if (bar == null) return;
                Editable text = bar.getText();
                if (text != null) {
                    // Clearing the Editable in place keeps the same text object in the field
                    // rather than setting a new one.
                    text.clear();
                }
                host.q();
                break;
            }
            default: {
                a3.m_2 host = (a3.m_2) target;
                host.u();
                break;
            }
        }
    }
}
