/*
 * Shows each AppInfo's icon and label in a grid cell and opens the game result screen when a cell
 * is tapped. getView binds one position and attaches a GameResultClickListener that holds this
 * adapter and that position. When clicked, the listener reads the context and the app list from
 * this adapter's public fields.
 */
package app.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quameza.gfxpro.R;

import java.util.ArrayList;
import java.util.List;

public final class AppGridAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    public final List<AppInfo> apps;

    public AppGridAdapter(BaseActivity activity, ArrayList apps) {
        this.context = activity;
        this.apps = apps;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        return this.apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its inflated layout. Only the icon, the label and the click
        // listener are rebound, and a new listener replaces the old one on each bind, so a cell
        // opens the app now at its position.
        if (view == null) {
            view = this.inflater.inflate(R.layout.app_grid_item, null);
        }

        TextView nameView = view.findViewById(R.id.appName);
        ImageView iconView = view.findViewById(R.id.app_icon);
        ConstraintLayout cell = view.findViewById(R.id.cons);
        iconView.setImageDrawable(this.apps.get(position).icon);
        nameView.setText(this.apps.get(position).label);
        cell.setOnClickListener(new GameResultClickListener(this, position));
        return view;
    }
}
