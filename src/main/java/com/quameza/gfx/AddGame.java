/*
 * Shows a searchable list of apps. A non-empty query swaps in a new AppListAdapter over
 * AppInfo.searchApps results, and an emptied box reloads the full installed list through
 * loadGames. The static AppInfo.onlyGames flag is seeded from the onlyGames preference and chooses
 * the search hint and the game radio's checked state. Radio changes go through CheckedChangeRouter
 * code 0, and the clear button goes through ClickRouter code 0.
 */
package com.quameza.gfx;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.boost.AppInfo;
import app.boost.AppListAdapter;
import app.boost.BaseActivity;
import app.boost.CheckedChangeRouter;
import app.boost.ClickRouter;
import app.boost.DelayedLoad;

import com.quameza.gfxpro.R;

import java.util.ArrayList;

public class AddGame extends BaseActivity {

    public EditText searchBox;
    public RadioButton gameRadio;
    public ListView appListView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);

        searchBox = findViewById(R.id.editTextBox);
        RadioGroup radioGroup = findViewById(R.id.rg);
        AppInfo.onlyGames = getPref("onlyGames");
        searchBox.setHint(getString(AppInfo.onlyGames ? R.string.search_game : R.string.search_app));
        gameRadio = findViewById(R.id.rb_game);
        gameRadio.setChecked(AppInfo.onlyGames);
        // Below Lollipop the radio group is hidden, so the user cannot toggle the filter and
        // onlyGames keeps its stored preference value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            radioGroup.setVisibility(View.GONE);
        }
        gameRadio.setOnCheckedChangeListener(new CheckedChangeRouter(AddGame.this, 0));

        searchBox.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke builds a fresh adapter rather than filtering the current one. The
                // two length checks cover every case, so a search or a full reload always runs.
                if (s.length() > 0) {
                    String search = s.toString();
                    final ArrayList<AppInfo> tmpList = AppInfo.searchApps(AddGame.this, search);
                    AppListAdapter appListAdapter = new AppListAdapter(AddGame.this, tmpList);
                    appListView.setAdapter(appListAdapter);

                    appListAdapter.notifyDataSetChanged();
                }
                if (s.length() == 0) {
                    loadGames();
                }
            }
        });

        ImageButton cleanBox = findViewById(R.id.delete);
        cleanBox.setOnClickListener(new ClickRouter(0, AddGame.this));
        appListView = findViewById(R.id.appListView);

        // Handler posts to the main looper, so DelayedLoad with code 5 runs about 50 ms after
        // onCreate has returned and appListView has been assigned.
        new Handler().postDelayed(new DelayedLoad(5, AddGame.this), 50);
    }

    /**
     * Replaces the adapter with the full AppInfo.getInstalledApps list for this activity, then
     * hides progressBar2, so the spinner disappears the first time a full list is set.
     */
    public final void loadGames() {
        final ArrayList<AppInfo> tmpList = AppInfo.getInstalledApps(AddGame.this);
        AppListAdapter appListAdapter = new AppListAdapter(AddGame.this, tmpList);
        appListView.setAdapter(appListAdapter);
        appListAdapter.notifyDataSetChanged();
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
    }
}
