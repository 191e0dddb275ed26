/*
 * Checks the home screen of MainActivity: the banner pager and its dot indicator, the brand list,
 * the cart badge, and the brand, tab, more-category and search paths into the product list.
 * products waits until the product fragment is shown with the expected row count and returns its
 * list. Each path is therefore checked by the count and filter label it yields, and back returns
 * home between paths. text is also used by AccountTest.
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.it.ralveto.R;
import com.ralveto.fragment.MoreCategoryFragment;
import com.ralveto.fragment.ProductFragment;

import org.junit.Test;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;

/** The home screen. */
public class HomeTest extends ShopTestBase {

    /** Waits for the product list that the home screen opened and returns its row count. */
    static RecyclerView products(MainActivity main, int expected) {
        // Both conditions are rechecked on every poll, since the fragment swap and the list load
        // complete separately.
        waitFor(() -> shown(main) instanceof ProductFragment
                && rows((RecyclerView) main.findViewById(R.id.product_List_RV)) == expected);
        return main.findViewById(R.id.product_List_RV);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void bannersPageWithDotsBrandsShowAndTheBadgeCountsCartRows() throws Exception {
        addToCart("1", "Classic Flint Lighter", "8.50", "1", "1", "2");
        addToCart("2", "Windproof Jet Lighter", "24.00", "0", "0", "0");
        MainActivity main = openMain();
        ViewPager banners = main.findViewById(R.id.viewpager);
        CircleIndicator dots = main.findViewById(R.id.indicator);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        long now = SystemClock.uptimeMillis();
        // A drag from near the right edge to x = 10 turns the pager to its next page.
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, banners.getWidth() - 10, 50, 0));
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 50, 0));
        assertEquals(1, banners.getCurrentItem());
        // Idling one second lets the indicator's animation run, so the selected dot ends up scaled
        // larger than the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dots.getChildAt(1).getScaleX() > dots.getChildAt(0).getScaleX());
        assertEquals(6, rows(main.findViewById(R.id.brnd_List_RV)));
        // The badge counts cart rows, not units, so two rows show "2".
        assertEquals("2", text(main, R.id.total_cart_item_TV));
    }

    @Test
    public void aBrandTheTabsAndMoreOpenFilteredProductLists() throws Exception {
        MainActivity main = openMain();
        // Idling runs pending main-thread work so the brand rows exist before row 1 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(main.findViewById(R.id.brnd_List_RV), 1).performClick();
        // Brand row 1 yields 2 products, and "Galeproof" is shown as the brand filter.
        products(main, 2);
        assertEquals("Galeproof", text(main, R.id.brandFilter_TV));
        // Back returns to home, so the next tab is clicked from there.
        main.onBackPressed();
        click(main, R.id.lighters_TAB_RL);
        products(main, 5);
        assertEquals("Lighters", text(main, R.id.categoryFilter_TV));
        main.onBackPressed();
        click(main, R.id.filters_TAB_RL);
        products(main, 4);
        assertEquals("Ashtray", text(main, R.id.categoryFilter_TV));
        main.onBackPressed();
        click(main, R.id.more_TAB_RL);
        assertTrue(shown(main) instanceof MoreCategoryFragment);
        ListView more = main.findViewById(R.id.more_catList_LV);
        assertEquals(4, more.getAdapter().getCount());
        // performItemClick needs a row view, so the adapter builds the view for position 2 on the
        // spot.
        more.performItemClick(more.getAdapter().getView(2, null, more), 2, 0);
        products(main, 2);
        assertEquals("Cases and gifts", text(main, R.id.categoryFilter_TV));
    }

    @Test
    public void searchAndCartActionsOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.search_action_RL);
        // Search with no term lists 12 products, and "ashtray" narrows the list to 4.
        products(main, 12);
        ((TextView) main.findViewById(R.id.search_ET)).setText("ashtray");
        click(main, R.id.searchTV);
        products(main, 4);
        // A fresh main screen is opened, so the cart icon is clicked from home.
        main = openMain();
        click(main, R.id.cart_RL);
        assertTrue(follow(main) instanceof Cart_list_Activity);
    }
}
