// Stand-in for the support library's DrawableCompat.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    /** The drawable's layout direction. */
    public static int g(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
