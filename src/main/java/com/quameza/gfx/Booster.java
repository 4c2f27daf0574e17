package com.quameza.gfx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import e.y_2;

import app.boost.BaseActivity;

import com.quameza.gfxpro.R;

/**
 * Boost screen with a 2000 ms delay. Back is blocked until finished is true.
 */
public class Booster extends app.boost.BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);

        mode = "Booster";

        imageView = (ImageView) findViewById(R.id.completed_iv);
        imageView.setVisibility(View.INVISIBLE);
        if (r() != null) {
            // show the home button as up in the action bar
            y_2 actionBar = (y_2) r();
            // Same bit updates as BoostGameResult: bit 4, then bit 2, each keeping the other
            // options.
            int options = actionBar.e.o();
            actionBar.h = true;
            actionBar.e.m(4 | options & ~4);
            actionBar = (y_2) r();
            options = actionBar.e.o();
            actionBar.e.m(options & ~2 | 2);
        }

        outputView = (TextView) findViewById(R.id.tvProcess1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        runDelayedAction(2000);
    }

    public void onBackPressed() {
        // Earlier presses only show a long toast.
        if (finished) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getResources().getString(R.string.boosting_wait), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before finished is set starts the network listener from here.
        if (!finished) {
            ShowNotificationIntentService.startNetworkListener(this);
        }
    }
}
