package com.fenlerel.ubreader.features;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screen.startLibrary;

import android.app.Application;
import android.view.Menu;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import testsupport.Device;

/**
 * Features and licence from the app's start: no key app is installed, so its bind is refused, and
 * the trial tracker (0 days) grants nothing: the app stays unpaid and the library offers Go
 * premium. Unpaid, each paid feature may be used once a day, each counted on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesManagerTest {

    @Test
    public void withNoKeyAppTheAppStartsUnpaid_eachFeatureOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        MyBooksActivity library = startLibrary(app);

        assertFalse(FeaturesManager.getInstance().isPaidEnabled());
        Menu menu = new RoboMenu(library);
        library.onCreateOptionsMenu(menu);
        library.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_go_premium).isVisible());

        assertTrue(FeaturesManager.isTtsAllowed());
        FeaturesManager.recordTtsAccess();
        assertFalse(FeaturesManager.isTtsAllowed());
        assertTrue(FeaturesManager.isShortcutAllowed());
        assertTrue(FeaturesManager.isLockBookAvailable());
    }
}
