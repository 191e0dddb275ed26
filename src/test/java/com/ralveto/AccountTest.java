/*
 * Drives the account side of MainActivity from end to end. It covers signing up through the dialog
 * the account page opens, editing the profile, and logging out and back in. It also covers the
 * guest prompt on the orders entry, the paged order list and the detail screen of one order. The
 * helpers type into fields and read them back by id, and order posts a checkout body through the
 * review screen's own sendPost, so orders exist before the list or the detail screen is opened.
 * Wherever a screen is filled by a server reply, the checks wait on the view's state instead of
 * asserting at once.
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.it.ralveto.R;
import com.ralveto.fragment.MyAccountFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My account, my orders and an order's detail. */
public class AccountTest extends ShopTestBase {

    /**
     * Finds the view under parent and casts it to EditText. An id naming another kind of view
     * fails with ClassCastException rather than typing anywhere.
     */
    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /**
     * Delegates to HomeTest's reader, so both classes read a MainActivity TextView in the same
     * way.
     */
    static String text(MainActivity main, int id) {
        return HomeTest.text(main, id);
    }

    /** Places an order through the review screen's own request, as checkout does. */
    static String order(ProceedToOrder_Activity review, String itemId, int qty) throws Exception {
        // The body carries payment type "3", one delivery address and a single item line with
        // itemId and qty spliced in. For example, itemId "6" and qty 1 give
        // {"ItemID":"6","Qty":"1"}. Orders placed with this body show as Cash on delivery in
        // orderDetailShowsProductsAndBill.
        String detail = "{\"isPaymentType\":\"3\",\"DeliveryAddress\":[{\"Name\":\"Ann Lee\",\"Phone\":\"555\",\"Address\":\"1 Main St\","
                + "\"City\":\"Springfield\",\"zip\":\"12345\"}],\"itemDetails\":[{\"ItemID\":\"" + itemId + "\",\"Qty\":\"" + qty + "\"}]}";
        // The reply must be a JSON object holding an order_id string. Otherwise the JSONObject
        // constructor or getString throws JSONException and the test fails.
        return new JSONObject(review.sendPost("http://www.shop.example/webservices/cart?", detail)).getString("order_id");
    }

    /**
     * Signs up, edits the profile, logs out and logs back in with the same credentials, all from
     * the account page of the drawer.
     */
    @Test
    public void myAccountRegistersEditsLogsOutAndLogsIn() throws Exception {
        MainActivity main = openMain();
        // Drawer item 1 is the account page, in the same order as the screens array in
        // MainScreenTest.
        drawerItem(main, 1);
        assertTrue(shown(main) instanceof MyAccountFragment);
        // Login with both fields empty must flag the username field straight away, so this check
        // runs synchronously.
        click(main, R.id.account_login_LL);
        assertEquals("This field can't be empty.", ((EditText) main.findViewById(R.id.loginUsername_ET)).getError().toString());
        click(main, R.id.account_signup_LL);
        // The sign-up dialog is the latest one created. Its fields belong to the dialog's window,
        // not to the activity, so they are found through the dialog.
        Dialog signup = ShadowDialog.getLatestDialog();
        signup.findViewById(R.id.signup_LL).performClick();
        assertEquals("This field can't be empty.", ((EditText) signup.findViewById(R.id.first_name_ET)).getError().toString());
        // type takes a View parent, so the dialog's decor view serves as the root to search.
        View form = signup.getWindow().getDecorView();
        type(form, R.id.first_name_ET, "Ann");
        type(form, R.id.last_name_ET, "Lee");
        type(form, R.id.register_email_ET, "member@mail.example");
        type(form, R.id.register_username_ET, "member");
        // The password holds a space and is reused for the later login, so it must round-trip
        // unchanged.
        type(form, R.id.register_password_ET, "pw 1");
        type(form, R.id.register_Confirmpassword_ET, "pw 1");
        signup.findViewById(R.id.signup_LL).performClick();
        // Registration finishes asynchronously. The profile panel becoming visible is the sign
        // that the account is logged in.
        waitFor(() -> main.findViewById(R.id.myProfile_RL).getVisibility() == View.VISIBLE);
        assertEquals("Full name : Ann Lee", text(main, R.id.fullName_TV));
        assertEquals("User name : member", text(main, R.id.username_TV));

        click(main, R.id.editProfile_IMGV);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("member", ((EditText) edit.findViewById(R.id.edit_user_name_ET)).getText().toString());
        // Clearing the first name checks that update refuses an empty field and shows the error on
        // that field.
        type(edit.getWindow().getDecorView(), R.id.edit_first_name_ET, "");
        edit.findViewById(R.id.update_LL).performClick();
        assertEquals("This field can't be empty.", ((EditText) edit.findViewById(R.id.edit_first_name_ET)).getError().toString());
        // A plus sign in the name checks that it survives the request and comes back in the full
        // name as "Eve+Ann Lee".
        type(edit.getWindow().getDecorView(), R.id.edit_first_name_ET, "Eve+Ann");
        edit.findViewById(R.id.update_LL).performClick();
        waitFor(() -> text(main, R.id.fullName_TV).equals("Full name : Eve+Ann Lee"));

        // Logout acts at once: the login panel shows and the login flag in prefs is cleared, with
        // no wait needed.
        click(main, R.id.logout_LL);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginUser_LL).getVisibility());
        assertFalse(prefs().isLogin());
        type(main.getWindow().getDecorView(), R.id.loginUsername_ET, "member");
        type(main.getWindow().getDecorView(), R.id.loginPassword_ET, "pw 1");
        click(main, R.id.account_login_LL);
        waitFor(() -> main.findViewById(R.id.myProfile_RL).getVisibility() == View.VISIBLE);
        // The email was entered only at sign-up, so seeing it after a fresh login shows the
        // account data was restored by logging in.
        assertEquals("User email : member@mail.example", text(main, R.id.userEmail_TV));
    }

    /**
     * A guest who opens orders gets an alert rather than the list, and its positive button leads
     * to the account page.
     */
    @Test
    public void ordersAskAGuestToLogIn() throws Exception {
        MainActivity main = openMain();
        drawerItem(main, 2);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login account for get my orders details", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The fragment swap runs after the click returns, so the test waits for it rather than
        // checking at once.
        waitFor(() -> shown(main) instanceof MyAccountFragment);
    }

    /**
     * Places twelve orders, then checks that the list pages in ten rows at a time and that a row
     * opens its detail.
     */
    @Test
    public void ordersPageOnScrollingAndARowOpensItsDetail() throws Exception {
        // register returns the account's auth key, which logIn stores so later requests act as
        // this user.
        String key = register("regular", "pw");
        logIn("regular", key);
        ProceedToOrder_Activity review = launch(ProceedToOrder_Activity.class);
        String newest = null;
        // Twelve orders exceed the first page of ten rows, so a second page must load on
        // scrolling.
        for (int i = 0; i < 12; i++) {
            // newest ends as the id of the last order placed, which the list is expected to show
            // first.
            newest = order(review, "6", 1);
        }
        MainActivity main = openMain();
        drawerItem(main, 2);
        RecyclerView list = main.findViewById(R.id.order_List_RV);
        waitFor(() -> rows(list) == 10);
        // The order number reads "RV" followed by the order id, so an id of 42 shows as RV42.
        assertEquals("RV" + newest, ((android.widget.TextView) row(list, 0).findViewById(R.id.orderNumber_TV)).getText().toString());
        // Scrolling far past the end asks for the next page, and the count grows from 10 to 12.
        list.scrollTo(0, 100000);
        waitFor(() -> rows(list) == 12);
        row(list, 0).performClick();
        // Tapping a row stores its order id in prefs before the detail activity starts, which is
        // how that screen knows the order.
        assertEquals(newest, prefs().getOrderId());
        assertTrue(follow(main) instanceof MyOrder_Detail_Activity);
    }

    @Test
    public void noOrdersShowsTheEmptyPanel() throws Exception {
        // A fresh account with no orders shows the empty panel once the list request returns.
        logIn("nobody", register("nobody", "pw"));
        MainActivity main = openMain();
        drawerItem(main, 2);
        waitFor(() -> main.findViewById(R.id.noorder_LL).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderDetailShowsProductsAndBill() throws Exception {
        logIn("detail", register("detail", "pw"));
        // The detail screen reads the order id from prefs, so it is set before launching. Two
        // units of item "2" are ordered.
        prefs().setOrderId(order(launch(ProceedToOrder_Activity.class), "2", 2));
        MyOrder_Detail_Activity detail = launch(MyOrder_Detail_Activity.class);
        waitFor(() -> rows(detail.findViewById(R.id.order_Detail_RV)) == 1);
        View screen = detail.getWindow().getDecorView();
        View line = row(detail.findViewById(R.id.order_Detail_RV), 0);
        assertEquals("Windproof Jet Lighter", CheckoutTest.text(line, R.id.ProductName));
        assertEquals("Quantity : 2", CheckoutTest.text(line, R.id.product_qty_TV));
        // The total of 48.00 is 2 × 24.00, the jet lighter's price as seeded in CheckoutTest.
        assertEquals("Grand Total : $48.00", CheckoutTest.text(screen, R.id.TotalPaid_TV));
        assertEquals("Pay By : Cash on delivery", CheckoutTest.text(screen, R.id.paymentStatus_TV));
        assertEquals("Springfield", CheckoutTest.text(screen, R.id.bill_City_TV));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.billDetail_RL).getVisibility());
    }
}
