package l0;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stand-in for the support library's input content info (minified l0.f_2).
 */
public final class f_2 {
    public final c_2 a;

    public f_2(c_2 a) {
        this.a = a;
    }

    public interface c_2 {
        ClipDescription a();

        Object b();

        Uri c();

        void d();

        Uri e();
    }
}
