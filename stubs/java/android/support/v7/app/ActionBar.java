// Stand-in for the support library's ActionBar: forwards to the framework android.app.ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the title. */
    public void a(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** Shows or hides the Up arrow. */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Enables the home button. */
    public void c(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Sets the background. */
    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
