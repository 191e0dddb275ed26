/*
 * Exercises the entry flow: the splash screen's first-run catalogue download and its routing, the
 * login chooser, the login form with its local and server errors, password reset by a mailed code,
 * and registration. The splash tests follow whichever activity the splash starts. A proxy port
 * with no listener makes the splash's requests fail, so the splash must still move on. The reset
 * test captures System.out to read the code the server prints. The register test fills fields one
 * by one, so each click leaves exactly one new error.
 */
package com.ralveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.it.ralveto.R;
import com.ralveto.database.DatabaseHelper;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The start, choosing how to log in, logging in, password reset, registering. */
public class EntryTest extends ShopTestBase {

    @Test
    public void firstRunStoresTheCatalogueAndOpensChooseLogin() throws Exception {
        // follow returns the activity the splash starts, which on a first run without login is the
        // chooser.
        Activity next = follow(launch(Splash_Activity.class));
        assertTrue(next instanceof Choose_Login_Activity);
        // The catalogue is stored in the local database during the splash, so it can be read back
        // once the chooser has started.
        DatabaseHelper db = new DatabaseHelper(next);
        assertEquals(3, db.getBanners().size());
        assertEquals(6, db.getBrands().size());
        assertEquals(4, db.getCategories().size());
        assertEquals(3, db.getTypes().size());
        assertEquals(3, db.getPieces().size());
    }

    @Test
    public void failedRequestsStillLeaveTheSplash() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves a port nothing listens on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Pointing http.proxyPort at that port makes the splash's HTTP requests fail to connect.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        assertTrue(follow(launch(Splash_Activity.class)) instanceof Choose_Login_Activity);
    }

    @Test
    public void aLoggedInUserGoesStraightToMain() throws Exception {
        // With the login flag already set, the splash skips the chooser.
        prefs().setIsLogin(true);
        assertTrue(follow(launch(Splash_Activity.class)) instanceof MainActivity);
    }

    @Test
    public void chooseLoginOpensEachScreenAndRemembersNotNow() throws Exception {
        Choose_Login_Activity choose = launch(Choose_Login_Activity.class);
        // Each button is tried on a fresh chooser, since the previous one has already started
        // another screen.
        click(choose, R.id.choose_Login_LL);
        assertTrue(follow(choose) instanceof Login_Activity);
        choose = launch(Choose_Login_Activity.class);
        click(choose, R.id.choose_signUp_LL);
        assertTrue(follow(choose) instanceof Register_Activity);
        choose = launch(Choose_Login_Activity.class);
        click(choose, R.id.not_now_TV);
        assertTrue(follow(choose) instanceof MainActivity);
        // The not-now choice is remembered in prefs.
        assertTrue(prefs().isNotNow());
    }

    @Test
    public void loginRefusesEmptyFieldsShowsServerErrorAndStoresTheAccount() throws Exception {
        Login_Activity login = launch(Login_Activity.class);
        EditText user = login.findViewById(R.id.login_username_ET);
        EditText password = login.findViewById(R.id.login_password_ET);
        // The empty fields are checked in order: username first, then password once the username
        // is filled.
        click(login, R.id.login_LL);
        assertEquals("This field can't be empty.", user.getError().toString());
        user.setText("demo");
        click(login, R.id.login_LL);
        assertEquals("This field can't be empty.", password.getError().toString());
        password.setText("wrong");
        click(login, R.id.login_LL);
        // A wrong password is refused by the server and reported by toast, which arrives
        // asynchronously.
        waitFor(() -> "Invalid user name or password".equals(toast()));
        password.setText("demo123");
        click(login, R.id.login_LL);
        assertTrue(follow(login) instanceof MainActivity);
        assertTrue(prefs().isLogin());
        // A successful login stores the account's auth key and first name in prefs.
        assertEquals("key-demo", prefs().getAuthkey());
        assertEquals("Dana", prefs().getFname());
    }

    @Test
    public void recoveryCodeResetsThePassword() throws Exception {
        register("resetme", "old123");
        Login_Activity login = launch(Login_Activity.class);
        click(login, R.id.forgot_password_TV);
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgot_email_LL).getVisibility());
        ((EditText) login.findViewById(R.id.forgot_email_ET)).setText("resetme@mail.example");
        // The reset code is printed to standard output, so output goes to a buffer while the
        // request runs. It is restored in finally even if the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            click(login, R.id.submit_forgot_LL);
            waitFor(() -> login.findViewById(R.id.reset_pass_LL).getVisibility() == View.VISIBLE);
        } finally {
            System.setOut(console);
        }
        // Pulls the digits that follow the fixed message for this address.
        Matcher code = Pattern.compile("Reset code for resetme@mail.example: (\\d+)").matcher(mail.toString());
        assertTrue(code.find());
        ((EditText) login.findViewById(R.id.reset_code_ET)).setText(code.group(1));
        ((EditText) login.findViewById(R.id.reset_email_ET)).setText("resetme@mail.example");
        EditText password = login.findViewById(R.id.reset_password_ET);
        EditText confirm = login.findViewById(R.id.reset_cpassword_ET);
        // The confirm field differs, so reset fails locally first. The password mixes a space, &
        // and + to check it is sent intact.
        password.setText("new 4&5+6");
        confirm.setText("new457");
        click(login, R.id.submit_reset_LL);
        assertEquals("Password not matched", confirm.getError().toString());
        confirm.setText("new 4&5+6");
        click(login, R.id.submit_reset_LL);
        // A successful reset returns to the login panel. Logging in with the new password proves
        // it took effect.
        waitFor(() -> login.findViewById(R.id.login_account_LL).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_username_ET)).setText("resetme");
        ((EditText) login.findViewById(R.id.login_password_ET)).setText("new 4&5+6");
        click(login, R.id.login_LL);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void registerChecksFieldsInOrderAndRefusesATakenName() throws Exception {
        Register_Activity register = launch(Register_Activity.class);
        // Each click leaves only field i empty, so the error must appear on that field.
        int[] fields = {R.id.first_name_ET, R.id.last_name_ET, R.id.register_email_ET, R.id.register_username_ET,
                R.id.register_password_ET, R.id.register_Confirmpassword_ET};
        // The email holds a plus and the password a space and &. The name "demo" is already taken,
        // so the first full submit is refused.
        String[] values = {"Bo", "Berg", "bo+shop@mail.example", "demo", "p w&1", "pw2"};
        for (int i = 0; i < fields.length; i++) {
            click(register, R.id.signup_LL);
            assertEquals("This field can't be empty.", ((EditText) register.findViewById(fields[i])).getError().toString());
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        EditText confirm = register.findViewById(R.id.register_Confirmpassword_ET);
        click(register, R.id.signup_LL);
        // A password mismatch is caught before the name check, with its own message.
        assertEquals("Password not matched..", confirm.getError().toString());
        confirm.setText("p w&1");
        click(register, R.id.signup_LL);
        waitFor(() -> "User name already exists".equals(toast()));
        // A taken name starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(register).peekNextStartedActivity());
        ((EditText) register.findViewById(R.id.register_username_ET)).setText("bo");
        click(register, R.id.signup_LL);
        assertTrue(follow(register) instanceof MainActivity);
        // On success the username and email are saved to prefs and the login flag is set.
        assertEquals("bo", prefs().getUsername());
        assertEquals("bo+shop@mail.example", prefs().getEmail());
        assertTrue(prefs().isLogin());
    }
}
