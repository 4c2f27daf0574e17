/*
 * Runs the general boost screen. It sets mode to "Booster", hides the completion image, and calls
 * the inherited runDelayedAction with 2000. Back presses show a long toast until finished is true.
 */
package com.quameza.gfx;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.boost.BaseActivity;

import com.quameza.gfxpro.R;

public class Booster extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);

        mode = "Booster";

        imageView = findViewById(R.id.completed_iv);
        imageView.setVisibility(View.INVISIBLE);

        outputView = findViewById(R.id.tvProcess1);
        progressBar = findViewById(R.id.progressBar);

        runDelayedAction(2000);
    }

    public void onBackPressed() {
        if (finished) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getResources().getString(R.string.boosting_wait), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed before finishing, the network listener is started from here
        // instead.
        if (!finished) {
            ShowNotificationIntentService.startNetworkListener(this);
        }
    }
}
