// Stand-in for the support library's FragmentManager: forwards to a framework android.app.FragmentManager.
package android.support.v4.app;

/**
 * Unlike the support library's abstract FragmentManager, this wraps a framework manager and offers
 * only four of its calls.
 */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.onBackStackChanged();
            }
        });
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
