/*
 * Routes BoostSettings switch and spinner changes into preferences, and also handles content
 * committed from the input method when the target is a View. A switch change stores "disturb" for
 * kind 0 and "showOverlay" for any other kind. A spinner selection stores its index under "jitter"
 * whatever the kind. The settings callbacks cast the target to BoostSettings, while c casts it to
 * View.
 */
package app.boost;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.quameza.gfx.BoostSettings;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.suke.widget.SwitchButton;

import i0.b0_2;

// Listener shared by BoostSettings controls and content committed from the IME.
public final class SettingsChangeListener implements SwitchButton.OnCheckedChangeListener, MaterialSpinner.OnItemSelectedListener, l0.e_2 {
    public final int kind;
    public final KeyEvent.Callback target;

    public SettingsChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (kind) {
            case 0: {
                BaseActivity host = (BoostSettings) target;
                host.setBoolPref("disturb", isChecked);
                break;
            }
            default: {
                BaseActivity host = (BoostSettings) target;
                host.setBoolPref("showOverlay", isChecked);
                break;
            }
        }
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int index, long id, Object obj) {
        BaseActivity host = (BoostSettings) target;
        // The saved value is the position in the spinner, so reordering the spinner items changes
        // what a saved number means.
        host.setIntPref("jitter", index);
    }

    // passes content committed by the IME on to the view
    public final boolean c(l0.f_2 contentInfo, int flags, Bundle options) {
        View host = (View) target;
        // On API 25 and up, when the read-URI grant flag is set, contentInfo.a.d() is called
        // first, and if it throws, the content is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.a.d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // A null options becomes an empty bundle, and either way a copy is made, so the
            // caller's bundle gets no new extra.
            options = new Bundle(options == null ? new Bundle() : options);
            options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                    (InputContentInfo) contentInfo.a.b());
        }
        l0.f_2.c_2 wrapper = contentInfo.a;
        // A ClipData is built from wrapper.a() with a single item from wrapper.c(). The builder
        // class depends on the API level, 31 and up or older, and both get the same value 2.
        ClipData clipData = new ClipData(wrapper.a(),
                new ClipData.Item(wrapper.c()));
        i0.d.b_2 builder = (Build.VERSION.SDK_INT >= 31)
                ? new i0.d.a_2(clipData, 2)
                : new i0.d.c_2(clipData, 2);
        builder.a(wrapper.e());
        builder.setExtras(options);
        // Returns true only when b0_2.m returns null for the built payload.
        return b0_2.m(host, builder.build()) == null;
    }
}
