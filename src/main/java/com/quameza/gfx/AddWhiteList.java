/*
 * Lists installed apps with a search box for choosing whitelist entries. A non-empty query swaps
 * in a WhitelistSwitchAdapter over AppInfo.searchApps results, and an empty box reloads the full
 * list through loadApps. The clear button routes through ClickRouter code 1, and the first load is
 * posted through DelayedLoad code 6 after 50 ms.
 */
package com.quameza.gfx;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.boost.AppInfo;
import app.boost.WhitelistSwitchAdapter;
import app.boost.BaseActivity;
import app.boost.ClickRouter;
import app.boost.DelayedLoad;

import com.quameza.gfxpro.R;

import java.util.ArrayList;

/**
 * Picks apps for the whitelist. The search behaviour matches AddGame, but the rows use
 * WhitelistSwitchAdapter.
 */
public class AddWhiteList extends BaseActivity {

    public EditText searchBox;
    public ListView appListView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addwhitelist);

        searchBox = findViewById(R.id.editTextBox);
        searchBox.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new adapter is created on every change; for example, typing "ab" builds one
                // for "a" and another for "ab".
                if (s.length() > 0) {
                    String search = s.toString();
                    final ArrayList<AppInfo> tmpList = AppInfo.searchApps(AddWhiteList.this, search);
                    WhitelistSwitchAdapter switchAdapter = new WhitelistSwitchAdapter(AddWhiteList.this, tmpList);
                    appListView.setAdapter(switchAdapter);
                    switchAdapter.notifyDataSetChanged();
                }
                if (s.length() == 0) {
                    loadApps();
                }
            }
        });

        ImageButton cleanBox = findViewById(R.id.delete);
        cleanBox.setOnClickListener(new ClickRouter(1, AddWhiteList.this));
        appListView = findViewById(R.id.appListView);

        // The post runs after onCreate returns, by which time appListView is assigned.
        new Handler().postDelayed(new DelayedLoad(6, AddWhiteList.this), 50);
    }

    public final void loadApps() {
        // Clearing the shared static onlyGames keeps the full list from being narrowed by a value
        // left from another screen. The flag stays false afterward until AddGame reseeds it from
        // preferences in its own onCreate.
        AppInfo.onlyGames = false;
        final ArrayList<AppInfo> tmpList = AppInfo.getInstalledApps(AddWhiteList.this);
        WhitelistSwitchAdapter switchAdapter = new WhitelistSwitchAdapter(AddWhiteList.this, tmpList);
        appListView.setAdapter(switchAdapter);
        switchAdapter.notifyDataSetChanged();
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
    }
}
