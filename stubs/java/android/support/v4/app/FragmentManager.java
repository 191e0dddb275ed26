// Stand-in for the support library's FragmentManager: forwards to a framework android.app.FragmentManager.
package android.support.v4.app;

import android.support.v4.b.u;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public u a() {
        return new u(manager.beginTransaction());
    }

    public void a(final OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.onBackStackChanged();
            }
        });
    }

    /** Executes pending transactions. */
    public boolean b() {
        return manager.executePendingTransactions();
    }

    /** The number of entries on the back stack. */
    public int d() {
        return manager.getBackStackEntryCount();
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
