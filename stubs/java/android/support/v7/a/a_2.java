// Stand-in for the support library's action bar implementation, the type the compat activity hands out.
package android.support.v7.a;

import android.support.v7.app.ActionBar;

public class a_2 extends ActionBar {
    public a_2(android.app.ActionBar bar) {
        super(bar);
    }
}
