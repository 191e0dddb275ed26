/*
 * Each parse method turns the whole response into a JSONObject, reads one named array or object,
 * and copies each entry's keys onto a model object. No JSONException leaves a method: it is
 * printed, and the method keeps whatever it had built by then, so a list method returns a partial
 * or empty list. The catalogue methods call the matching clear method only after their array is
 * found, then insert one row per entry in array order. A bad entry stops the loop, and the rows
 * before it stay inserted.
 */
package com.ralveto.helper;

import android.content.Context;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.model.Filters;
import com.ralveto.model.Orders;
import com.ralveto.model.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the shop's JSON answers. The catalogue lists replace their tables in the local database,
 * the account and an order's bill go to AppPreferences, and product and order lists are returned.
 */
public class ResponseParser {

    private DatabaseHelper database;
    private AppPreferences session;

    /**
     * The preferences store gets the application context, while the database helper gets the
     * context exactly as passed.
     */
    public ResponseParser(Context context) {
        database = new DatabaseHelper(context);
        session = new AppPreferences(context.getApplicationContext());
    }

    public void parseBanners(String response) {
        try {
            // If the body is not a JSON object or has no banners array, this throws before
            // clearBanners, so the method makes no database call at all.
            JSONArray banners = new JSONObject(response).getJSONArray("banners");
            database.clearBanners();
            for (int i = 0; i < banners.length(); i++) {
                JSONObject object = banners.getJSONObject(i);
                Filters.Banner banner = new Filters.Banner();
                // image and title are both required. A missing key ends the loop with the earlier
                // banners already inserted.
                banner.setImage(object.getString("image"));
                banner.setTitle(object.getString("title"));
                database.insertBanner(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseBrands(String response) {
        try {
            JSONArray brands = new JSONObject(response).getJSONArray("brands");
            database.clearBrands();
            for (int i = 0; i < brands.length(); i++) {
                JSONObject object = brands.getJSONObject(i);
                Filters.Brand brand = new Filters.Brand();
                // id, name and icon are all required. Brand gets id and name from Category, and
                // position is left unset.
                brand.setId(object.getString("id"));
                brand.setName(object.getString("name"));
                brand.setIcon(object.getString("icon"));
                database.insertBrand(brand);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Filters.Category> parseCategories(String response) {
        ArrayList<Filters.Category> categories = new ArrayList<>();
        try {
            // If this throws, nothing is cleared or inserted, and the empty list is returned.
            JSONArray array = new JSONObject(response).getJSONArray("categories");
            database.clearCategories();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Filters.Category category = new Filters.Category();
                category.setId(object.getString("id"));
                category.setName(object.getString("name"));
                database.insertCategory(category);
                // The list holds the same Category objects that were inserted. On an error it
                // holds only the entries read before it.
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Types and pieces, the two attribute panels of the filter screen.
     */
    public void parseFilters(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Both arrays are fetched before either clear call. A response missing either one
            // therefore changes nothing in the database.
            JSONArray types = object.getJSONArray("types");
            JSONArray pieces = object.getJSONArray("pieces");
            database.clearTypes();
            for (int i = 0; i < types.length(); i++) {
                JSONObject item = types.getJSONObject(i);
                Filters.FilterAttribute type = new Filters.FilterAttribute();
                type.setId(item.getString("id"));
                type.setName(item.getString("name"));
                type.setValue(item.getString("value"));
                database.insertType(type);
            }
            // Pieces are cleared only after every type has been inserted. An error inside the
            // types loop leaves the pieces untouched.
            database.clearPieces();
            for (int i = 0; i < pieces.length(); i++) {
                JSONObject item = pieces.getJSONObject(i);
                // FilterOption extends FilterAttribute, so a piece takes the same id, name and
                // value keys as a type.
                Filters.FilterOption piece = new Filters.FilterOption();
                piece.setId(item.getString("id"));
                piece.setName(item.getString("name"));
                piece.setValue(item.getString("value"));
                database.insertPiece(piece);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the logged-in account from a login, register or edit answer.
     */
    public void parseUserDetail(String response) {
        try {
            JSONObject user = new JSONObject(response).getJSONObject("user");
            // Each setter runs in turn. A missing key leaves the fields before it written and the
            // later ones unset.
            session.setAuthkey(user.getString("authKey"));
            session.setUsername(user.getString("username"));
            session.setFname(user.getString("firstname"));
            session.setLname(user.getString("lastname"));
            session.setEmail(user.getString("email"));
            // setIsLogin(true) comes last, so it runs only when all five keys were present.
            session.setIsLogin(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Product> parseProducts(String response) {
        ArrayList<Product> products = new ArrayList<>();
        try {
            // Products go nowhere but the returned list: nothing is written to the database or
            // preferences.
            JSONArray array = new JSONObject(response).getJSONArray("products");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Product product = new Product();
                product.setProductId(object.getString("product_id"));
                product.setName(object.getString("name"));
                product.setCategoryName(object.getString("cname"));
                product.setPair(object.getString("pair"));
                product.setPrice(object.getString("price"));
                product.setIsOffer(object.getString("isoffer"));
                product.setBuyProduct(object.getString("buyproduct"));
                // rewardProduct is read from the getproduct key, and buyProduct from buyproduct.
                product.setRewardProduct(object.getString("getproduct"));
                // fileName takes the image key. Every key here is required, so one missing key
                // returns only the products parsed before it.
                product.setFileName(object.getString("image"));
                products.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }

    public ArrayList<Orders.Order> parseOrders(String response) {
        ArrayList<Orders.Order> orders = new ArrayList<>();
        try {
            // Orders follow the same pattern as products: no storage, and a partial or empty list
            // on an error.
            JSONArray array = new JSONObject(response).getJSONArray("orders");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Orders.Order order = new Orders.Order();
                order.setOrderId(object.getString("order_id"));
                order.setReference(object.getString("reference"));
                order.setOrderDate(object.getString("date_add"));
                order.setOrderStatus(object.getString("status"));
                order.setPayment(object.getString("payment"));
                order.setTotalPaid(object.getString("total_paid"));
                orders.add(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * Returns the order's products and stores its bill for MyOrder_Detail_Activity.
     */
    public ArrayList<Orders.OrderProduct> parseOrderDetail(String response) {
        ArrayList<Orders.OrderProduct> products = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // If the products array is missing, this throws before any bill field is written, and
            // an empty list is returned.
            JSONArray array = object.getJSONArray("products");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Orders.OrderProduct product = new Orders.OrderProduct();
                product.setProductName(item.getString("product_name"));
                product.setQuantity(item.getString("product_quantity"));
                product.setTotalPrice(item.getString("total_price"));
                product.setFileName(item.getString("image"));
                products.add(product);
            }
            // The bill is read only after every product has parsed. If the bill is missing, the
            // products are still returned and no bill setter runs.
            JSONObject bill = object.getJSONObject("bill");
            // The setters run in order. A missing bill key leaves the fields before it updated and
            // the later setters not called.
            session.setBillOrderNumber(bill.getString("reference"));
            session.setBillPaymentStatus(bill.getString("payment"));
            session.setBillOrderStatus(bill.getString("status"));
            session.setBillOrderDate(bill.getString("date_add"));
            session.setBillShippDate(bill.getString("shipping_date"));
            session.setBillDeliverDate(bill.getString("delivery_date"));
            session.setBillTotalPay(bill.getString("total_paid"));
            session.setBillName(bill.getString("name"));
            session.setBillAddress(bill.getString("address"));
            session.setBillCity(bill.getString("city"));
            session.setBillZip(bill.getString("zip"));
            session.setBillPhone(bill.getString("phone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }
}
