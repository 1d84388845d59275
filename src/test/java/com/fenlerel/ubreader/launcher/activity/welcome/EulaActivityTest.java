package com.fenlerel.ubreader.launcher.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import static testsupport.Screens.nextStarted;

/**
 * The start as Android makes it: the manifest's Application, then its launcher. The first start
 * shows the EULA and its Accept opens the library, whose tab lists no books yet; a later start skips
 * the EULA.
 */
@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @Test
    public void firstStartShowsEulaAndAcceptOpensLibrary_secondStartSkipsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MSReaderApp);
        Device.prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(EulaActivity.class.getName(), launch.getComponent().getClassName());

        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, launch).setup().get();
        Button accept = eula.findViewById(R.id.eula_accept_btn);
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        Intent library = nextStarted(app);
        assertEquals(MyBooksActivity.class.getName(), library.getComponent().getClassName());
        assertTrue(eula.isFinishing());

        // The library opens on Explore; its tab shows the library, empty on a first start.
        MyBooksActivity books = Robolectric.buildActivity(MyBooksActivity.class, library).setup().get();
        books.findViewById(R.id.tab_library_main_bnv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(books.getCurrentFragment() instanceof MyLibraryFragment);
        assertTrue(books.findViewById(R.id.empty_list_view).isShown());

        // The app-open ad check finds no ad unit, so the start goes on to the library.
        EulaActivity again = Robolectric.buildActivity(EulaActivity.class, launch).setup().get();
        assertNull(again.findViewById(R.id.eula_accept_btn));
        assertEquals(MyBooksActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
