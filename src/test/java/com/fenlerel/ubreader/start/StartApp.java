package com.fenlerel.ubreader.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media.LoadedChildren;
import androidx.media.MediaBrowserServiceCompat;

import bookservice.BookServiceStub;
import testsupport.Device;
import testsupport.DeviceSearchManager;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;
import com.fenlerel.ubreader.ui.viewer.PageCurlView;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The README's start command (start.sh): starts the book service stand-in on the app's base URL and
 * the app as Android would, from the manifest's Application and its launcher activity (or the activity in -Dstart.activity, with -Dstart.data and
 * -Dstart.extras; "paramBook=PATH" is the book of that file, copied onto the phone's storage, as the library hands it to a viewer, and the data names the copy), on a phone whose storage is mounted, then performs -Dstart.steps in order ("tap:ID_OR_TEXT",
 * "type:ID=TEXT" (a tap on a label taps the row or button that holds it; on a view that takes no click, such as a reader's page, a finger's tap at its middle), "back", "key:NAME" (a device key, such as MENU or 4, pressed on the screen or its dialog; ENTER on a field is the keyboard's action key), "menu:ID" (an item of the action bar's menu or a shown toolbar's, its overflow too), "item:LIST_ID=N" and
 * "hold:LIST_ID=N" (a tap and a long press on the list's item N), "pick:FILE,FILE" (the system picker that the app
 * asked last answers with these files), "view:URI" (a file or link opened with the app later), "select:SPINNER_ID=N" (item N
 * of a drop-down list), "link:TEXT" (the link with that text on the web view's page, whose links it prints),
 * "alarms:DAYS" (the alarms that the app has set for up to DAYS days on fire; the notifications posted are printed),
 * "media" (a media home client reads the rows of the app's media browser service), "wait" or "wait:SECONDS"
 * (the app works off the main thread, its clock running, until a screen opens or closes or ten or the given seconds
 * pass), separated by "|"), printing the screen's texts and saving a PNG of it (its animations ended) under
 * target/start/ after each; a finished screen hands its result back to the one below it, which shows again (or opens
 * the screen that the result asks for); a single-top screen on top takes an intent to itself as a new intent. Pages
 * that the app opens outside it go to a browser that stands for the phone's.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.ShownPage.class, DeviceSearchManager.class})
public class StartApp {
    private Activity current;
    private Intent asked;
    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private final List<Activity> opened = new ArrayList<>();
    private int screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String server = BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        System.out.println("Book service stand-in: " + server);
        Device.prepare(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone's browser, for the pages the app opens outside it
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser).exported = true;
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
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
            if (extra.startsWith("paramBook=")) {
                // the book the app's viewers open, as the library hands it: the file copied onto the phone's storage
                File book = new File(Environment.getExternalStorageDirectory(), new File(value).getName());
                Files.copy(new File(value).toPath(), book.toPath(), StandardCopyOption.REPLACE_EXISTING);
                intent.putExtra("paramBook", new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.fromFile(value), null, book.getPath()));
                if (intent.getData() != null) intent.setData(Uri.fromFile(book));
            } else if (value.equals("true") || value.equals("false")) {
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
                View view = shown(step.substring(4));
                if (!view.performClick() && !tapInside(view) && !view.isClickable()) {
                    // a finger on a label taps the row or button that holds it
                    View label = view;
                    while (!label.hasOnClickListeners() && !label.isClickable() && label.getParent() instanceof View) {
                        label = (View) label.getParent();
                    }
                    if (!label.performClick()) touch(view); // a view with no click (the page) takes a finger's touch
                }
            } else if (step.startsWith("item:") || step.startsWith("hold:")) {
                int eq = step.indexOf('=');
                AbsListView list = (AbsListView) shown(step.substring(5, eq));
                int position = Integer.parseInt(step.substring(eq + 1));
                idleUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null, 300);
                View item = list.getChildAt(position - list.getFirstVisiblePosition());
                if (step.startsWith("item:")) {
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                } else {
                    list.getOnItemLongClickListener().onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
                }
            } else if (step.startsWith("type:")) {
                int eq = step.indexOf('=');
                ((EditText) shown(step.substring(5, eq))).setText(step.substring(eq + 1));
            } else if (step.startsWith("menu:")) {
                int id = current.getResources().getIdentifier(step.substring(5), "id", current.getPackageName());
                Toolbar bar = toolbarWith(root(), id);
                if (bar != null) bar.getMenu().performIdentifierAction(id, 0); else shadowOf(current).clickMenuItem(id);
            } else if (step.startsWith("key:")) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4));
                View window = root();
                if (window.findFocus() == null) window.requestFocus(); // its first field takes the keys, as a shown window's does
                if (code == KeyEvent.KEYCODE_ENTER && window.findFocus() instanceof EditText field) {
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION); // on a field, the keyboard's action key
                } else {
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                }
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.equals("wait") || step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + 1000L * (step.equals("wait") ? 10 : Integer.parseInt(step.substring(5)));
                while (System.currentTimeMillis() < end && !current.isFinishing() && shadowOf(app).peekNextStartedActivity() == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(25);
                }
            } else if (step.startsWith("view:")) {
                open(viewIntent(app, Uri.parse(step.substring(5))));
                continue;
            } else if (step.startsWith("select:")) {
                int eq = step.indexOf('=');
                ((AdapterView<?>) shown(step.substring(7, eq))).setSelection(Integer.parseInt(step.substring(eq + 1)));
            } else if (step.startsWith("link:")) {
                followLink((WebView) shown("web_view"), step.substring(5));
            } else if (step.startsWith("alarms:")) {
                fireAlarms(app, System.currentTimeMillis() + Duration.ofDays(Integer.parseInt(step.substring(7))).toMillis());
            } else if (step.equals("media")) {
                mediaHome(app);
            } else if (step.startsWith("pick:")) {
                ClipData picked = null;
                for (String path : step.substring(5).split(",")) {
                    Uri uri = Uri.fromFile(new File(path).getAbsoluteFile());
                    if (picked == null) picked = ClipData.newRawUri(null, uri); else picked.addItem(new ClipData.Item(uri));
                }
                Intent answer = new Intent();
                answer.setClipData(picked);
                shadowOf(current).receiveResult(asked, Activity.RESULT_OK, answer);
            }
            ShadowLooper.idleMainLooper();
            Intent[] started = new Intent[1];
            idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10);
            Intent next = started[0];
            if (next != null) {
                open(next);
            } else if (current.isFinishing() && !below.isEmpty()) {
                Activity closed = current;
                controller = below.pop().restart();
                current = controller.get();
                System.out.println("Back to: " + current.getClass().getName());
                try {
                    shadowOf(current).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // opened by startActivity: no result to hand back
                }
                controller.resume();
                ShadowLooper.idleMainLooper();
                Intent then = shadowOf(app).getNextStartedActivity(); // a screen that the result opens
                if (then != null) open(then); else show();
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

    /**
     * A tap on a link of the page that the web view shows: the page fetched as the web view asked for
     * it (its links printed), the link's address handed to the app's web view client.
     */
    private static void followLink(WebView web, String text) throws Exception {
        ShownPage shown = Shadow.extract(web);
        HttpURLConnection page = (HttpURLConnection) new URL(shown.url).openConnection();
        shown.headers.forEach(page::setRequestProperty);
        String href = null;
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (link.find()) {
            String label = Html.fromHtml(link.group(2), 0).toString();
            System.out.println("  link: " + label);
            if (href == null && label.equalsIgnoreCase(text)) href = Html.fromHtml(link.group(1), 0).toString();
        }
        if (href == null) throw new AssertionError("no link " + text + " on " + shown.url);
        shown.getWebViewClient().shouldOverrideUrlLoading(web, URI.create(shown.url).resolve(href).toString());
    }

    /**
     * The phone's web view keeps the page that it shows, with the headers that it was asked with; a
     * javascript: URL runs in that page, and its goToPage(p) (as the book service's pages define it)
     * moves to /LANG/spa + p.
     */
    @Implements(WebView.class)
    public static class ShownPage extends ShadowWebView {
        String url;
        Map<String, String> headers = Map.of();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) {
                this.url = url;
                this.headers = headers == null ? Map.of() : headers;
            }
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            Matcher goTo = Pattern.compile("window\\.goToPage\\('([^']*)'\\)").matcher(script);
            if (url != null && goTo.matches()) url = url.replaceFirst("(//[^/]+/[^/]+/spa)/.*", "$1") + goTo.group(1);
        }
    }

    /**
     * The alarms that the app has set for up to this time fire, in their order, as the system fires
     * them (the clock stays); the notifications that they post are printed. The phone has one alarm
     * service; here each context that the app set an alarm through keeps its own.
     */
    private void fireAlarms(Application app, long until) throws Exception {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        List<Map.Entry<ShadowAlarmManager.ScheduledAlarm, ShadowAlarmManager>> due = new ArrayList<>();
        Stream.concat(Stream.of(app), opened.stream()).map(context -> context.getSystemService(AlarmManager.class)).distinct().forEach(manager -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
                if (alarm.getTriggerAtMs() <= until && alarm.operation != null) due.add(Map.entry(alarm, shadowOf(manager)));
            }
        });
        due.sort(Map.Entry.comparingByKey());
        for (Map.Entry<ShadowAlarmManager.ScheduledAlarm, ShadowAlarmManager> alarm : due) {
            System.out.println("Alarm of " + new Date(alarm.getKey().getTriggerAtMs()) + ": " + shadowOf(alarm.getKey().operation).getSavedIntent().getComponent().getClassName());
            List<Notification> before = notifications.getAllNotifications();
            alarm.getValue().fireAlarm(alarm.getKey());
            idleUntil(() -> notifications.size() > before.size(), 50);
            for (Notification posted : notifications.getAllNotifications()) {
                if (!before.contains(posted)) {
                    System.out.println("Notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }
    }

    /**
     * A media home client (a car's or a watch's) connects to the app's media browser service, as
     * the manifest declares it, and reads its rows and each row's items.
     */
    private static void mediaHome(Application app) throws Exception {
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.getPackageName());
        Class<? extends Service> type = Class.forName(app.getPackageManager().resolveService(bind, 0).serviceInfo.name).asSubclass(Service.class);
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) Robolectric.buildService(type, bind).create().bind().get();
        Bundle hints = new Bundle();
        hints.putBoolean("mediahome_recommendation_hints", true);
        MediaBrowserServiceCompat.BrowserRoot root = service.onGetRoot("com.google.android.apps.mediahome.launcher", Process.myUid(), hints);
        for (MediaItem row : LoadedChildren.of(service, root.getRootId())) {
            System.out.println("Media row: " + row.getDescription().getTitle());
            for (MediaItem item : LoadedChildren.of(service, row.getMediaId())) {
                System.out.println("  " + item.getDescription().getTitle() + " -> " + item.getDescription().getMediaUri());
            }
        }
    }

    private void open(Intent intent) throws Exception {
        ResolveInfo target = intent.getComponent() == null ? RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) : null;
        if (target != null) {
            intent = new Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        if (intent.getComponent() == null) {
            System.out.println("Asked the system: " + intent.getAction());
            asked = intent;
            show();
            return;
        }
        if (!intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("Opened outside the app: " + intent.getDataString());
            show();
            return;
        }
        if (current != null && !current.isFinishing() && intent.getComponent().equals(current.getComponentName())
                && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            System.out.println("New intent to: " + intent.getComponent().getClassName()); // a single-top screen on top takes it
            controller.newIntent(intent);
            ShadowLooper.idleMainLooper();
            show();
            return;
        }
        System.out.println("Started activity: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (controller != null && !current.isFinishing()) {
            below.push(controller.pause().stop()); // the screen beneath, as Android leaves it
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        opened.add(current);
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
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        return current.getWindow().getDecorView();
    }

    private View find(String key) {
        int id = current.getResources().getIdentifier(key, "id", current.getPackageName());
        View root = root();
        View byId = id != 0 ? root.findViewById(id) : null;
        return byId != null ? byId : findText(root, key);
    }

    /** Runs the main looper until the condition holds, for at most these tenths of a second (work off the main thread). */
    private static void idleUntil(BooleanSupplier done, int tenths) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < tenths; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The view by id or text, waiting half a minute for what the app is still loading (an import, a list). */
    private View shown(String key) throws Exception {
        View[] view = new View[1];
        idleUntil(() -> (view[0] = find(key)) != null, 300);
        if (view[0] == null) {
            show();
            throw new AssertionError("no view " + key);
        }
        return view[0];
    }

    /** A finger's tap on the middle of the view, through the window's touch handling; the screen's gestures then settle. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** A tap on a view with no click handler of its own reaches the shown button inside it. */
    private static boolean tapInside(View view) {
        if (!(view instanceof ViewGroup)) return view.isShown() && view.hasOnClickListeners() && view.performClick();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapInside(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The shown toolbar whose menu holds the item. */
    private static Toolbar toolbarWith(View view, int item) {
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().findItem(item) != null) return (Toolbar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), item);
            if (found != null) return found;
        }
        return null;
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
        runFrames(current.getWindow().getDecorView());
        View root = root();
        System.out.println("=== " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            endAnimations(root);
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

    /** The older viewer's page curl runs its frames, as its GL surface does on the phone, until its turn ends. */
    private static void runFrames(View view) throws InterruptedException {
        if (view instanceof PageCurlView curl) idleUntil(() -> { curl.advanceAnimation(); return curl.isIdle(); }, 50);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            runFrames(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Each view's running animation is drawn at its end, as the phone shows it a moment later (the drawing clock stays here). */
    private static void endAnimations(View view) {
        Animation running = view.getAnimation();
        if (running != null) running.setStartTime(view.getDrawingTime() - running.computeDurationHint());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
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
