/*
 * Checks the local database, the response parser and a request made with no network, each called
 * directly rather than through the screens. Cart rows are added with addToCart and read back
 * through DatabaseHelper; the parser test fetches category data from the shop through call().
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.ResponseParser;
import com.ralveto.model.Labels;
import com.ralveto.model.Profile;
import com.ralveto.network.NetworkRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The rules the jobs rest on: the local database's queries, the parser, and a request with no network. */
public class RulesTest extends ShopTestBase {

    @Test
    public void cartRowsUpdateByRowIdAndDeleteByProductId() {
        // Two cart rows: product "1" with an offer (flags 1, 1 and 2) and product "2" with none.
        addToCart("1", "Classic Flint Lighter", "8.50", "1", "1", "2");
        addToCart("2", "Windproof Jet Lighter", "24.00", "0", "0", "0");
        DatabaseHelper db = db();
        Profile first = db.getCartItems("1").get(0);
        assertEquals("Classic Flint Lighter", first.getType());
        assertEquals("8.50", first.getSize());
        // The update is keyed by the row id from getId and changes exactly one row, rewriting the
        // fields read back by getTitle and getImage, here 3 and 25.5 (3 × 8.50), while getSize
        // keeps 8.50.
        assertEquals(1, db.updateCartItem(new Profile(first.getId(), "3", "25.5")));
        Profile updated = db.getCartItems("1").get(0);
        assertEquals("3", updated.getTitle());
        assertEquals("25.5", updated.getImage());
        assertEquals("8.50", updated.getSize());
        // Deletion goes by product id, from a Profile built on "1" alone, not by row id; the row
        // of product "2" is the one left.
        db.deleteCartItem(new Profile("1"));
        assertEquals(1, db.getCartItems("").size());
        assertEquals("2", db.getCartItems("").get(0).getName());
    }

    @Test
    public void chosenAttributeAndCategoryIdsRoundTrip() {
        DatabaseHelper db = db();
        db.insertAttributeId(new Labels.LabelItem("101", "Refillable"));
        Labels.LabelItem attribute = db.getAttributeIds("101").get(0);
        assertEquals("101", attribute.getLabel());
        assertEquals("Refillable", attribute.getValue());
        db.deleteAttributeId(new Labels.LabelItem("101"));
        assertEquals(0, db.getAttributeIds("").size());
        db.insertCategoryId(new Labels.CategoryId("35", "Lighters", "Category"));
        Labels.CategoryId category = db.getCategoryIds("35").get(0);
        assertEquals("35", category.getCatId());
        assertEquals("Lighters", category.getName());
        assertEquals("Category", category.getType());
        db.deleteCategoryId(new Labels.CategoryId("35"));
        assertEquals(0, db.getCategoryIds("").size());
    }

    @Test
    public void lookupsMatchTheWholeIdOnly() {
        addToCart("11", "Butane Refill Can", "4.00", "0", "0", "0");
        DatabaseHelper db = db();
        // Lookups compare the whole id: "1" finds nothing though "11" is stored, and likewise "5"
        // against "57" and "10" against "101".
        assertEquals(0, db.getCartItems("1").size());
        db.insertCategoryId(new Labels.CategoryId("57", "Ashtray", "Category"));
        assertEquals(0, db.getCategoryIds("5").size());
        db.insertAttributeId(new Labels.LabelItem("101", "Refillable"));
        assertEquals(0, db.getAttributeIds("10").size());
    }

    @Test
    public void parserRefillsTablesAndSurvivesABadAnswer() throws Exception {
        ResponseParser parser = new ResponseParser(RuntimeEnvironment.getApplication());
        String categories = call("category?");
        parser.parseCategories(categories);
        // Parsing the same answer a second time still yields four categories, both in the list and
        // in the table, so each parse replaces the stored rows instead of adding to them.
        assertEquals(4, parser.parseCategories(categories).size());
        assertEquals(4, db().getCategories().size());
        // An answer with status 0 and one that is not JSON both give empty lists rather than
        // exceptions.
        assertEquals(0, parser.parseProducts("{\"status\":0}").size());
        assertEquals(0, parser.parseOrderDetail("not json").size());
    }

    @Test
    public void withNoNetworkARequestOnlyShowsAToast() {
        Splash_Activity activity = launch(Splash_Activity.class);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the activity appear offline.
        shadowOf(network).setActiveNetworkInfo(null);
        boolean[] answered = {false};
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "http://www.shop.example/webservices/home?");
        // The constructor starts the request itself; offline, it is expected to toast and never
        // call back, which the flag checks.
        new NetworkRequest(activity, params, 1, (response, code) -> answered[0] = true);
        assertEquals("Network is not available!!!", toast());
        assertTrue(!answered[0]);
    }
}
