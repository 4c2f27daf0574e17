/*
 * Shows a searchable list of installed entries, either the full app list or only the games list,
 * depending on the onlyGames flag. onCreate wires the search box, the games-only radio button and
 * the VPN button to listener objects, then posts DelayedStartRunnable 50 ms later. populateList
 * and filterApps both do nothing until appList and gameList are both non-null, and nothing in this
 * class assigns them. Each call builds a new AppListAdapter rather than updating the one already
 * attached.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;
import base.DelayedStartRunnable;
import base.SearchTextWatcher;
import base.VpnButtonListener;

import listadapters.AppListAdapter;

import listeners.RadioCheckListener;

import model.AppInfo;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.quameza.gfx.R;

import java.util.ArrayList;
import java.util.List;

public class AddGame extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public RadioButton onlyGamesRadio;
    public EditText searchBox;
    public ListView listView;
    public ArrayList appList;
    public ArrayList gameList;
    public boolean onlyGames;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_game);

        this.searchBox = findViewById(R.id.searchBox);
        this.onlyGames = getFlag("onlyGames");
        this.searchBox.setHint(getString(this.onlyGames ? R.string.hint_search_games : R.string.hint_search_apps));
        this.onlyGamesRadio = findViewById(R.id.showOnlyGames);
        this.onlyGamesRadio.setChecked(this.onlyGames);
        this.onlyGamesRadio.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
        this.searchBox.addTextChangedListener(new SearchTextWatcher(this, DEFAULT_INDEX));
        ImageButton imageButton = findViewById(R.id.vpnBtn);
        imageButton.setOnClickListener(new VpnButtonListener(DEFAULT_INDEX, this));
        this.listView = findViewById(R.id.myList);
        // Posting instead of calling directly lets onCreate return first; the no-argument Handler
        // binds to the current (main) thread's looper.
        new Handler().postDelayed(new DelayedStartRunnable(this, DEFAULT_INDEX), 50);
    }


    /**
     * Matching is a case-insensitive substring test on appName, so an empty query keeps every
     * entry; for example "cl" matches both "Clash" and "Uncle". The chosen source list is copied
     * before iterating, and a fresh adapter replaces the old one on every call.
     */
    public final void filterApps(String str) {
        if (this.gameList != null && this.appList != null) {
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            for (AppInfo appInfo : (List<AppInfo>) (this.onlyGames ? new ArrayList(this.gameList) : new ArrayList(this.appList))) {
                if (appInfo.appName.toLowerCase().contains(str.toLowerCase())) {
                    arrayList.add(appInfo);
                }
            }
            AppListAdapter appListAdapter = new AppListAdapter(this, arrayList);
            this.listView.setAdapter(appListAdapter);
            appListAdapter.notifyDataSetChanged();
        }
    }


    public final void populateList() {
        if (this.gameList != null && this.appList != null) {
            AppListAdapter appListAdapter = this.onlyGames ? new AppListAdapter(this, this.gameList) : new AppListAdapter(this, this.appList);
            ProgressBar progressBar = findViewById(R.id.progressScan);
            this.listView.setAdapter(appListAdapter);
            appListAdapter.notifyDataSetChanged();
            // 8 is View.GONE, so the scan spinner stops taking layout space once the list is
            // attached.
            progressBar.setVisibility(8);
        }
    }

}
