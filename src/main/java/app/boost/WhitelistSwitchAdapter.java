/*
 * Backs the whitelist screen's list of apps. Each row shows the app's icon and label beside a
 * switch whose state is read again from preferences every time the row is bound. Changes go
 * through AppSwitchListener, which is given this adapter, the row's AppInfo and mode 1. The list
 * passed in is kept as given, not copied, and getCount and getView read it directly each time.
 */
package app.boost;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.gfxpro.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One switch per app. Its state is read from default SharedPreferences under "onWhite_" plus the
 * package name, defaulting to false.
 */
public final class WhitelistSwitchAdapter extends BaseAdapter {
    public final List<AppInfo> items;
    public final LayoutInflater inflater;
    public final SharedPreferences prefs;

    public WhitelistSwitchAdapter(Context context, ArrayList<AppInfo> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // The default preferences are fetched once. Every getView reads this same instance, so a
        // value written elsewhere to the default file shows on the next bind.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when the list passes one in. Only a null view inflates
        // app_list_item, which then uses the parent's layout params but is not added to the
        // parent.
        if (view == null) {
            view = this.inflater.inflate(R.layout.app_list_item, viewGroup, false);
        }

        AppInfo item = this.items.get(i);
        TextView textView = view.findViewById(R.id.appName);
        ImageView imageView = view.findViewById(R.id.app_icon);
        // These ids must exist in app_list_item, or the setters below throw NullPointerException.
        SwitchButton switchButton = view.findViewById(R.id.switch2);

        imageView.setImageDrawable(item.icon);
        textView.setText(item.label);
        // The listener is set before setChecked. If SwitchButton notifies on setChecked, a
        // recycled row then reports to this item's listener, not the previous item's.
        switchButton.setOnCheckedChangeListener(new AppSwitchListener(this, item, 1));
        StringBuilder key = new StringBuilder().append("onWhite_");
        String packageName = item.packageName;
        // For example, package "com.example.app" reads key "onWhite_com.example.app".
        boolean checked = this.prefs.getBoolean(key.append(packageName).toString(),  false);

        // This runs on every bind, so a recycled row shows the stored state for its current app,
        // never the state of the app it showed before.
        switchButton.setChecked(checked);
        return view;
    }
}
