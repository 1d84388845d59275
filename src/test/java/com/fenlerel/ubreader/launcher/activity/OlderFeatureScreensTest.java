/*
 * Opens BookDetailsActivity, LockedFeatureActivity, FeaturesInfoActivity, WelcomeScreenActivity,
 * RedeemScreenActivity and OnboardingActivity directly by their intents, after Device.prepare. The
 * purchase test chains screens: the intent each screen starts is read from its shadow and used to
 * build the next screen, so the path followed is the app's own. The walk-through and onboarding
 * tests click Next page by page and check that their stored flags (isWalkThroughDone,
 * EulaPrefs.isFirstLaunch) change only on the last click. The redeem test checks the code dialog's
 * input rule, and what a back press starts.
 */
package com.fenlerel.ubreader.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenlerel.ubreader.launcher.activity.redeem.RedeemScreenActivity;
import com.fenlerel.ubreader.launcher.fragment.NavigationHost;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs;
import com.fenlerel.ubreader.launcher.activity.welcome.OnboardingActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.WelcomeScreenActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bookservice.BookServiceStub;
import testsupport.Device;
import testsupport.Screens;
import testsupport.StoreBooks;

/**
 * The older features and onboarding screens, each by its intent where nothing in the running app
 * starts it, on a device with no key app and no store billing: the app stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderFeatureScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, on the same application every test uses.
        Device.prepare(app);
    }

    @Test
    public void storesFeaturesItemAndLockedFeatureLeadToThePurchaseScreenWhichStaysUnpaid() throws Exception {
        // the older store's menu opens the purchase screen from its Features item
        String baseUrl = BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        // A book is uploaded first so that listed() can return its description for the details
        // screen's extra.
        StoreBooks.upload(baseUrl, "The Bay", "", 0);
        ActivityController<BookDetailsActivity> details = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(app, BookDetailsActivity.class)
                        .putExtra(BookDetailsActivity.EXTRA_BOOK_DESC, StoreBooks.listed(baseUrl, "The Bay"))).setup();
        // The side menu is found by its tag; its item at position 3 is expected to start
        // FeaturesInfoActivity.
        NavigationHost menu = (NavigationHost) details.get().getSupportFragmentManager().findFragmentByTag("leftFragment");
        shadowOf(menu.getListView()).performItemClick(3);
        assertEquals(FeaturesInfoActivity.class.getName(),
                shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        // The details screen is destroyed before the next screen is built, so it does not stay
        // alive beside them.
        details.destroy();

        LockedFeatureActivity locked = Robolectric.buildActivity(LockedFeatureActivity.class,
                new Intent(app, LockedFeatureActivity.class)).setup().get();
        locked.findViewById(R.id.buy).performClick();
        // Tapping buy finishes the locked screen and starts the purchase screen, whose intent is
        // kept for the next step.
        assertTrue(locked.isFinishing());
        Intent purchase = shadowOf(locked).getNextStartedActivity();
        assertEquals(FeaturesInfoActivity.class.getName(), purchase.getComponent().getClassName());

        // Built from the very intent the locked screen started, so every extra it carries reaches
        // the purchase screen.
        FeaturesInfoActivity features = Robolectric.buildActivity(FeaturesInfoActivity.class, purchase).setup().get();
        TextView buy = features.findViewById(R.id.buy_pro);
        // the store's billing is out of reach: no product, so the button offers to try again
        Screens.waitFor(() -> "Try again".contentEquals(buy.getText()));
        // With no product found, the button stays enabled for a retry and a warning text is shown.
        assertTrue(buy.isEnabled());
        assertFalse(((TextView) features.findViewById(R.id.warningTv)).getText().toString().isEmpty());
        assertFalse(features.isFinishing());
    }

    @Test
    public void walkThroughAfterAnUpdateEndsInTheLibraryAndIsDone() {
        Intent opened = new Intent(app, WelcomeScreenActivity.class)
                .putExtra(WelcomeScreenActivity.UPDATE_EXTRA_KEY, true)
                .putExtra(WelcomeScreenActivity.ON_UPDATE_EXTRA_KEY, true);
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class, opened).setup().get();
        ViewPager pager = welcome.findViewById(R.id.pager);
        Button next = welcome.findViewById(R.id.btn_next);
        // Four pages at indices 0 to 3. The loop clicks three times (pages 1, 2 and 3) and ends on
        // index 3, where the button text changes.
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 4; page++)
            next.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Get started", next.getText().toString());
        // Paging alone does not mark the walk-through done; only the click on the last page does.
        assertFalse(WelcomeScreenActivity.isWalkThroughDone());

        next.performClick();
        assertTrue(WelcomeScreenActivity.isWalkThroughDone());
        // The last click starts the library and finishes the welcome screen.
        assertEquals(MyBooksActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void onlyAWellFormedCodeIsTakenAndItUnlocksNothingWithoutTheLicence() {
        RedeemScreenActivity redeem = Robolectric.buildActivity(RedeemScreenActivity.class,
                new Intent(app, RedeemScreenActivity.class)).setup().get();
        redeem.findViewById(R.id.redeem_button).performClick();
        // The code dialog is the latest dialog after the redeem button is clicked.
        AlertDialog code = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView entry = code.findViewById(R.id.text_input_edit);
        entry.setText("FULL-VERSION");
        // the trial's rule takes thirteen digits only
        assertFalse(code.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // A string of thirteen digits enables the positive button, which the click below relies
        // on.
        entry.setText("4006381333931");
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(code.isShowing());
        // the features check that follows finds no key app and no licence: the screen stays
        assertFalse(redeem.isFinishing());
        assertNull(shadowOf(redeem).getNextStartedActivity());

        // Back starts the library with exit.param set to true.
        redeem.onBackPressed();
        Intent library = shadowOf(redeem).getNextStartedActivity();
        assertEquals(MyBooksActivity.class.getName(), library.getComponent().getClassName());
        assertTrue(library.getBooleanExtra("exit.param", false));
    }

    @Test
    public void onboardingPagesOnAndMarksItselfDone() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class)).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.onboarding_pager);
        Button next = onboarding.findViewById(R.id.onboarding_next);
        // Two clicks take the pager from index 0 to 2. Each click disables Next until drawFrames
        // lets the pager settle.
        for (int page = 1; page < 3; page++) {
            next.performClick();
            // the controls wait for the page to settle
            assertFalse(next.isEnabled());
            Screens.drawFrames(pager);
            assertTrue(next.isEnabled());
        }
        assertEquals(2, pager.getCurrentItem());
        // The app still counts as first launched until the last click.
        assertTrue(EulaPrefs.isFirstLaunch());

        next.performClick();
        // The click on the last page clears the first-launch flag and finishes onboarding.
        assertFalse(EulaPrefs.isFirstLaunch());
        assertTrue(onboarding.isFinishing());
    }
}
