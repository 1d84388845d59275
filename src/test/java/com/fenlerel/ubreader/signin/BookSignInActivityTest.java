/*
 * Follows a server book from upload to the reader. The test signs up a separate account on the
 * book service, uploads a PDF with no cover part over plain HTTP, and takes its UUID. It then
 * sends the install referrer with an open-media-book link for that book. The intents the app
 * starts are taken from Robolectric's queue and built into activities by hand, from the download
 * activity to the library to the sign-in gate, and the gate's result is handed back to the
 * library. The checks end on the reader's intent: a library id, the uploaded bytes and a non-empty
 * cover file.
 */
package com.fenlerel.ubreader.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screen.prepareWithBookService;
import static testsupport.Screen.startLibrary;
import static testsupport.Screen.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.common.domain.models.BookStatus;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.BookFiles;
import testsupport.Screen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The book sign-in gate: a book of the book service, uploaded without a cover, that the store's install
 * referrer names (its ubreader://…/open-media-book/ link) with no one signed in opens BookSignInActivity;
 * a sign-up there ends it with the book and its published status, and the library downloads the book,
 * with the cover the service gives it, into the library and opens it in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class BookSignInActivityTest {

    @Test
    public void aReferredCoverlessServerBookAsksForSignIn_signingUpLandsItInTheLibraryAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = prepareWithBookService(app);
        File pdf = BookFiles.pdf(new File(app.getCacheDir(), "shared.pdf"), "A Shared Book", null, null, null, "Page one.");
        // The upload helper returns the UUID as text; parsing fails the test if the service
        // answered something else.
        UUID book = UUID.fromString(uploadBook(base, Files.readAllBytes(pdf.toPath())));

        startLibrary(app);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_content=" + Uri.encode("ubreader://open/open-media-book/" + book)));
        // started waits for the receiver's intent of that class, and the download activity is
        // built from it; the library intent the app starts next is built the same way.
        Robolectric.buildActivity(ExternalBookDownloadActivity.class, started(app, ExternalBookDownloadActivity.class)).setup();
        MyBooksActivity library = Robolectric.buildActivity(MyBooksActivity.class, started(app, MyBooksActivity.class)).setup().get();
        Intent gate = null;
        // Drains every for-result start the library made and keeps the last one that targets the
        // gate.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(library).getNextStartedActivityForResult()) != null; ) {
            if (BookSignInActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                gate = started.intent;
            }
        }
        assertEquals(book, gate.getSerializableExtra(BookSignInActivity.EXTRA_SERVER_BOOK_UUID));

        BookSignInActivity signIn = Robolectric.buildActivity(BookSignInActivity.class, gate).setup().get();
        Screen.signUp(signIn);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        Intent result = shadowOf(signIn).getResultIntent();
        assertEquals(book, result.getSerializableExtra(BookSignInActivity.EXTRA_SERVER_BOOK_UUID));
        assertEquals(BookStatus.PUBLISHED, result.getSerializableExtra("SERVER_BOOK_STATUS_EXTRA"));

        // Hands the gate's result back to the library as its onActivityResult would get it, after
        // which the library must start the reader for the downloaded book.
        shadowOf(library).receiveResult(gate, Activity.RESULT_OK, result);
        Intent reader = started(app, PdfReadingActivity.class);
        Media365BookInfoPresModel opened = (Media365BookInfoPresModel) reader.getSerializableExtra("EXTRA_READING_BOOK");
        assertTrue(opened.getId() > 0);
        // The file the library stored is byte for byte the uploaded PDF, and a cover file exists
        // though none was uploaded.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(Paths.get(opened.getLocalBookFilePath())));
        assertTrue(new File(opened.getCoverImageFilePath()).length() > 0);
    }

    /** The next activity the app starts of that class, once it has started it. */
    private static Intent started(Application app, Class<?> type) {
        // A one-element array lets the lambda keep what it found across waitFor's repeated polls.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents of other classes are taken off the queue and dropped; the loop stops at
                // the first match.
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Another reader signs up on the service and uploads the PDF, with no cover; the service's newest book is it. */
    private static String uploadBook(String base, byte[] pdf) throws IOException {
        // System.nanoTime keeps the e-mail unique per run, and %40 is the form-encoded @. The
        // token is cut from the JSON answer by regex.
        String session = find(call(base + "api/user/signup", null, "application/x-www-form-urlencoded",
                ("email=uploader" + System.nanoTime() + "%40example.org&password=secret-2").getBytes(StandardCharsets.UTF_8)),
                "\"token\":\"([^\"]+)\"");
        String boundary = "book-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A hand-built multipart body holds a title field, then the file part with the PDF bytes,
        // then the closing --book-boundary-- marker; the boundary must match the one in the
        // Content-Type header.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nA Shared Book\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"shared.pdf\"\r\nContent-Type: application/pdf\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(pdf);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        call(base + "api/private/book/upload-mobile", session, "multipart/form-data; boundary=" + boundary, body.toByteArray());
        // The first 36-character UUID in the newest-books answer is taken as this upload.
        return find(call(base + "api/catalog/newest-books", null, null, null), "\"uuid\":\"([0-9a-f-]{36})\"");
    }

    private static String call(String url, String session, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The token header is sent only when a session is given; the sign-up and newest-books
        // calls go without it.
        if (session != null) {
            connection.setRequestProperty("X-AUTH-TOKEN", session);
        }
        if (body != null) {
            // Writing a body makes HttpURLConnection send a POST, while calls without a body stay
            // GET. An error status makes getInputStream throw IOException, which fails the test.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (!matcher.find()) {
            // The message carries the pattern and the whole answer.
            throw new AssertionError(regex + " not in " + text);
        }
        return matcher.group(1);
    }
}
