package com.fenlerel.ubreader.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screen.click;
import static testsupport.Screen.prepareWithBookService;
import static testsupport.Screen.startLibrary;
import static testsupport.Screen.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.util.ReaderWebViewClient;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.signin.SignOutWorker;
import com.zenrebex.reader.domain.signin.models.UserModel;

import fragments.SimpleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web tabs from the app's start, against the book service stand-in: the library opens on
 * Explore, whose page comes from the service; its open-in-app sign-in link opens the sign-in screen,
 * where a new account signs up; the Account tab then takes the page to the signed-in user's own
 * page, and sign-out from its menu ends that session through SignOutWorker and turns the tab to its
 * sign-in page, whose button signs up another account and turns the tab to that user's page; a sign-out
 * there turns it back. Robolectric's WebView
 * runs no JavaScript: where the app calls the page's goToPage, the test follows the route as the
 * page's own script defines it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    @Test
    public void exploreSignInLinkSignsUp_accountTabShowsTheUsersPage_signOutEndsTheSession_theTabSignsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = prepareWithBookService(app);

        MyBooksActivity library = startLibrary(app);
        WebView webView = library.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        waitFor(() -> (base + "en/spa/discover/").equals(web.getLastLoadedUrl()));
        String explore = page(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
        assertTrue(explore.contains("<h1>Explore</h1>"));

        // The page's sign-in link is handed to the app, which opens its sign-in screen.
        String signInLink = link(explore, "open-in-app-sign-in");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, signInLink));
        Intent signInIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        signUp(signInIntent);
        shadowOf(library).receiveResult(signInIntent, Activity.RESULT_OK, null);

        ReaderWebViewClient client = (ReaderWebViewClient) web.getWebViewClient();
        waitFor(() -> client.getUser() != null);
        UserModel user = client.getUser();
        click(library, R.id.tab_account_main_bnv);
        assertEquals("window.goToPage('/user/" + user.getServerUUID() + "')", web.getLastEvaluatedJavascript());
        Map<String, String> headers = ReaderWebViewClient.buildHeaders(user);
        String account = followGoToPage(explore, base, "/user/" + user.getServerUUID());
        assertTrue(page(account, headers).contains(link(page(account, headers), "open-in-app-upload")));

        signOut(library);
        waitFor(() -> !page(account, headers).contains("open-in-app-upload"));
        List<WorkInfo> signOuts = WorkManager.getInstance(app).getWorkInfosByTag(SignOutWorker.class.getName()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, signOuts.get(0).getState());
        assertFalse(page(base + "en/spa/discover/", headers).contains("/spa/account/settings"));

        // Signed out, the tab shows its sign-in page; a sign-up from there turns it to the new user's page, and a
        // sign-out there back to the sign-in page.
        waitFor(() -> library.getCurrentFragment() instanceof SimpleFragment);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        click(library, R.id.account_sign_in_button);
        signUp(shadowOf(app).getNextStartedActivity());
        waitFor(() -> client.getUser() != null && !client.getUser().getServerUUID().equals(user.getServerUUID()));
        waitFor(() -> webView.isShown() && !(library.getCurrentFragment() instanceof SimpleFragment));
        assertEquals("window.goToPage('/user/" + client.getUser().getServerUUID() + "')", web.getLastEvaluatedJavascript());
        signOut(library);
        waitFor(() -> library.getCurrentFragment() instanceof SimpleFragment);
    }

    /** Sign-out from the account menu, confirmed. */
    private static void signOut(MyBooksActivity library) {
        shadowOf(library).clickMenuItem(R.id.menu_item_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A new account signs up on the sign-in screen the intent opens. */
    private static void signUp(Intent intent) {
        Screen.signUp(Robolectric.buildActivity(SignInActivity.class, intent).setup().get());
    }

    /** The first link of the page whose address holds the given path, as the web view would follow it. */
    private static String link(String html, String path) {
        Matcher matcher = Pattern.compile("href=\"([^\"]*" + path + "[^\"]*)\"").matcher(html);
        assertTrue(matcher.find());
        return matcher.group(1).replace("&amp;", "&");
    }

    /** Where the page's window.goToPage(route) goes: the address its script sets, before the route. */
    private static String followGoToPage(String html, String base, String route) {
        Matcher matcher = Pattern.compile("window\\.goToPage=function\\(p\\)\\{location\\.href='([^']*)'\\+p;").matcher(html);
        assertTrue(matcher.find());
        return base + matcher.group(1).substring(1) + route;
    }

    /** The page as the web view asks for it, with its headers. */
    private static String page(String url, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            headers.forEach(connection::setRequestProperty);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
