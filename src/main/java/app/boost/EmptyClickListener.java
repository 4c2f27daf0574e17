/*
 * Click listener that consumes clicks without acting on them.
 */
package app.boost;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Intentionally does nothing.
    }
}
