/*
 * Offers the same search-and-pick screen as AddGame and reuses activity_add_game, but builds rows
 * with WhiteListAdapter, passing a vpnMode flag read from the isVpn extra. The listener objects
 * get different mode numbers here (2 for the radio, 1 for search and the VPN button), and the
 * delayed start uses DelayedStartTask. populateList hands the adapter and progress bar to a
 * RunOnUiTask on the UI thread instead of attaching them inline. Both list methods wait until
 * appList and gameList are non-null.
 */
package com.quameza.gfx.activities;

import base.BaseActivity;
import base.DelayedStartTask;
import base.RunOnUiTask;
import base.SearchTextWatcher;
import base.VpnButtonListener;

import listadapters.WhiteListAdapter;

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

public class AddWhiteList extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public RadioButton onlyGamesRadio;
    public EditText searchBox;
    public ListView listView;
    public boolean vpnMode;
    public ArrayList appList;
    public ArrayList gameList;
    public boolean onlyGames;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_add_game);
        // Without extras vpnMode stays false. BoostSettings.addApp starts this screen with no
        // extras, so that path always gets false, and Bundle.getBoolean also returns false when
        // the key is absent.
        if (getIntent().getExtras() != null) {
            this.vpnMode = getIntent().getExtras().getBoolean("isVpn");
        }

        this.searchBox = findViewById(R.id.searchBox);
        this.onlyGames = getFlag("onlyGames");
        this.searchBox.setHint(getString(this.onlyGames ? R.string.hint_search_games : R.string.hint_search_apps));
        this.onlyGamesRadio = findViewById(R.id.showOnlyGames);
        this.onlyGamesRadio.setChecked(this.onlyGames);
        this.onlyGamesRadio.setOnCheckedChangeListener(new RadioCheckListener(this, 2));
        this.searchBox.addTextChangedListener(new SearchTextWatcher(this, 1));
        ImageButton imageButton = findViewById(R.id.vpnBtn);
        imageButton.setOnClickListener(new VpnButtonListener(1, this));
        this.listView = findViewById(R.id.myList);
        new Handler().postDelayed(new DelayedStartTask(this, DEFAULT_INDEX), 50);
    }


    public final void filterApps(String str) {
        if (this.gameList != null && this.appList != null) {
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            // Unlike AddGame, the chosen list is iterated directly, not copied. The match is a
            // case-insensitive substring test on appName, so an empty query keeps all entries.
            for (AppInfo appInfo : (List<AppInfo>) (this.onlyGames ? this.gameList : this.appList)) {
                if (appInfo.appName.toLowerCase().contains(str.toLowerCase())) {
                    arrayList.add(appInfo);
                }
            }
            WhiteListAdapter whiteListAdapter = new WhiteListAdapter(this, arrayList, this.vpnMode);
            this.listView.setAdapter(whiteListAdapter);
            whiteListAdapter.notifyDataSetChanged();
        }
    }


    public final void populateList() {
        if (this.gameList != null && this.appList != null) {
            WhiteListAdapter whiteListAdapter = this.onlyGames ? new WhiteListAdapter(this, this.gameList, this.vpnMode) : new WhiteListAdapter(this, this.appList, this.vpnMode);
            ProgressBar progressBar = findViewById(R.id.progressScan);
            // The adapter is not attached here; it is passed with the progress bar and mode 0 to
            // RunOnUiTask, which runs on the UI thread.
            runOnUiThread(new RunOnUiTask(this, whiteListAdapter, progressBar, 0));
        }
    }
}
