package com.fenlerel.ubreader.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import bookservice.BookServiceStub;
import testsupport.Device;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (start.sh): starts the book service stand-in on the app's base URL and
 * the app as Android would, from the manifest's Application and its launcher activity (or the activity in -Dstart.activity, with -Dstart.data and
 * -Dstart.extras), then performs -Dstart.steps in order ("tap:ID_OR_TEXT", "type:ID=TEXT", "back",
 * separated by "|"), printing the screen's texts and saving a PNG of it under target/start/ after each.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity current;
    private int screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String server = BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        System.out.println("Book service stand-in: " + server);
        Device.prepare(app);
        String activity = System.getProperty("start.activity", "");
        Intent intent = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        if (intent == null) {
            throw new AssertionError("The manifest names no launcher activity: name one with -a");
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        for (String extra : System.getProperty("start.extras", "").split("\\|")) {
            int eq = extra.indexOf('=');
            if (eq <= 0) continue;
            String value = extra.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(extra.substring(0, eq), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(extra.substring(0, eq), value);
            }
        }
        open(intent);
        for (String step : System.getProperty("start.steps", "").split("\\|")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("tap:")) {
                View view = find(step.substring(4));
                if (view == null) throw new AssertionError("no view " + step.substring(4));
                view.performClick();
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                ((EditText) find(step.substring(5, eq))).setText(step.substring(eq + 1));
            } else if (step.equals("back")) {
                current.onBackPressed();
            }
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else {
                show();
            }
        }
    }

    private void open(Intent intent) throws Exception {
        System.out.println("Started activity: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (current.isFinishing() && next != null) {
            System.out.println(type.getSimpleName() + " finished");
            open(next);
            return;
        }
        show();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    private View find(String key) {
        int id = current.getResources().getIdentifier(key, "id", current.getPackageName());
        View root = root();
        View byId = id != 0 ? root.findViewById(id) : null;
        return byId != null ? byId : findText(root, key);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() throws Exception {
        View root = root();
        System.out.println("=== " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start/screen-" + (screen++) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: " + file.getAbsolutePath());
        }
    }

    private void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? nameOf(view.getId()) : "";
            System.out.println("  [" + id + "] " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String nameOf(int id) {
        try {
            return current.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
