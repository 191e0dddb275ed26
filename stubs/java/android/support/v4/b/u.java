// Stand-in for the support library's transaction implementation.
package android.support.v4.b;

import android.support.v4.app.FragmentTransaction;

public class u extends FragmentTransaction {
    public u(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    /** Same as setCustomAnimations. */
    public u a(int enter, int exit, int popEnter, int popExit) {
        setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }
}
