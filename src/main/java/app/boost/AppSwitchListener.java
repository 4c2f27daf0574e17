/*
 * Persists a per-app switch into the adapter's SharedPreferences and picks the key scheme by kind.
 * Kind 0 casts the adapter to AppListAdapter. Any other kind casts it to WhitelistSwitchAdapter,
 * then calls BoostSettings.refreshWhiteList after the write. The kind must match the adapter's
 * type or the cast throws ClassCastException.
 */
package app.boost;

import android.content.SharedPreferences;
import android.widget.BaseAdapter;

import com.quameza.gfx.BoostSettings;
import com.suke.widget.SwitchButton;

// Per-app switch in the app lists: stores the app's toggle state.
public final class AppSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseAdapter adapter;
    public final AppInfo app;

    public AppSwitchListener(BaseAdapter adapter, AppInfo app, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // kind 0 writes the bare package key for AppListAdapter; other kinds write "onWhite_" +
        // package for WhitelistSwitchAdapter.
        switch (kind) {
            case 0: {
                AppListAdapter self = (AppListAdapter) adapter;
                SharedPreferences.Editor editor = self.prefs.edit();
                editor.putBoolean(app.packageName, isChecked);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // getEnabledApps or a rebind reads the new value right away.
                editor.apply();
                break;
            }
            default: {
                WhitelistSwitchAdapter self = (WhitelistSwitchAdapter) adapter;
                SharedPreferences.Editor editor = self.prefs.edit();
                editor.putBoolean("onWhite_" + app.packageName, isChecked);
                editor.apply();
                BoostSettings.refreshWhiteList();
                break;
            }
        }
    }
}
