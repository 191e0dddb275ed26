// Stand-in for the support library's fragment implementation: the framework callbacks are handed on
// to the short names the project's fragments override.
package android.support.v4.b;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        e(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    @Override
    public void onPause() {
        super.onPause();
        k();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    /** On create, before the view. */
    public void c(Bundle savedInstanceState) {
    }

    /** The view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Activity created. */
    public void e(Bundle savedInstanceState) {
    }

    /** Resume. */
    public void j() {
    }

    /** Pause. */
    public void k() {
    }

    /** Options menu. */
    public void a(Menu menu, MenuInflater inflater) {
    }

    public void b(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public Activity b() {
        return getActivity();
    }

    public Resources c() {
        return getResources();
    }

    /** The child fragment manager. */
    public FragmentManager d() {
        return new FragmentManager(getChildFragmentManager());
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public String a(int resId) {
        return getString(resId);
    }
}
