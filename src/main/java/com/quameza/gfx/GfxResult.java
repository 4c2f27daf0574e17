/*
 * Result screen that reads three float values from its launching intent, each defaulting to 2.0
 * when that extra is absent, hides the completion image (4 is View.INVISIBLE) and calls
 * runDelayedAction(1000). Back and up navigation both go through onBackPressed, which leaves only
 * once the inherited finished flag is true and otherwise shows a wait toast.
 */
package com.quameza.gfx;

import android.os.Bundle;
import android.widget.Toast;

import app.boost.BaseActivity;

import com.quameza.gfxpro.R;

public class GfxResult extends BaseActivity {

    @Override
    public final boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        if (this.finished) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.config_wait, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_result);
        this.mode = "Gfx Result";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.resValue = extras.getFloat("resValue", 2.0f);
            this.fpsValue = extras.getFloat("fpsValue", 2.0f);
            this.grpValue = extras.getFloat("grpValue", 2.0f);
        }
        this.outputView = findViewById(R.id.tvProcess1);
        this.progressBar = findViewById(R.id.progressBar);
        this.imageView = findViewById(R.id.completed_iv);
        this.imageView.setVisibility(4);
        runDelayedAction(1000);
    }
}
