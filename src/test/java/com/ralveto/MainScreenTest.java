/*
 * Checks MainActivity's drawer and its web pages. The first test opens each drawer entry through
 * the toolbar's navigation button and checks that back returns home with a single child in the
 * content frame. It then checks that back on home needs two presses to finish. The second test
 * checks that each page loads its URL, then removes the active network through the shadow
 * connectivity manager to check the Retry alert. For the about page only, it restores the network
 * so one Retry loads the page again.
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends ShopTestBase {

    /**
     * Returns the first ImageButton in the toolbar, taken as the drawer toggle, and fails the test
     * if there is none.
     */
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
        // The same button both opens and closes the drawer.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        navigationButton(main).performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Index i matches the drawer's child order. Home at index 0 is skipped because the loop
        // starts at 1.
        Class<?>[] screens = {HomeFragment.class, MyAccountFragment.class, OrdersFragment.class, HelpFragment.class,
                AboutUsFragment.class, ContactUsFragment.class};
        for (int i = 1; i < screens.length; i++) {
            navigationButton(main).performClick();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            nav.getChildAt(i).performClick();
            // Idling lets the drawer close and the fragment transaction run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertTrue(screens[i].isInstance(shown(main)));
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof HomeFragment);
            // A single child in content_frame shows that the previous screen was replaced, not
            // stacked.
            assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
        }
        // The first back on home does not finish the activity; the second does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpAboutAndContactLoadTheirPagesOrOfferRetry() throws Exception {
        MainActivity main = openMain();
        int[] items = {3, 4, 5};
        int[] views = {R.id.help_WV, R.id.aboutUs_WV, R.id.contactUs_WV};
        // Drawer items 3, 4 and 5 load page ids 3, 1 and 2 respectively.
        String[] pages = {"https://www.shop.example/webservices/page?page_id=3",
                "https://www.shop.example/webservices/page?page_id=1", "https://www.shop.example/webservices/page?page_id=2"};
        for (int i = 0; i < items.length; i++) {
            drawerItem(main, items[i]);
            assertEquals(pages[i], shadowOf((WebView) main.findViewById(views[i])).getLastLoadedUrl());
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The help page fetched directly contains "Help", so the URL checked above leads to that
        // page's content.
        assertTrue(call("page?page_id=3").contains("Help"));

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the Retry step.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the about alert has no visible negative button, while help and contact show
        // one.
        boolean[] hasClose = {true, false, true};
        for (int i = 0; i < items.length; i++) {
            drawerItem(main, items[i]);
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Retry", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals(hasClose[i], error.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
            // Offline, the web view loads no URL at all.
            assertNull(shadowOf((WebView) main.findViewById(views[i])).getLastLoadedUrl());
            // For the about page, the no-internet panel shows until Retry loads the page. The
            // network is then cut again for contact.
            if (i == 1) {
                assertEquals(View.VISIBLE, main.findViewById(R.id.noInternet_LL).getVisibility());
                shadowOf(network).setActiveNetworkInfo(connected);
                error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(pages[1], shadowOf((WebView) main.findViewById(views[1])).getLastLoadedUrl());
                assertEquals(View.GONE, main.findViewById(R.id.noInternet_LL).getVisibility());
                shadowOf(network).setActiveNetworkInfo(null);
            }
            // Each pass dismisses its alert and goes back home before the next item is opened.
            error.dismiss();
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
