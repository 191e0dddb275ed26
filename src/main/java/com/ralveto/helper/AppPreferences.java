/*
 * Keeps the app's user, login, filter, sort and bill data in one private Android SharedPreferences
 * file named "MyPref", with a getter and setter pair for each key. Each setter opens a fresh
 * editor, writes one value and commits it at once, so values set through one instance are read
 * back by any other instance built on the same file. String getters return an empty string when a
 * key was never written, except the two sort keys, which have their own defaults. Boolean getters
 * return false when unset. Nothing needs to be called in a set order beyond building the object
 * first.
 */
package com.ralveto.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    Context context;
    SharedPreferences prefs;
    /**
     * MODE_PRIVATE limits the file to this app's own user ID; changing it changes who else can
     * open "MyPref".
     */
    int mode = Context.MODE_PRIVATE;

    /**
     * The context must be non-null, because the preferences are opened here and every later call
     * relies on prefs.
     */
    public AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("MyPref", mode);
    }

    /**
     * An unset key and a key saved as an empty string both read back as "", so callers cannot tell
     * the two apart.
     */
    public String getBillPaymentStatus() { return prefs.getString("billPaymentStatus", ""); }

    public void setBillPaymentStatus(String billPaymentStatus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billPaymentStatus", billPaymentStatus);
        // commit writes to disk before returning, and the calling thread waits for it. Its boolean
        // result is dropped, so a failed write goes unreported. The same pattern holds for every
        // setter below.
        editor.commit();
    }

    public String getBillOrderStatus() { return prefs.getString("billOrderStatus", ""); }

    public void setBillOrderStatus(String billOrderStatus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billOrderStatus", billOrderStatus);
        editor.commit();
    }

    public String getBillOrderDate() { return prefs.getString("billOrderDate", ""); }

    public void setBillOrderDate(String billOrderDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billOrderDate", billOrderDate);
        editor.commit();
    }

    public String getBillShippDate() { return prefs.getString("billShippDate", ""); }

    public void setBillShippDate(String billShippDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billShippDate", billShippDate);
        editor.commit();
    }

    public String getBillDeliverDate() { return prefs.getString("billDeliverDate", ""); }

    public void setBillDeliverDate(String billDeliverDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billDeliverDate", billDeliverDate);
        editor.commit();
    }

    /**
     * Reads back the value setAuthkey stored, or "" if it was never set.
     */
    public String getAuthkey() { return prefs.getString("authkey", ""); }

    public void setAuthkey(String authkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("authkey", authkey);
        editor.commit();
    }

    /**
     * The matching getter is isNotNow further down, and it reads false until this has been called
     * with true.
     */
    public void setIsNotNow(boolean isNotNow) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isNotNow", isNotNow);
        editor.commit();
    }

    /**
     * Returns "" when no order id has been saved, so callers should check for an empty value
     * before using it.
     */
    public String getOrderId() { return prefs.getString("orderId", ""); }

    public void setOrderId(String oid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("orderId", oid);
        editor.commit();
    }

    /**
     * isLogin reads this key and falls back to false, so a fresh install counts as logged out.
     */
    public void setIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    /**
     * This class has no getter for "catid". The value is only written here, and reading it needs
     * prefs directly under the same key.
     */
    public void setCatid(String category_id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("catid", category_id);
        editor.commit();
    }

    public boolean isNotNow() {
        return prefs.getBoolean("isNotNow", false);
    }

    /**
     * Like "catid", "catName" has a setter but no getter in this class.
     */
    public void setCatName(String categoryName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("catName", categoryName);
        editor.commit();
    }

    public boolean isLogin() { return prefs.getBoolean("isLogin", false); }

    public String getFullname() { return prefs.getString("fullname", ""); }

    public void setFullname(String fullname) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fullname", fullname);
        editor.commit();
    }

    public String getAddress() { return prefs.getString("address", ""); }

    public void setAddress(String address) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("address", address);
        editor.commit();
    }

    /**
     * The default "Low to high" goes with the "low" default of getSort, so on a fresh install the
     * shown label and the sort value match. If one default changes, the other should change with
     * it.
     */
    public String getSortFilterName() { return prefs.getString("sortFilterName", "Low to high"); }

    public void setSortFilterName(String sortFilterName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sortFilterName", sortFilterName);
        editor.commit();
    }

    /**
     * Returns "low" until setSort stores something else. Whatever string is saved comes back
     * unchanged, with no check.
     */
    public String getSort() { return prefs.getString("sort", "low"); }

    public void setSort(String sort) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sort", sort);
        editor.commit();
    }

    /**
     * Prices are kept as strings and come back as "" when unset. Any caller that parses them as
     * numbers must handle the empty case first.
     */
    public String getMaxPrice() { return prefs.getString("maxPrice", ""); }

    public void setMaxPrice(String maxPrice) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("maxPrice", maxPrice);
        editor.commit();
    }

    public String getMinPrice() { return prefs.getString("minPrice", ""); }

    public void setMinPrice(String minPrice) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("minPrice", minPrice);
        editor.commit();
    }

    /**
     * The payment URL is stored as given, and "" means none has been saved.
     */
    public String getPaymentUrl() { return prefs.getString("paymentUrl", ""); }

    public void setPaymentUrl(String paymentUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("paymentUrl", paymentUrl);
        editor.commit();
    }

    /**
     * The filter string is stored as given, with no parsing here.
     */
    public String getFilter() { return prefs.getString("filter", ""); }

    public void setFilter(String filter) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("filter", filter);
        editor.commit();
    }

    public String getCity() { return prefs.getString("city", ""); }

    public void setCity(String city) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("city", city);
        editor.commit();
    }

    public String getPhonenumber() { return prefs.getString("phonenumber", ""); }

    public void setPhonenumber(String phonenumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phonenumber", phonenumber);
        editor.commit();
    }

    public String getZip() { return prefs.getString("zip", ""); }

    public void setZip(String zip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("zip", zip);
        editor.commit();
    }

    /**
     * fname and lname are separate keys from fullname. Setting one does not update the others.
     */
    public String getFname() { return prefs.getString("fname", ""); }

    public void setFname(String fname) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fname", fname);
        editor.commit();
    }

    public String getLname() { return prefs.getString("lname", ""); }

    public void setLname(String lname) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lname", lname);
        editor.commit();
    }

    public String getEmail() { return prefs.getString("email", ""); }

    public void setEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getUsername() { return prefs.getString("username", ""); }

    public void setUsername(String username) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.commit();
    }

    /**
     * The bill setters from here down each commit on their own. Saving a whole bill therefore
     * means one disk write per field, and a stop partway through leaves some fields new and others
     * old.
     */
    public String getBillName() { return prefs.getString("billName", ""); }

    public void setBillName(String billName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billName", billName);
        editor.commit();
    }

    public String getBillAddress() { return prefs.getString("billAddress", ""); }

    public void setBillAddress(String billAddress) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billAddress", billAddress);
        editor.commit();
    }

    public String getBillCity() { return prefs.getString("billCity", ""); }

    public void setBillCity(String billCity) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billCity", billCity);
        editor.commit();
    }

    public String getBillZip() { return prefs.getString("billZip", ""); }

    public void setBillZip(String billZip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billZip", billZip);
        editor.commit();
    }

    public String getBillPhone() { return prefs.getString("billPhone", ""); }

    public void setBillPhone(String billPhone) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billPhone", billPhone);
        editor.commit();
    }

    /**
     * The order number is kept as a string, like the other bill fields, so its format is not
     * checked here.
     */
    public String getBillOrderNumber() { return prefs.getString("billOrderNumber", ""); }

    public void setBillOrderNumber(String billOrderNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billOrderNumber", billOrderNumber);
        editor.commit();
    }

    public String getBillTotalPay() { return prefs.getString("billTotalPay", ""); }

    /**
     * The total is stored as a string exactly as passed. Formatting and currency are left to the
     * caller, and "" means unset.
     */
    public void setBillTotalPay(String billTotalPay) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("billTotalPay", billTotalPay);
        editor.commit();
    }
}
