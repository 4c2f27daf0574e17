/*
 * Routes a CompoundButton change by kind. Kind 0 drives the only-games filter in AddGame; any
 * other kind forwards the change to a listener stored on a Chip. The target must be the type that
 * its kind casts to.
 */
package app.boost;

import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.quameza.gfx.AddGame;
import com.quameza.gfxpro.R;
import com.google.android.material.chip.Chip;

// Checked-change listener shared by several views; kind selects the handler.
public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeRouter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        switch (kind) {
            case 0: {
                // "only games" filter toggle
                AddGame host = (AddGame) target;
                // The static flag is updated before loadGames reloads the list, and the stored
                // "onlyGames" pref keeps the choice across launches.
                AppInfo.onlyGames = checked;
                host.setBoolPref("onlyGames", checked);
                host.searchBox.setHint(host.getString(
                        checked ? R.string.search_game : R.string.search_app));
                host.loadGames();
                break;
            }
            default: {
                // forwards the change to the chip's own listener
                Chip chip = (Chip) target;
                // When the chip's r field is null, the change goes nowhere.
                OnCheckedChangeListener listener = chip.r;
                if (listener != null) {
                    listener.onCheckedChanged(view, checked);
                }
                break;
            }
        }
    }
}
