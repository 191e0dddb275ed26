/*
 * Drives the lighters product list on the main screen through its sort popup, search box,
 * add-to-cart buttons, detail dialog, filter checkboxes and price range, checking what each step
 * leaves in views, toasts, stored preferences and the local database. Every test starts from
 * lighters(). Checks that follow a reload go through waitFor, which idles the main looper until
 * its condition holds or 15 seconds pass. Rows are found by adapter position through row(), while
 * filter checkboxes are read from ListView children through box().
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.it.ralveto.R;
import com.ralveto.fragment.FilterFragment;
import com.ralveto.fragment.ProductFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The product list and its filters. */
public class ProductsTest extends ShopTestBase {

    /**
     * Shared start: the main screen reached past the login choice, with the lighters tab tapped
     * and HomeTest.products given a count of 5 before the activity is returned.
     */
    static MainActivity lighters() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.lighters_TAB_RL);
        HomeTest.products(main, 5);
        return main;
    }

    /**
     * Name text of the row at adapter position 0; row() asserts that the row exists, so this
     * throws an AssertionError while the list is empty or not yet laid out.
     */
    static String firstName(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.product_List_RV);
        return ((TextView) row(list, 0).findViewById(R.id.product_name_TV)).getText().toString();
    }

    @Test
    public void listFollowsSortAndSearchAndShowsTheEmptyPanel() throws Exception {
        MainActivity main = lighters();
        assertEquals("Disposable Lighter Trio", firstName(main));
        assertEquals("Low to high", HomeTest.text(main, R.id.sortFilter_TV));
        assertEquals("Select", HomeTest.text(main, R.id.priceFilter_TV));
        click(main, R.id.filter_sort_LL);
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) sort.findViewById(R.id.sort_RG)).check(R.id.price_HtoL_RB);
        // The row count is tested first so that firstName is not reached before the reloaded list
        // has its five rows, since its failed assertion would end the wait at once instead of
        // retrying.
        waitFor(() -> rows(main.findViewById(R.id.product_List_RV)) == 5 && firstName(main).equals("Brass Table Lighter"));
        assertEquals("High to low", HomeTest.text(main, R.id.sortFilter_TV));
        ((TextView) main.findViewById(R.id.search_ET)).setText("jet & arc");
        // With "jet & arc" typed, the search is expected to match nothing, so the no-product panel
        // must appear and the list must be hidden.
        click(main, R.id.searchTV);
        waitFor(() -> main.findViewById(R.id.noproduct_LL).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.product_List_RV).getVisibility());
    }

    @Test
    public void rowsAndTheDetailDialogAddToTheCartOnce() throws Exception {
        MainActivity main = lighters();
        RecyclerView list = main.findViewById(R.id.product_List_RV);
        row(list, 0).findViewById(R.id.add_tocart_LL).performClick();
        assertEquals("Item add in Cart..", toast());
        assertEquals("1", HomeTest.text(main, R.id.total_cart_item_TV));
        // A second tap on the same row only toasts; the cart still holds one row, counted with an
        // empty id, which returns every cart row.
        row(list, 0).findViewById(R.id.add_tocart_LL).performClick();
        assertEquals("Item already add in Cart..", toast());
        assertEquals(1, db().getCartItems("").size());
        row(list, 1).performClick();
        // The detail dialog fills in after the second row is tapped, so the wait is for a dialog
        // that already holds the name view, not just any latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.product_Name_Tv) != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Classic Flint Lighter", ((TextView) detail.findViewById(R.id.product_Name_Tv)).getText().toString());
        assertEquals("Flint and wick", ((TextView) detail.findViewById(R.id.product_pair_Tv)).getText().toString());
        assertEquals("A pocket flint lighter.", ((TextView) detail.findViewById(R.id.product_shortDiscription_Tv)).getText().toString().trim());
        // This product has two images, so the pager gets two pages and the indicator two dots.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.productImage_VP)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.productImage_indicator)).getChildCount());
        detail.findViewById(R.id.addtocart_LL).performClick();
        assertEquals("2", HomeTest.text(main, R.id.total_cart_item_TV));
        assertEquals("2", db().getCartItems("1").get(0).getNote());
        ((ProductFragment) shown(main)).showProductDialog(new ArrayList<>(), "Plain", "Lighters", "", "3.00", "", "", "99", "0", "", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.addtocart_LL).performClick();
        assertEquals("3", HomeTest.text(main, R.id.total_cart_item_TV));
        assertEquals(3, rows(launch(Cart_list_Activity.class).findViewById(R.id.Cart_item_RV)));
    }

    /**
     * Idles the main looper so the ListView has laid out its rows; position is a child index among
     * the rows on screen, which matches the adapter position only while the list is at its top.
     */
    static CheckBox box(MainActivity main, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(listId);
        return list.getChildAt(position).findViewById(R.id.select_category_CB);
    }

    @Test
    public void checkedBoxesAreStoredStayCheckedAndApplyFilters() throws Exception {
        MainActivity main = lighters();
        click(main, R.id.filter_brand_LL);
        assertTrue(shown(main) instanceof FilterFragment);
        box(main, R.id.brandList_LV, 0).performClick();
        // Checking a brand stores a category-id row typed "Brand", read back here by id "1".
        assertEquals("Brand", db().getCategoryIds("1").get(0).getType());
        click(main, R.id.filter_Category_RL);
        // Leaving for the category tab and coming back rebuilds the brand list, and the box must
        // come back checked from the stored row.
        click(main, R.id.filter_Brand_RL);
        assertTrue(box(main, R.id.brandList_LV, 0).isChecked());
        click(main, R.id.filter_Type_RL);
        box(main, R.id.typeList_LV, 0).performClick();
        click(main, R.id.filter_Pieces_RL);
        box(main, R.id.pieceList_LV, 0).performClick();
        // Type and piece choices go to the attribute table instead, one row each.
        assertEquals(2, db().getAttributeIds("").size());
        click(main, R.id.apply_filters_LL);
        // Brand, type and piece filters together leave two products, and the labels show the
        // chosen brand and the category.
        HomeTest.products(main, 2);
        assertEquals("Emberline", HomeTest.text(main, R.id.brandFilter_TV));
        assertEquals("Lighters", HomeTest.text(main, R.id.categoryFilter_TV));
    }

    @Test
    public void pricePresetsAndTheRangeBarSetTheRangeAndClearResetsAll() throws Exception {
        MainActivity main = lighters();
        click(main, R.id.filter_price_LL);
        click(main, R.id.from20to49_RB);
        // A preset writes its bounds, 20 and 49, straight into the preferences.
        assertEquals("20", prefs().getMinPrice());
        assertEquals("49", prefs().getMaxPrice());
        View bar = main.findViewById(R.id.price_SB);
        long now = SystemClock.uptimeMillis();
        // A hand-made drag on the range bar: down at its right edge, then move and release at a
        // tenth of its width; the maximum is expected to drop to between 10 and 49, the minimum to
        // read 0 and the preset to be unchecked.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 10f, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, bar.getWidth() / 10f, 10, 0));
        String max = prefs().getMaxPrice();
        assertEquals("0", prefs().getMinPrice());
        assertTrue(Integer.parseInt(max) > 9 && Integer.parseInt(max) < 50);
        assertEquals(max, HomeTest.text(main, R.id.max_Price_TV));
        assertFalse(((CompoundButton) main.findViewById(R.id.from20to49_RB)).isChecked());
        int inRange = 0;
        // Counts the fixture prices at or below the new maximum to know how many products should
        // remain; a maximum of 30, for example, keeps 8.50, 24.00 and 5.99, so 3.
        for (double price : new double[]{8.50, 24.00, 39.99, 5.99, 120.00}) {
            inRange += price <= Integer.parseInt(max) ? 1 : 0;
        }
        click(main, R.id.apply_filters_LL);
        HomeTest.products(main, inRange);
        assertEquals("0 to " + max, HomeTest.text(main, R.id.priceFilter_TV));
        click(main, R.id.filter_cat_LL);
        // Clearing from the category filter resets everything: twelve products again, an empty max
        // price, no stored category ids, and the product list back in view.
        click(main, R.id.clearFilter_TV);
        HomeTest.products(main, 12);
        assertEquals("", prefs().getMaxPrice());
        assertEquals(0, db().getCategoryIds("").size());
        assertTrue(shown(main) instanceof ProductFragment);
    }
}
