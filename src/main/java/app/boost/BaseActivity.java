/*
 * Base activity that holds the state shared by the boost screens: views, preferences, game and
 * result values, and a countdown. onCreate opens the default SharedPreferences, so the pref
 * helpers work only after a subclass has called it. runDelayedAction picks a follow-up step by the
 * mode string and posts it after the given delay. Helper classes such as DelayedUpdate, AppendLine
 * and CountdownTask read and write the public fields directly.
 */
package app.boost;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.overlay.SystemUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BaseActivity extends Activity {
    public ProgressBar progressBar;
    public LinearLayout layout;
    public CircleImageView avatar;
    public TextView outputView;
    public TextView titleView;
    public ImageView imageView;
    public TextView textView;
    public int timeoutMs;

    public SharedPreferences prefs;

    public String gamePackage;
    public String mode;
    public String gameName;

    public int countdown;

    public float fpsValue;
    public float resValue;
    public float grpValue;

    public boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutMs = 4500;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // display options: home-as-up, then show-home
            int options = actionBar.getDisplayOptions();
            // Each call clears the bit and then sets it again, so the result is the old options
            // with that flag turned on and every other bit kept.
            actionBar.setDisplayOptions(options & ~ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_HOME_AS_UP);
            int options2 = actionBar.getDisplayOptions();
            actionBar.setDisplayOptions(options2 & ~ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_HOME);
            PackageManager pm = this.getPackageManager();
            try {
                // The title is the label resource declared for this activity's component. If the
                // component is not found, the error is logged and the default title stays.
                int labelRes = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
                String title = getString(labelRes);
                actionBar.setTitle(title);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(this.getClass().getSimpleName(), "Error while getting activity info. " + e.getMessage(), e);
            }
        }
    }

    // up navigation acts as back
    @Override
    public boolean onNavigateUp() {
        this.onBackPressed();
        return true;
    }

    /**
     * mode must be set before this is called, because a null mode throws NullPointerException on
     * equals. The three tests compare against different strings, so at most one branch runs. Each
     * new Handler() uses the calling thread's Looper, so the caller must be on a thread that has
     * one, normally the UI thread.
     */
    public final void runDelayedAction(int perform_after) {
        if (mode.equals("Booster")) {
            // Index 1 of getMemoryMb is read before cleanMemory runs, so DelayedValueStep receives
            // the figure from before the clean.
            int memory = (int) SystemUtils.getMemoryMb(this)[1];
            SystemUtils.cleanMemory(this);
            new Handler().postDelayed(new DelayedValueStep(memory, 1, this), perform_after);
        }
        if (mode.equals("Game Booster")) {
            SystemUtils.cleanMemory(this);
            new Handler().postDelayed(new DelayedStep(6, this), perform_after);
        }
        if (mode.equals("Gfx Result")) {
            new Handler().postDelayed(new DelayedUpdate(this, 0), perform_after);
        }
    }

    // reads a boolean preference
    public final boolean getPref(String s) {
        // A missing key reads as false.
        return this.prefs.getBoolean(s, false);
    }

    public final void setIntPref(String name, int i) {
        // apply makes the value visible to later reads at once and writes it to disk in the
        // background.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(name, i);
        editor.apply();
    }

    public final void setBoolPref(String name, boolean flag) {
        // saves a boolean preference
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(name, flag);
        editor.apply();
    }

}
