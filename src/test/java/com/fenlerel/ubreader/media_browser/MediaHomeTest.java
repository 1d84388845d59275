package com.fenlerel.ubreader.media_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.LoadedChildren;
import androidx.media.MediaBrowserServiceCompat;

import bookservice.BookServiceStub;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import testsupport.StoreBooks;

/**
 * The media home asks the app's media browser service (declared in the manifest, injected by the
 * app) for its rows: continue reading, then the catalogue's clusters from the book service.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHomeTest {

    /** A reader signs up on the book service and uploads a PDF with its cover, which its catalogue then lists. */
    private static void uploadBook(String baseUrl, String title) throws IOException {
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title).addFormDataPart("language", "en")
                .addFormDataPart("file", "book.pdf", RequestBody.create("%PDF-1.4\n%%EOF\n".getBytes(), MediaType.get("application/pdf")))
                .addFormDataPart("coverImage", "cover.png", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/png")))
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(baseUrl + "api/private/book/upload-mobile")
                .header("X-AUTH-TOKEN", StoreBooks.signUp(baseUrl, "reader" + System.nanoTime() + "@example.org"))
                .post(upload).build()).execute().close();
    }

    @Test
    public void theMediaHomeGetsTheReadingRowAndTheCatalogueFromTheBookService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        uploadBook(BookServiceStub.startAt(app.getString(R.string.media365_base_url)), "The Sea");
        // The media home binds the service, which starts its lifecycle: the rows' data come while started.
        BooksMediaBrowserService service = Robolectric.buildService(BooksMediaBrowserService.class,
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)).create().bind().get();
        Bundle hints = new Bundle();
        hints.putBoolean("mediahome_recommendation_hints", true);

        assertNull(service.onGetRoot("com.example.other", 0, hints));
        MediaBrowserServiceCompat.BrowserRoot root =
                service.onGetRoot("com.google.android.apps.mediahome.launcher", 0, hints);
        List<MediaItem> rows = LoadedChildren.of(service, root.getRootId());

        // Nobody is signed in: no genre rows, only continue reading, popular and newest.
        assertEquals(3, rows.size());
        assertEquals(app.getString(R.string.lbl_recently_read), rows.get(0).getDescription().getTitle());
        List<MediaItem> popular = LoadedChildren.of(service, rows.get(1).getMediaId());
        assertEquals("The Sea", popular.get(0).getDescription().getTitle().toString());
    }
}
