package l0;

import android.os.Bundle;

/**
 * Stand-in for the support library's commit-content listener (minified l0.e_2).
 */
public interface e_2 {
    boolean c(f_2 contentInfo, int flags, Bundle options);
}
