package com.fenlerel.ubreader.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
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
import org.robolectric.android.controller.ActivityController;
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
 * "view:URI" (a file or link opened with the app later), "wait", separated by "|"), printing the screen's
 * texts and saving a PNG of it under target/start/ after each.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity current;
    private ActivityController<? extends Activity> controller;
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
            } else if (step.startsWith("view:")) {
                open(viewIntent(app, Uri.parse(step.substring(5))));
                continue;
            }
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            // "wait": background work (a copy, an import) goes on until it starts a screen, ten seconds at most.
            for (int i = 0; next == null && step.equals("wait") && i < 100; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                open(next);
            } else {
                show();
            }
        }
    }

    /**
     * A file or link that another app hands this one to view later in the same run (the EULA then
     * accepted): Android's VIEW intent, with a file's type from its extension, resolved by the
     * manifest's filters.
     */
    private static Intent viewIntent(Application app, Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        if (target == null) {
            throw new AssertionError("no activity of the manifest takes " + view);
        }
        return view.setClassName(app, target.activityInfo.name);
    }

    private void open(Intent intent) throws Exception {
        System.out.println("Started activity: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (controller != null) {
            controller.pause().stop(); // the screen beneath, as Android leaves it
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            System.out.println(type.getSimpleName() + (current.isFinishing() ? " finished" : " started another screen"));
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
