/*
 * Click handler tied to one grid position. It starts BoostGameResult with that app's package name
 * and label as the "packageName" and "appName" extras. The list is read from the adapter at click
 * time, so whatever entry sits at that position then is the one sent.
 */
package app.boost;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quameza.gfx.BoostGameResult;

import java.util.List;

// Opens the result screen for the tapped grid item.
public final class GameResultClickListener implements View.OnClickListener {
    public final int position;
    public final AppGridAdapter adapter;

    public GameResultClickListener(AppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Context context = adapter.context;
        Intent intent = new Intent(context, BoostGameResult.class);
        List<AppInfo> apps = adapter.apps;
        intent.putExtra("packageName", apps.get(position).packageName);
        intent.putExtra("appName", apps.get(position).label);
        context.startActivity(intent);
    }
}
