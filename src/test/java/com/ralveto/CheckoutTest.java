/*
 * Covers the cart screen's quantity buttons, row removal and clearing, and the checkout branch
 * that chooses between the address form and review. It also covers the address form's field order,
 * the review screen's login prompt, its cash and online order paths, and the payment web view's
 * handling of unpaid and paid pages. Cart rows are seeded with addToCart and the address with
 * prefs, so each test starts on the screen it checks. The payment test hands page HTML to the web
 * view's JavaScript bridge itself, once before and once after marking the order paid. After each
 * hand-off it checks the cart and the next started activity.
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.it.ralveto.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cart, the delivery address, review and order, online payment. */
public class CheckoutTest extends ShopTestBase {

    /**
     * Reads a TextView under any parent view or row; AccountTest uses it as well.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Fills all five delivery fields in prefs. With these set, checkout skips the address form and
     * opens review.
     */
    static void address() {
        prefs().setFullname("Ann Lee");
        prefs().setPhonenumber("555");
        prefs().setAddress("1 Main St");
        prefs().setCity("Springfield");
        prefs().setZip("12345");
    }

    /**
     * Runs the cart through plus, minus at the floor, row removal, clearing, and a refused
     * checkout on the empty cart.
     */
    @Test
    public void cartChangesQuantitiesRemovesRowsAndRefusesAnEmptyCheckout() throws Exception {
        // Item 1's offer values produce the "Buy 2 Get 1 Free" note checked below; item 2 has no
        // offer.
        addToCart("1", "Classic Flint Lighter", "8.50", "1", "1", "2");
        addToCart("2", "Windproof Jet Lighter", "24.00", "0", "0", "0");
        Cart_list_Activity cart = launch(Cart_list_Activity.class);
        RecyclerView list = cart.findViewById(R.id.Cart_item_RV);
        assertEquals(2, rows(list));
        // Each row holds quantity 1, so the total is 8.50 + 24.00 = 32.5.
        assertEquals("$ 32.5", text(cart.getWindow().getDecorView(), R.id.total_price_TV));
        assertEquals("Buy\n2\nGet\n1\nFree", text(row(list, 0), R.id.cart_offerDetail_TV));
        row(list, 0).findViewById(R.id.plus_quantity_IMGV).performClick();
        waitFor(() -> text(row(list, 0), R.id.cart_itemQuantity_TV).equals("2"));
        // At quantity 2 the row reads 2 × 8.50 = 17.0, and the total becomes 17.0 + 24.00 = 41.0.
        assertEquals("$ 17.0", text(row(list, 0), R.id.cart_itemTotalPrice_TV));
        assertEquals("$ 41.0", text(cart.getWindow().getDecorView(), R.id.total_price_TV));
        row(list, 0).findViewById(R.id.min_quantity_IMGV).performClick();
        waitFor(() -> text(row(list, 0), R.id.cart_itemQuantity_TV).equals("1"));
        // A second minus at quantity 1 keeps the quantity at 1, so the row is not dropped this
        // way.
        row(list, 0).findViewById(R.id.min_quantity_IMGV).performClick();
        waitFor(() -> text(row(list, 0), R.id.cart_itemQuantity_TV).equals("1"));
        // Removing row 1, the jet lighter, leaves 8.50 as the total.
        row(list, 1).findViewById(R.id.remove_cartItem_BTN).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("$ 8.5", text(cart.getWindow().getDecorView(), R.id.total_price_TV));
        // Clearing shows the empty panel with a toast. Checkout afterwards is refused with a toast
        // of its own.
        click(cart, R.id.clearCart_LL);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyCart_LL).getVisibility());
        assertEquals("No cart Item", toast());
        click(cart, R.id.checkOut_TV);
        assertEquals("cart is empty (:-", toast());
    }

    /**
     * Without a stored address, checkout opens the address form. Once address() has filled prefs,
     * it goes to review.
     */
    @Test
    public void checkoutAsksForAnAddressOnceThenGoesToReview() throws Exception {
        addToCart("2", "Windproof Jet Lighter", "24.00", "0", "0", "0");
        Cart_list_Activity cart = launch(Cart_list_Activity.class);
        click(cart, R.id.checkOut_TV);
        assertTrue(follow(cart) instanceof Delivery_Address_Activity);
        address();
        // A new cart activity is launched because the first one has already started another
        // screen.
        cart = launch(Cart_list_Activity.class);
        click(cart, R.id.checkOut_TV);
        assertTrue(follow(cart) instanceof ProceedToOrder_Activity);
    }

    @Test
    public void addressFieldsAreCheckedInOrderAndStored() throws Exception {
        Delivery_Address_Activity form = launch(Delivery_Address_Activity.class);
        int[] fields = {R.id.full_name_ET, R.id.phone_number_ET, R.id.address_ET, R.id.city_ET, R.id.zipcode_ET};
        String[] values = {"Ann Lee", "555", "1 Main St", "Springfield", "12345"};
        // Each pass clicks with only the earlier fields filled, so the error must land on field i.
        // This proves the checks run in form order.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.proceedToReview_LL);
            assertEquals("This field can't be empty.", ((EditText) form.findViewById(fields[i])).getError().toString());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        click(form, R.id.proceedToReview_LL);
        assertTrue(follow(form) instanceof ProceedToOrder_Activity);
        // The entered values are saved to prefs, where review and order placement read them.
        assertEquals("Springfield", prefs().getCity());
        assertEquals("12345", prefs().getZip());
    }

    /**
     * Walks review as a guest, then as a logged-in buyer with an empty cart, a cash order and an
     * online order.
     */
    @Test
    public void reviewAsksAGuestToLogInAndPlacesCashAndOnlineOrders() throws Exception {
        addToCart("1", "Classic Flint Lighter", "8.50", "1", "1", "2");
        address();
        ProceedToOrder_Activity review = launch(ProceedToOrder_Activity.class);
        assertEquals("$ 8.5", text(review.getWindow().getDecorView(), R.id.total_price_TV));
        assertEquals("Springfield", text(review.getWindow().getDecorView(), R.id.city_TV));
        assertEquals(1, rows(review.findViewById(R.id.Cart_item_RV)));
        // As a guest, proceeding opens an alert whose positive button leads to the login chooser.
        click(review, R.id.proceedToPayment_TV);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(follow(review) instanceof Choose_Login_Activity);
        review = launch(ProceedToOrder_Activity.class);
        click(review, R.id.editAddress_IMGV);
        assertTrue(follow(review) instanceof Delivery_Address_Activity);

        String key = register("buyer", "pw");
        logIn("buyer", key);
        // Emptying the cart in the database turns the next review into the no-items case, reported
        // by toast.
        db().clearCartItems();
        ProceedToOrder_Activity empty = launch(ProceedToOrder_Activity.class);
        click(empty, R.id.proceedToPayment_TV);
        waitFor(() -> "No cart Item".equals(toast()));
        addToCart("1", "Classic Flint Lighter", "8.50", "1", "1", "2");
        ProceedToOrder_Activity cash = launch(ProceedToOrder_Activity.class);
        click(cash, R.id.proceedToPayment_TV);
        // A cash order finishes the review screen and empties the cart.
        waitFor(cash::isFinishing);
        assertEquals(0, db().getCartItems("").size());
        // Page 0 of this user's orders is fetched with the auth key, and element 0 is taken as the
        // order just placed.
        JSONObject order = new JSONObject(call("myorder?&authKey=" + key + "&p=0")).getJSONArray("orders").getJSONObject(0);
        assertEquals("Cash on delivery", order.getString("payment"));
        assertEquals("8.50", order.getString("total_paid"));

        addToCart("3", "Electric Arc Lighter", "39.99", "0", "0", "0");
        ProceedToOrder_Activity online = launch(ProceedToOrder_Activity.class);
        // Online payment opens the web view, keeps the payment URL in prefs and leaves the cart
        // row in place until payment.
        click(online, R.id.onlinePayment_RB);
        click(online, R.id.proceedToPayment_TV);
        assertTrue(follow(online) instanceof Payment_WebView_Activity);
        assertTrue(prefs().getPaymentUrl().startsWith("http://www.shop.example/webservices/payment?order_id="));
        assertEquals(1, db().getCartItems("").size());
    }

    /**
     * Feeds the payment page to the bridge unpaid and then paid. Only the paid page empties the
     * cart and returns to MainActivity.
     */
    @Test
    public void aPaidPageEmptiesTheCartAndAnUnpaidOneLeavesIt() throws Exception {
        String key = register("payer", "pw");
        logIn("payer", key);
        address();
        addToCart("3", "Electric Arc Lighter", "39.99", "0", "0", "0");
        ProceedToOrder_Activity review = launch(ProceedToOrder_Activity.class);
        click(review, R.id.onlinePayment_RB);
        click(review, R.id.proceedToPayment_TV);
        Payment_WebView_Activity payment = (Payment_WebView_Activity) follow(review);
        WebView page = payment.findViewById(R.id.payment_WV);
        String url = prefs().getPaymentUrl();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        Payment_WebView_Activity.JsBridge bridge = (Payment_WebView_Activity.JsBridge) shadowOf(page).getJavascriptInterface("HtmlViewer");
        // path keeps the URL from "payment?" onward, so call can fetch the same page the web view
        // loaded.
        String path = url.substring(url.indexOf("payment?"));
        // An unpaid page leaves the cart row and starts no activity.
        bridge.showHTML("<html><body>" + call(path) + "</body></html>");
        assertEquals(1, db().getCartItems("").size());
        assertEquals(null, shadowOf(payment).peekNextStartedActivity());
        // The order id is the text after the first '='. For example, ".../payment?order_id=7"
        // gives "7".
        shop.markPaid(url.substring(url.indexOf('=') + 1));
        String paid = "<html><body>" + call(path) + "</body></html>";
        // The web view calls its bridge on a thread of its own.
        Thread webThread = new Thread(() -> bridge.showHTML(paid));
        // Joining waits for showHTML to finish on that thread before the cart is checked.
        webThread.start();
        webThread.join();
        assertEquals(0, db().getCartItems("").size());
        assertTrue(follow(payment) instanceof MainActivity);
    }
}
