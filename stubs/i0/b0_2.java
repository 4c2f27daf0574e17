package i0;

import android.view.ContentInfo;
import android.view.View;

/**
 * Stand-in for the support library's view helpers (minified i0.b0_2).
 */
public final class b0_2 {
    /** Hands the content to the view; null when the view took it all. */
    public static d m(View view, d payload) {
        ContentInfo rest = view.performReceiveContent(new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build());
        // Any leftover gives back the whole payload, not the part left.
        return rest == null ? null : payload;
    }
}
