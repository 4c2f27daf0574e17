package a3;

import android.widget.EditText;

/**
 * Stand-in for Material's clear-text end icon (minified a3.f_2). No job uses it: it only lets
 * ClickRouter's kind 4 compile.
 */
public class f_2 {
    public EditText i;

    public void q() {
    }
}
