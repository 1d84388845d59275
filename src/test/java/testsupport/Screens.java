package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits on screens whose work runs off the main thread: the main looper runs while it waits. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds, and asserts it. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(10_000, condition);
    }

    /** The same for at most these milliseconds (work polled in real time, such as a conversion job). */
    public static void waitFor(long millis, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + millis;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(met);
    }

    /** The next activity the app started, once it has started one. */
    public static Intent nextStarted(Application app) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A second of frames for a view that settles by scrolling (a drawer sliding in or out): the
     * clock advances a frame at a time and the view scrolls on, as a device's draw passes make it.
     */
    public static void drawFrames(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** Lays a list out at the screen's size, as a device's layout pass does, so that its rows exist. */
    public static void layOut(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
