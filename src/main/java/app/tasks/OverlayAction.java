/*
 * Runnable that changes an overlay view through the given WindowManager. Only mode 2 acts; any
 * other mode does nothing.
 */
package app.tasks;

import android.view.View;
import android.view.WindowManager;

// Overlay window change posted to the main thread; mode 2 removes the overlay.
public final class OverlayAction implements Runnable {
    public final View view;
    public final int mode;
    public final WindowManager windowManager;

    public OverlayAction(View view, int mode, WindowManager windowManager) {
        this.view = view;
        this.mode = mode;
        this.windowManager = windowManager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                // only an attached view can be removed
                if (view.getWindowToken() != null) {
                    windowManager.removeView(view);
                }
                break;
            }
        }
    }
}
