package com.quameza.gfx.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Makes GridView work as a simple layout view (not as scrollable!) */
public class MyGridView extends GridView {
public MyGridView(Context context, AttributeSet attrs) { super(context, attrs); }
@Override
public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The shift keeps the size inside a MeasureSpec's size bits; AT_MOST this large lets the grid
    // take its full content height.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
}}
