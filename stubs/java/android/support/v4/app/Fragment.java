// Stand-in for the support library's Fragment, on the framework android.app.Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    /**
     * The child fragment manager. The framework's getChildFragmentManager() already has this name
     * with the framework's type, so the support type is handed out here.
     */
    public FragmentManager d() {
        return new FragmentManager(getChildFragmentManager());
    }
}
