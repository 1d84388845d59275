/*
 * Drives the login, create-account, forgot-password, change-password and account screens through a
 * ScreenStack, against BookServiceStub started at the app's base URL. setUp runs before each test
 * and binds NetworkService to the app. It also clears the AccountService singleton, the one piece
 * of state every test shares. Each test types into fields, clicks a button, then checks
 * AccountService's current user, the message of the latest dialog, or the next started activity.
 * The e-mail addresses the tests make include System.nanoTime(), so two accounts made in one run
 * never share an address.
 */
package com.fenlerel.ubreader.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader_west.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


import bookservice.BookServiceStub;
import testsupport.ScreenStack;
import testsupport.StoreBooks;

/** The older account screens, opened by their intents, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenStack screens = new ScreenStack();
    /**
     * Set in setUp from the stub's answer; used where the test signs up an account itself instead
     * of through the screens.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetworkService service = Robolectric.setupService(NetworkService.class);
        // Robolectric hands this service's onBind(null) binder to any bindService call for
        // NetworkService, so the screens talk to the instance set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NetworkService.class), service.onBind(null));
        // AccountService is a singleton that outlives a single test, so it is cleared here to keep
        // one test's user out of the next.
        AccountService.getInstance().clear();
    }

    @After
    public void closeScreens() {
        // Closes every screen the stack opened, so none stays alive into the next test.
        screens.close();
    }

    /**
     * Builds an explicit intent with the given action for the screen class and lets the stack
     * launch and track it.
     */
    private <T extends Activity> T open(Class<T> screen, String action) {
        return screens.open(screen, new Intent(action).setClass(app, screen));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The message appears only after the service answers, so this waits until the latest dialog is
     * an AlertDialog before reading android.R.id.message.
     */
    private static String dialogMessage() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Creates an account from the login screen in front, then goes back to it logged out. */
    private String createAccount() throws InterruptedException {
        String email = "reader" + System.nanoTime() + "@example.com";
        // tap clicks the button on the screen in front and returns the CreateAccountActitivty that
        // the click starts.
        CreateAccountActitivty create = screens.tap(R.id.btn_register, CreateAccountActitivty.class);
        type(create, R.id.login_user, email);
        type(create, R.id.login_pass, "secret12");
        type(create, R.id.confirm_login_pass, "secret12");
        create.findViewById(R.id.btn_create_account).performClick();
        // Creation answers asynchronously, so the test waits for a current user before checking
        // it.
        waitFor(() -> AccountService.getInstance().getCurrentUser() != null);
        assertEquals(email, AccountService.getInstance().getCurrentUser());
        assertTrue(create.isFinishing());
        // The user is cleared so that the caller's login starts logged out.
        AccountService.getInstance().clear();
        // the kept session goes too, or the login screen, back in front, logs in with it by itself
        app.getSharedPreferences("older_store_account", Context.MODE_PRIVATE).edit().clear().commit();
        // Going back leaves the login screen, which was in front before the tap, in front again
        // for the caller.
        screens.back();
        return email;
    }

    @Test
    public void createAccountThenLogIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, Intent.ACTION_MAIN);
        String email = createAccount();
        type(login, R.id.login_user, email);
        type(login, R.id.login_pass, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen and starts the library, both checked below.
        waitFor(login::isFinishing);
        assertEquals(email, AccountService.getInstance().getCurrentUser());
        assertEquals(MyBooksActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class, Intent.ACTION_MAIN);
        type(login, R.id.login_user, "nobody@example.com");
        type(login, R.id.login_pass, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        // No account was made for this address, so the service refuses it, no user is set and the
        // login screen stays open.
        assertEquals("Wrong e-mail or password", dialogMessage());
        assertNull(AccountService.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordSendsACode() throws Exception {
        open(LoginActivity.class, Intent.ACTION_MAIN);
        String email = createAccount();
        // The code is asked for the account just created, so the service knows the address.
        ForgotPasswordActivity forgot = screens.tap(R.id.btn_forgot_pass, ForgotPasswordActivity.class);
        type(forgot, R.id.login_user, email);
        forgot.findViewById(R.id.btn_send_email).performClick();
        assertEquals("A login code was sent to your e-mail", dialogMessage());
    }

    @Test
    public void passwordIsChangedFromTheAccountScreen() throws Exception {
        String email = "changer" + System.nanoTime() + "@example.org";
        // signUp returns the session that is stored with the user, so the account screen opens
        // already logged in without the login screen.
        AccountService.getInstance().setCurrentUser(email, StoreBooks.signUp(baseUrl, email));
        open(AccountActivity.class, Intent.ACTION_VIEW);
        ChangePasswordActivity change = screens.tap(R.id.btn_change_password, ChangePasswordActivity.class);
        // The change screen shows the user held by AccountService.
        assertEquals(email, ((TextView) change.findViewById(R.id.logged_user)).getText().toString());
        type(change, R.id.old_password, "secret12");
        type(change, R.id.new_password, "secret34");
        type(change, R.id.confirm_new_password, "secret34");
        // The change screen's submit button shares the id btn_create_account.
        change.findViewById(R.id.btn_create_account).performClick();
        assertEquals(app.getString(R.string.change_password_success), dialogMessage());
    }

    @Test
    public void accountScreenLogsOut() {
        // The session string was never issued by the service; log out is still expected to clear
        // the user and open the login screen.
        AccountService.getInstance().setCurrentUser("someone@example.com", "no-such-session");
        AccountActivity account = open(AccountActivity.class, Intent.ACTION_VIEW);
        assertEquals("someone@example.com", ((TextView) account.findViewById(R.id.user)).getText().toString());
        account.findViewById(R.id.btn_log_out).performClick();
        assertNull(AccountService.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
