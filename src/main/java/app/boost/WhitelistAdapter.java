/*
 * Adapter that lists AppInfo entries, showing each as an inflated whitelist grid item with the
 * app's icon and label. The count comes from the list. getItem and getItemId return null and 0 for
 * every position, so item lookups through the adapter yield nothing useful.
 */
package app.boost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quameza.gfx.BoostSettings;
import com.quameza.gfxpro.R;

import java.util.ArrayList;
import java.util.List;

public final class WhitelistAdapter extends BaseAdapter {
    public final List<AppInfo> items;
    public final LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied.
     */
    public WhitelistAdapter(BoostSettings context, ArrayList<AppInfo> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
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
    public final View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflating with a null parent drops the root layout parameters defined in XML; a
            // recycled view is reused as it is.
            view = this.inflater.inflate(R.layout.whitelist_grid_item, null);
        }

        TextView textView = view.findViewById(R.id.appName);
        ImageView imageView = view.findViewById(R.id.app_icon);
        ConstraintLayout constraintLayout = view.findViewById(R.id.cons);

        imageView.setImageDrawable(this.items.get(i).icon);
        textView.setText(this.items.get(i).label);

        // setting a new no-op listener on each bind makes the item clickable while doing nothing
        // on click.
        constraintLayout.setOnClickListener(new EmptyClickListener());

        return view;
    }
}
