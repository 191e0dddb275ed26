package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.it.ralveto.R;
import com.ralveto.fragment.AboutUsFragment;
import com.ralveto.fragment.ContactUsFragment;
import com.ralveto.fragment.HelpFragment;
import com.ralveto.fragment.HomeFragment;
import com.ralveto.fragment.MyAccountFragment;
import com.ralveto.fragment.OrdersFragment;

import org.junit.Test;

public class MainScreenTest extends ShopTestBase {

    static View navigationButton(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void drawerOpensItsScreensAndBackReturnsHome() throws Exception {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(shown(main) instanceof HomeFragment);
        navigationButton(main).performClick();
        assertTrue(drawer.g(Gravity.START));
        navigationButton(main).performClick();
        assertFalse(drawer.g(Gravity.START));
        Class<?>[] screens = {HomeFragment.class, MyAccountFragment.class, OrdersFragment.class, HelpFragment.class,
                AboutUsFragment.class, ContactUsFragment.class};
        for (int i = 1; i < screens.length; i++) {
            navigationButton(main).performClick();
            assertTrue(drawer.g(Gravity.START));
            nav.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.g(Gravity.START));
            assertTrue(screens[i].isInstance(shown(main)));
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof HomeFragment);
        }
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
