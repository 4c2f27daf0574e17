package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for AndroidX's ConstraintLayout: a plain LinearLayout, which is all that a grid cell
 * (its icon above its label) needs.
 */
public class ConstraintLayout extends LinearLayout {
    /**
     * Constraint attributes in the layout are ignored, unlike in AndroidX.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
