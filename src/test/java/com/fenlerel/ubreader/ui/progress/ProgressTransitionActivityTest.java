package com.fenlerel.ubreader.ui.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.Screens;

/** The transition screen, opened by the intent its own code reads (nothing in the app builds one). */
@RunWith(RobolectricTestRunner.class)
public class ProgressTransitionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A task that leaves its result in the intent it is given. */
    static class PrepareTask implements ProgressTransitionActivity.InitializationTask<Intent> {
        @Override
        public void execute2(Intent data) {
            data.putExtra("prepared", "yes");
        }
    }

    @Test
    public void theScreenRunsItsTaskThenOpensTheNextScreenWithTheTasksResult() throws Exception {
        Device.prepare(app);
        Intent intent = new Intent(app, ProgressTransitionActivity.class)
                .putExtra(ProgressTransitionActivity.NEXT_ACTIVITY, MyBooksActivity.class)
                .putExtra(ProgressTransitionActivity.TASK_TO_EXECUTE, new PrepareTask());
        ProgressTransitionActivity<?> screen = Robolectric.buildActivity(ProgressTransitionActivity.class, intent)
                .setup().get();

        Intent next = Screens.nextStarted(app);
        assertEquals(MyBooksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", next.getStringExtra("prepared"));
        assertTrue(screen.isFinishing());
    }
}
