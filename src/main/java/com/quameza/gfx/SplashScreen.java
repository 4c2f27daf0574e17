/*
 * Shows a splash screen with a spinning image and a privacy consent row, and opens MainActivity
 * once the user ticks the consent box. The stored "privacy" preference picks the layout: before
 * consent the bottom text and image are hidden, after it the consent row is hidden. A DelayedLoad
 * task runs on a new thread while the animation plays.
 */
package com.quameza.gfx;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.gfxpro.R;

import app.boost.BaseActivity;
import app.boost.ClickRouter;
import app.boost.DelayedLoad;
import app.boost.TermsAndPasswordListener;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashScreen extends BaseActivity {
    public CheckBox privacyCheckBox;
    public boolean privacyAccepted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        privacyCheckBox = findViewById(R.id.checkBox);
        ImageView qrCode = findViewById(R.id.qrCode);
        TextView tvBottom = findViewById(R.id.tv_bottom);
        TextView tvTermsOfUse = findViewById(R.id.tv_termofuse), tvPrivacy = findViewById(R.id.tv_privacy);

        tvTermsOfUse.setPaintFlags(tvTermsOfUse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvTermsOfUse.setOnClickListener(new TermsAndPasswordListener(0, this));
        tvPrivacy.setOnClickListener(new ClickRouter(3, this));

        // authorizedInstaller is true only when the reported installer is one of the two listed
        // packages; a null installer name gives false.
        ArrayList<String> authorized = new ArrayList<>(Arrays.asList(new String[]{"com.android.vending", "com.google.android.feedback"}));
        String installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
        boolean authorizedInstaller = installerPackage != null && authorized.contains(installerPackage);

        privacyAccepted = getPref("privacy");
        LinearLayout privacyLayout = findViewById(R.id.privacy_ll);

        if (!privacyAccepted) {
            tvBottom.setVisibility(View.GONE);
            qrCode.setVisibility(View.GONE);
        } else privacyLayout.setVisibility(View.GONE);

        // Two full turns around the view's centre over 10 seconds at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        qrCode.startAnimation(rotateAnimation);
        new Thread(new DelayedLoad(7, this)).start();
    }

    public void Start(View view) {
        // Without the box ticked, only a warning toast is shown and the preference stays false, so
        // the consent row appears again on the next launch.
        if (privacyCheckBox.isChecked()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            // Consent is written after startActivity and finish, which still works because finish
            // only schedules the activity to close.
            setBoolPref("privacy", true);
        } else Toast.makeText(this, R.string.warning_privacy, Toast.LENGTH_SHORT).show();
    }
}
