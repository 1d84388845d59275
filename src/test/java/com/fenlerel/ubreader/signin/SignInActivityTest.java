package com.fenlerel.ubreader.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static testsupport.Screen.click;
import static testsupport.Screen.prepareWithBookService;
import static testsupport.Screen.startLibrary;
import static testsupport.Screen.type;
import static testsupport.Screen.waitFor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.BookService;

/**
 * The sign-in screen from the app's start, against the book service stand-in: with no one signed
 * in, the library's Upload opens it; the e-mail button opens the sign-up form, a new account signs up and the screen
 * closes; on the sign-in form, "forgot password" sends a login code to that e-mail; a later sign-in with a wrong password is refused, one with an empty password shows the
 * form's error, the right one signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private Application app;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        base = prepareWithBookService(app);
        // a browser, for the pages the app opens outside
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser).exported = true;
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
    }

    @Test
    public void newAccountSignsUpThenSignsIn_wrongOrEmptyPasswordIsRefused() throws Exception {
        String email = "reader" + System.nanoTime() + "@example.org";

        MyBooksActivity library = startLibrary(app);
        click(library, R.id.tab_upload_main_bnv);
        Intent signUpIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        SignInActivity signUp = Robolectric.buildActivity(SignInActivity.class, signUpIntent).setup().get();
        click(signUp, R.id.email_button);
        View form = signUp.findViewById(R.id.sign_up_email_container);
        assertEquals(View.VISIBLE, form.getVisibility());
        type(form, R.id.et_user_email, email);
        type(form, R.id.et_user_password, "secret-1");
        click(form, R.id.sign_up);
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        SignInActivity signIn = open();
        click(signIn, R.id.email_button);
        click(signIn, R.id.have_an_account);
        View emailForm = signIn.findViewById(R.id.sign_in_email_container);
        assertEquals(View.VISIBLE, emailForm.getVisibility());
        // forgot password: the reset form sends a login code to the account's e-mail, and the screen shows the service's answer
        click(emailForm, R.id.forgot_password);
        View resetForm = signIn.findViewById(R.id.sign_forgot_password_container);
        assertEquals(View.VISIBLE, resetForm.getVisibility());
        type(resetForm, R.id.et_user_email, email);
        click(resetForm, R.id.reset_password);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A login code was sent to " + email, ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        answer.dismiss();
        signIn.onBackPressed();
        type(emailForm, R.id.et_user_email, email);
        type(emailForm, R.id.et_user_password, "");
        click(emailForm, R.id.sign_in);
        assertEquals(app.getString(R.string.error_password_length),
                ((TextView) emailForm.findViewById(R.id.et_user_password)).getError().toString());

        type(emailForm, R.id.et_user_password, "wrong-password");
        click(emailForm, R.id.sign_in);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());

        type(emailForm, R.id.et_user_password, "secret-1");
        click(emailForm, R.id.sign_in);
        waitFor(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    /**
     * Support and feedback's Help center (web single sign-on): signed out, the browser opens the service's support
     * page; signed in, the app remembers the user, gets a token for it and opens the page through the web's token
     * login, which the service accepts.
     */
    @Test
    public void helpCenterOpensTheSupportPage_signedInThroughTheTokenLogin() throws Exception {
        MyBooksActivity library = startLibrary(app);
        String signedOut = helpCenter(library);
        assertTrue(signedOut.startsWith(base + "support?osName=Android"));
        assertTrue(page(signedOut).contains("<title>Support</title>"));

        BookService.INSTANCE.signUpInApp(app);
        String signedIn = helpCenter(library);
        assertTrue(signedIn.startsWith(base + "user/jwt-login?token="));
        assertTrue(page(signedIn).contains("<title>Support</title>"));
    }

    /** What the browser opens for Support and feedback's Help center, as the library's menu reaches it. */
    private String helpCenter(MyBooksActivity library) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        shadowOf(library).clickMenuItem(R.id.menu_item_support_and_feedback);
        SupportAndFeedbackActivity support = Robolectric.buildActivity(SupportAndFeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        support.getSupportFragmentManager().executePendingTransactions();
        ((PreferenceFragmentCompat) support.getSupportFragmentManager().findFragmentById(R.id.settings))
                .findPreference("prefs_help_center").performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(WebSingleSignOnActivity.class.getName(),
                app.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        Robolectric.buildActivity(WebSingleSignOnActivity.class, request).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    /** The page the browser shows at the address, after the service's redirects. */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Google and Facebook are sign-in services that can't be had here: each sign-in ends in the
     * screen's failure path, which closes the progress it opened and leaves the screen open.
     */
    @Test
    public void googleAndFacebookSignInFail_theScreenStaysOpen() {
        SignInActivity screen = open();
        click(screen, R.id.facebook_button);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(screen, R.id.google_button);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent google = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        assertFalse(progress.isShowing());
        assertFalse(screen.isFinishing());
    }

    /** As MyBooksActivity's launchSignIn opens it. */
    private SignInActivity open() {
        return Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class)).setup().get();
    }
}
