/*
 * Click listener with two behaviors chosen by mode, with object cast to match. Mode 0 treats
 * object as a SplashScreen and opens the terms page with a VIEW intent. Any other mode treats
 * object as a PasswordToggleHolder and toggles whether its password field is masked. It keeps the
 * cursor position across the toggle and then calls refreshToggle.
 */
package app.boost;

import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import app.textfield.PasswordToggleHolder;
import com.quameza.gfx.SplashScreen;

public final class TermsAndPasswordListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // A mode that does not match the object's type throws ClassCastException here or
                // at the cast below.
                final SplashScreen screen = (SplashScreen) this.object;
                screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://developer.example/terms-conditions-vip/")));
                break;
            default:
                final PasswordToggleHolder pass = (PasswordToggleHolder) this.object;
                TextView textView = pass.passwordField;
                if (textView != null) {
                    // Captured before the transformation method is swapped, so the cursor can be
                    // restored afterwards.
                    final int start = textView.getSelectionEnd();
                    final boolean flag;
                    textView = pass.passwordField;
                    // Masked means the current method is a PasswordTransformationMethod, so a
                    // masked field is set to null (plain text) and anything else becomes masked.
                    flag = (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod);
                    textView = pass.passwordField;

                    textView.setTransformationMethod(flag ? null : PasswordTransformationMethod.getInstance());
                    // getSelectionEnd returns -1 when there is no selection, so the cursor is
                    // restored only for a real position.
                    if (start >= 0) {
                        pass.passwordField.setSelection(start);
                    }

                    pass.refreshToggle();
                }
        }
    }

    public final int mode;
    public final Object object;

    public TermsAndPasswordListener(int mode, Object object) {
        this.mode = mode;
        this.object = object;
    }
}
