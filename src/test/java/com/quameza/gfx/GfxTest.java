/*
 * Drives the GFX screens in Robolectric. GFXTool's three seek bars start at 50, or at the values
 * that an earlier GfxResult stored. Apply starts GfxResult with the bars' values as float extras,
 * and the first back press after an unapplied change toasts instead of closing. GfxResult waits,
 * then stores the values in prefs, using 2 for any value it was not given, so a later GFXTool
 * reads them back. The tests share only the app and the prefs from AppTest, and each test builds
 * its activities fresh.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quameza.gfxpro.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GfxTest extends AppTest {

    /** Drags the bar's thumb, as a finger does, to three quarters of its width. */
    static void drag(View bar) {
        // All three events share one down time, and the later ones step only 10 ms apart, so the
        // bar reads them as one gesture. The gesture starts at the middle and ends at 0.75 of the
        // width, so progress rises from 50 towards 75; padding makes the exact value uncertain,
        // which is why the test checks only res > 50. The bar must already be laid out: with a
        // width of 0, every x is 0.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.75f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, y, 0));
    }

    /**
     * Gives the bar's integer progress. The stub bar always runs from 0 to 100.
     */
    static int progress(GFXTool tool, int id) {
        return ((IndicatorSeekBar) tool.findViewById(id)).getProgress();
    }

    @Test
    public void gfxToolAppliesTheBarsAndWarnsOnceAboutUnappliedChanges() {
        GFXTool tool = Robolectric.buildActivity(GFXTool.class).setup().get();
        // With nothing stored in prefs, each bar starts at 50.
        assertEquals(50, progress(tool, R.id.res_SeekBar));
        assertEquals(50, progress(tool, R.id.fps_SeekBar));
        assertEquals(50, progress(tool, R.id.grp_SeekBar));

        drag(tool.findViewById(R.id.res_SeekBar));
        int res = progress(tool, R.id.res_SeekBar);
        assertTrue(res > 50);
        // Apply sends the current progress of all three bars, so the untouched fps and grp bars
        // arrive as 50.0f.
        click(tool, "Apply");
        Intent result = shadowOf(tool).getNextStartedActivity();
        assertEquals(GfxResult.class.getName(), result.getComponent().getClassName());
        // A delta of 0 demands exact float equality; the int res is widened to float for the
        // comparison.
        assertEquals(res, result.getFloatExtra("resValue", 0), 0);
        assertEquals(50, result.getFloatExtra("fpsValue", 0), 0);
        assertEquals(50, result.getFloatExtra("grpValue", 0), 0);

        // This second drag is never applied, and that is what makes the next back press warn
        // instead of close.
        drag(tool.findViewById(R.id.fps_SeekBar));
        tool.onBackPressed();
        assertEquals(tool.getString(R.string.not_applied), ShadowToast.getTextOfLatestToast());
        // The first back press only toasts and leaves the screen open. The second press finishes
        // it, even though the change is still unapplied.
        assertFalse(tool.isFinishing());
        tool.onBackPressed();
        assertTrue(tool.isFinishing());
    }

    @Test
    public void gfxResultCompletesAndStoresTheValuesThatTheToolThenShows() {
        // The three values are all different, so a swapped key would show up later in the tool's
        // bars.
        Intent intent = new Intent(app, GfxResult.class).putExtra("resValue", 10f).putExtra("fpsValue", 20f).putExtra("grpValue", 30f);
        GfxResult result = Robolectric.buildActivity(GfxResult.class, intent).setup().get();
        // the action bar's up arrow
        shadowOf(result).clickMenuItem(android.R.id.home);
        // Leaving during the wait is refused with a toast, and the screen stays open.
        assertEquals(result.getString(R.string.config_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(result.isFinishing());

        // After 1000 ms of idling the wait is over, and the screen has switched to its completed
        // state.
        idle(1000);
        assertEquals(result.getString(R.string.completed), ((TextView) result.findViewById(R.id.tvProcess1)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.completed_iv).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.progressBar).getVisibility());
        // Only fps is checked here. res and grp are proven below, through the bars of a new
        // GFXTool.
        assertEquals(20f, prefs.getFloat("fpsValue", 0), 0);
        result.onBackPressed();
        assertTrue(result.isFinishing());

        // A fresh GFXTool reads the stored floats, so its bars start at 10, 20 and 30 instead of
        // 50.
        GFXTool tool = Robolectric.buildActivity(GFXTool.class).setup().get();
        assertEquals(10, progress(tool, R.id.res_SeekBar));
        assertEquals(20, progress(tool, R.id.fps_SeekBar));
        assertEquals(30, progress(tool, R.id.grp_SeekBar));
    }

    @Test
    public void gfxResultStoresTwoForValuesThatItWasNotGiven() {
        // Only resValue is passed. The missing fps and grp are stored as 2, not as the 50 that a
        // first GFXTool shows, so a later tool would start those bars at 2.
        Robolectric.buildActivity(GfxResult.class, new Intent(app, GfxResult.class).putExtra("resValue", 10f)).setup();
        idle(1000);
        assertEquals(10f, prefs.getFloat("resValue", 0), 0);
        assertEquals(2f, prefs.getFloat("fpsValue", 0), 0);
        assertEquals(2f, prefs.getFloat("grpValue", 0), 0);
    }
}
