package com.ralveto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralveto.database.DatabaseHelper;
import com.ralveto.helper.AppPreferences;
import com.ralveto.helper.LoadingDialog;
import com.ralveto.model.Profile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/**
 * Runs the app under Robolectric against the shop stand-in, started once in this JVM and reached
 * through the HTTP proxy setting, as the app's real requests are.
 */
@RunWith(ShopTestRunner.class)
public abstract class ShopTestBase {
    static ShopServer shop;

    @Before
    public void startShop() throws Exception {
        if (shop == null) {
            shop = new ShopServer(0, "stubs/server/shop-data.txt");
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shop.port()));
        // The app's one loading dialog is static; a dialog left by the last test's app is gone.
        Field dialog = LoadingDialog.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryClass(256);
    }

    /** Runs the main looper until the condition holds, while requests go on in the background. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the activity to start another and starts that one as the system would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** A GET to the shop as the app sends it, through the proxy. */
    static String call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example/webservices/" + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers an account with the shop and returns its auth key. */
    static String register(String user, String password) throws Exception {
        String answer = call("register?&firstname=Ann&lastname=Lee&password=" + password + "&cpassword=" + password
                + "&email=" + user + "@mail.example&username=" + user);
        return new JSONObject(answer).getJSONObject("user").getString("authKey");
    }

    /** Stores the account as the app does after a login. */
    static void logIn(String user, String authKey) {
        prefs().setIsLogin(true);
        prefs().setAuthkey(authKey);
        prefs().setUsername(user);
    }

    /** A cart row for a catalogue product, as the product list stores it. */
    static void addToCart(String id, String name, String price, String isOffer, String get, String buy) {
        db().insertCartItem(new Profile("Lighters", "pair", name, id, "http://www.shop.example/images/p" + id + "a.png",
                price, "1", price, isOffer, get, buy));
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The row view the RecyclerView shows for an adapter position. */
    static View row(RecyclerView list, int position) {
        View found = find(list, list, position);
        assertNotNull(found);
        return found;
    }

    private static View find(RecyclerView list, View view, int position) {
        if (view != list && list.getChildAdapterPosition(view) == position) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(list, ((ViewGroup) view).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Starts the app from its launcher past the login choice, as "Not now" does. */
    static MainActivity openMain() throws Exception {
        prefs().setIsNotNow(true);
        MainActivity main = (MainActivity) follow(launch(Splash_Activity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static android.app.Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(com.it.ralveto.R.id.content_frame);
    }

    /** Picks a drawer item by its place in the menu. */
    static void drawerItem(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(com.it.ralveto.R.id.nav_view)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
