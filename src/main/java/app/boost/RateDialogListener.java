/*
 * Handles clicks on the rating prompt shown in MainActivity. Mode 0 opens the app's Google Play
 * page with a VIEW intent. If no activity can handle that intent, it shows a toast and copies the
 * link through the activity instead. Every other mode only dismisses the prompt. In both paths the
 * rate layout is hidden and, when an editor was supplied, "dontshowagain" is stored as true.
 */
package app.boost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quameza.gfx.MainActivity;
import com.quameza.gfxpro.R;

public final class RateDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.quameza.gfxpro"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(activity,R.string.play_store,Toast.LENGTH_SHORT).show();
                    activity.copyLink(activity,"https://play.google.com/store/apps/details?id=com.quameza.gfxpro");
                }

                activity.rateLayout.setVisibility(View.GONE);
                // The editor may be null, in which case the choice is not persisted.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.apply();
                }
                break;
            default:
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.apply();
                }
                activity.rateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 0 selects the open-store path, and any other value only dismisses.
     */
    public final int mode;
    public final MainActivity activity;
    public final SharedPreferences.Editor editor;

    public RateDialogListener(MainActivity activity, SharedPreferences.Editor editor, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editor = editor;
    }
}
