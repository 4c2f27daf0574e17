package app.textfield;

import android.widget.EditText;

/**
 * Stand-in for a text field's password toggle. No job uses it: it only lets
 * TermsAndPasswordListener's other modes compile.
 */
public class PasswordToggleHolder {
    public EditText passwordField;

    public void refreshToggle() {
    }
}
