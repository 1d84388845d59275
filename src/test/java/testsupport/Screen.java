package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader_west.R;

import org.robolectric.Robolectric;

import bookservice.BookServiceStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Taps and typing on a screen, as a user makes them, and waits for what the app does off the main thread. */
public final class Screen {
    private Screen() {
    }

    /** The device as the app first finds it (Device.prepare), with the book service stand-in on the app's base URL; that URL. */
    public static String prepareWithBookService(Application app) throws Exception {
        Device.prepare(app);
        return BookServiceStub.startAt(app.getString(R.string.media365_base_url));
    }

    /** The app's first start as Android makes it: its launcher, the EULA's Accept, then the library it opens. */
    public static MyBooksActivity startLibrary(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, launch).setup().get();
        click(eula, R.id.eula_accept_btn);
        return Robolectric.buildActivity(MyBooksActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** A new account signs up on an open sign-in screen (its e-mail form), which then finishes; the account's e-mail. */
    public static String signUp(SignInActivity screen) {
        String email = "reader" + System.nanoTime() + "@example.org";
        click(screen, R.id.email_button);
        View form = screen.findViewById(R.id.sign_up_email_container);
        type(form, R.id.et_user_email, email);
        type(form, R.id.et_user_password, "secret-1");
        click(form, R.id.sign_up);
        waitFor(screen::isFinishing);
        return email;
    }

    public static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        view.performClick();
        idle();
    }

    /** Runs the main looper past the next frame, where data binding applies its changes. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
