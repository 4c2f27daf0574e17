/*
 * Shows the first screen of the app, with a privacy-consent checkbox and underlined policy and
 * terms links. When the "privacy" flag is already saved, the consent layout is hidden and the
 * spinning start logo is shown. Otherwise the note and logo are hidden, and the user must tick the
 * checkbox and press Start, which opens MainActivity, closes this screen and saves the flag. The
 * checkbox starts disabled and nothing in this file enables it. A DelayedLaunchTask is always
 * posted for 3 s after creation.
 */
package com.quameza.gfx.activities;

import tasks.DelayedLaunchTask;

import common.BaseActivity;
import common.PrivacyLinkListener;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.quameza.gfx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartScreen extends BaseActivity {

    public boolean privacyAccepted;

    public CheckBox privacyCheckBox;

    public static final int defaultValue = 0;

    public void Start(View v) {
        if (privacyCheckBox.isChecked()) {
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            // finish removes this screen from the back stack so Back from MainActivity does not
            // return here; the method keeps running afterwards, so the flag is still saved.
            finish();
            saveBoolean("privacy", true);
        } else {
            Toast.makeText(this, R.string.start_checkbox_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        final MotionLayout motionLayout = findViewById(R.id.main_motion_layout);

        privacyCheckBox = findViewById(R.id.chb_start);
        privacyCheckBox.setEnabled(false);

        final ImageView startLogo = findViewById(R.id.start_logo);

        final TextView privacyBoxNote = findViewById(R.id.google_privacy_note);
        final TextView privacyPolicy = findViewById(R.id.privacy_policy);
        final TextView termsAndConditions = findViewById(R.id.terms);

        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsAndConditions.setPaintFlags(termsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The shared listener is told apart by index: 0 for the privacy policy link, 1 for the
        // terms link below.
        privacyPolicy.setOnClickListener(new PrivacyLinkListener(this, 0));

        termsAndConditions.setOnClickListener(new PrivacyLinkListener(this, 1));

        final List<String> allowedIds = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        final String packageIdStr = getPackageManager().getInstallerPackageName(getPackageName());

        if (packageIdStr != null) allowedIds.contains(packageIdStr);

        // Read from BaseActivity storage; Start writes it, so after the first accepted start the
        // consent layout is skipped.
        privacyAccepted = loadBoolean("privacy");

        final LinearLayout startScreenLL = findViewById(R.id.ll_start);

        if (privacyAccepted) {
            motionLayout.I = null;
            startScreenLL.setVisibility(View.GONE);
        } else {
            privacyBoxNote.setVisibility(View.GONE);
            startLogo.setVisibility(View.GONE);
        }

        // Unlike the main screen's logo, this animation runs only once: two turns over 10 s with
        // no repeat.
        final RotateAnimation anim = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(10000);
        anim.setInterpolator(new LinearInterpolator());
        startLogo.startAnimation(anim);

        final Handler handler = new Handler();
        // Posted to the main thread whichever branch was taken above, so the task runs 3 s later
        // whether or not consent was already saved.
        handler.postDelayed(new DelayedLaunchTask(4, this), 3000);
    }
}
