package com.jaredrummler.materialspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MaterialSpinner library's view: a text showing the chosen item. A tap opens
 * the list; picking an item shows it and tells the listener.
 */
public class MaterialSpinner extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }

    public String[] items = {};
    public OnItemSelectedListener listener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tapping opens the list in an AlertDialog here, whereas the library drops down a popup
        // under the view.
        setOnClickListener(view -> new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> {
            setSelectedIndex(which);
            if (listener != null) {
                listener.onItemSelected(this, which, which, items[which]);
            }
        }).show());
    }

    public void setItems(String... items) {
        this.items = items;
        setSelectedIndex(0);
    }

    /** Shows the item without telling the listener. */
    public void setSelectedIndex(int index) {
        setText(items[index]);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
