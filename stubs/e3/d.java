package e3;

import android.content.Context;

/**
 * Stand-in for Firebase's app (minified e3.d), which is not rebuilt. No job uses it.
 */
public abstract class d {
    public Context a;

    public abstract void a();
}
