/*
 * Shows the chosen game's icon and name from the packageName and appName extras, then calls the
 * inherited runDelayedAction with 4000. A watcher on the countdown TextView launches the package
 * and calls finishAffinity once its text becomes exactly "0". Back is refused with a toast until
 * the inherited finished flag is true.
 */
package com.quameza.gfx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.boost.BaseActivity;

import com.quameza.gfxpro.R;

public class BoostGameResult extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_game_result);

        // mode and the views assigned below are fields inherited from BaseActivity.
        mode = "Game Booster";

        textView = findViewById(R.id.cd_tv);
        layout = findViewById(R.id.coundown_rl);
        layout.setVisibility(View.INVISIBLE);

        textView.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The launch is triggered by the text of cd_tv, so whatever writes that view sets
                // the timing. If the package has no launch intent, nothing starts, but
                // finishAffinity still closes this activity and those below it with the same
                // affinity.
                if (s.toString().equals("0")) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(gamePackage);
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    }
                    finishAffinity();
                }
            }
        });

        avatar = findViewById(R.id.appIcon);
        titleView = findViewById(R.id.appName);
        outputView = findViewById(R.id.tvProcess1);
        progressBar = findViewById(R.id.progressBar);

        imageView = findViewById(R.id.completed_iv);
        imageView.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing package name falls back to "defaultKey".
            gamePackage = bundle.getString("packageName", "defaultKey");
            gameName = bundle.getString("appName", "AppName");

            // An unknown package raises NameNotFoundException, which is printed. Neither icon nor
            // title is then set, although gamePackage keeps the value used for the later launch.
            try {
                Drawable icon = getPackageManager().getApplicationIcon(gamePackage);
                avatar.setImageDrawable(icon);
                titleView.setText(gameName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        runDelayedAction(4000);
    }

    @Override
    public void onBackPressed() {
        if (finished) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.boosting_wait, Toast.LENGTH_SHORT).show();
        }
    }

}
