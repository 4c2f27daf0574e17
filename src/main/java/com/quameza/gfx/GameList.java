/*
 * Shows a grid of games with an add button: addGame opens the AddGame screen, and onCreate loads
 * the layout, finds the grid and posts DelayedStep with code 8 to run 50 ms later on the main
 * thread.
 */
package com.quameza.gfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import app.boost.BaseActivity;
import app.boost.DelayedStep;

import com.quameza.gfxpro.R;

public class GameList extends BaseActivity {
    public GameList activity;
    public GridView gameGrid;

    public void addGame(View view) {
        startActivity(new Intent(getApplicationContext(), AddGame.class));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gamelist);
        this.activity = this;
        this.gameGrid = findViewById(R.id.gridview);
        new Handler().postDelayed(new DelayedStep(8, this), 50L);
    }
}
