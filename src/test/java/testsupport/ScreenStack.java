package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a test opened, the last in front, as the app's back stack holds them; close() destroys them all. */
public final class ScreenStack {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen in front, as its intent starts it. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps a button of the screen in front and opens, above it, the screen that the tap starts. */
    public <T extends Activity> T tap(int button, Class<T> screen) {
        Activity front = opened.get(0).get();
        front.findViewById(button).performClick();
        Intent next = shadowOf(front).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        opened.get(0).pause();
        return open(screen, next);
    }

    /** Closes the screen in front and goes back to the one below it. */
    public void back() {
        opened.remove(0).pause().stop().destroy();
        opened.get(0).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        for (ActivityController<?> screen : opened)
            screen.destroy();
    }
}
