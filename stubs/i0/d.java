/*
 * Carries a clip, source, link and extras; a builder mutates one payload, and build returns that
 * same object.
 */
package i0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the support library's content payload (minified i0.d) and its builders.
 */
public final class d {
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    public d(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    public interface b_2 {
        void a(Uri linkUri);

        void setExtras(Bundle extras);

        d build();
    }

    public static class c_2 implements b_2 {
        public final d payload;

        public c_2(ClipData clip, int source) {
            payload = new d(clip, source);
        }

        @Override
        public void a(Uri linkUri) {
            payload.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            payload.extras = extras;
        }

        @Override
        public d build() {
            return payload;
        }
    }

    public static final class a_2 extends c_2 {
        public a_2(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
