/*
 * Builds a context carrying the overlay named by the materialThemeOverlay attribute, then applies
 * any theme given in the view attributes on top of it. The input context comes back unchanged when
 * no overlay is set, or when it is already a c_2 whose field a equals that overlay id, so the same
 * overlay is not wrapped twice.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quameza.gfxpro.R;

import i.c_2;

public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context createThemeOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean sameOverlay;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int resId = a.getResourceId(0, 0);
        a.recycle();

        if (context instanceof c_2) {
            if (((c_2) context).a == resId) {
                sameOverlay = true;
            } else {
                sameOverlay = false;
            }
        } else {
            sameOverlay = false;
        }

        if (resId == 0 || sameOverlay) {
            return context;
        } else {
            Context contextThemeWrapper = new c_2(context, resId);

            // Also apply the theme set in the attributes, if there is one.
            a = context.obtainStyledAttributes(attrs, themeAttrs);
            int appTheme = a.getResourceId(0, 0);
            int androidTheme = a.getResourceId(1, 0);
            a.recycle();
            // Index 0 is android.R.attr.theme and index 1 is R.attr.theme, so a non-zero
            // android:theme wins. Applying it with force true lets it override values the overlay
            // already set.
            int mainTheme = (appTheme != 0) ? appTheme : androidTheme;

            if (mainTheme != 0) {
                contextThemeWrapper.getTheme().applyStyle(mainTheme, true);
            }

            return contextThemeWrapper;
        }
    }
}
