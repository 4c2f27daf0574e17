/*
 * Lists apps with an on/off switch for each one. getView binds the icon and label, attaches an
 * AppSwitchListener of kind 0 that writes the bare package key through this adapter's prefs, then
 * sets the switch from the stored boolean, which is false when the key is missing. Because the
 * adapter and the listener share the same prefs object, a toggle is visible to the next bind at
 * once.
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

// App list with a per-app switch stored under the package name.
public final class AppListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final List<AppInfo> apps;
    public final SharedPreferences prefs;

    public AppListAdapter(Context context, ArrayList app) {
        this.apps = app;
        this.inflater = LayoutInflater.from(context);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view to it, since the ListView adds it itself.
            view = inflater.inflate(R.layout.app_list_item, viewGroup, false);
        }

        AppInfo app = apps.get(i);

        TextView tv = view.findViewById(R.id.appName);
        ImageView iv = view.findViewById(R.id.app_icon);
        SwitchButton s = view.findViewById(R.id.switch2);

        iv.setImageDrawable(app.icon);
        tv.setText(app.label);
        // The listener is replaced before the state is restored, so a recycled row never keeps a
        // listener bound to the app it showed before.
        s.setOnCheckedChangeListener(new AppSwitchListener(this, app, 0));
        s.setChecked(prefs.getBoolean(app.packageName, false));
        return view;
    }
}
