package com.fenlerel.ubreader.media_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.LoadedChildren;
import androidx.media.MediaBrowserServiceCompat;

import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.BookFiles;
import testsupport.BookService;

/**
 * The media home asks the app's media browser service (declared in the manifest, injected by the
 * app) for its rows: continue reading, then the catalogue's clusters from the book service.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHomeTest {
    @Test
    public void theMediaHomeGetsTheReadingRowAndTheCatalogueFromTheBookService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A reader uploads a book with its cover, which the catalogue then lists.
        String session = BookService.INSTANCE.signUp(app).get("token").getAsString();
        BookService.INSTANCE.upload(app, session, BookFiles.pdf(new File(app.getCacheDir(), "sea.pdf"), null, null, null, null, "The Sea"), "The Sea", "Ann Lee");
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

    @Test
    public void aSignedInReaderGetsTheGenreRowsBeforeTheCatalogueRowsEachOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String session = BookService.INSTANCE.signUpInApp(app);
        BookService.INSTANCE.upload(app, session, BookFiles.pdf(new File(app.getCacheDir(), "sea.pdf"), null, null, null, null, "The Sea"), "The Sea", "Ann Lee");
        BooksMediaBrowserService service = Robolectric.buildService(BooksMediaBrowserService.class,
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)).create().bind().get();
        Bundle hints = new Bundle();
        hints.putBoolean("mediahome_recommendation_hints", true);

        List<MediaItem> rows = LoadedChildren.of(service,
                service.onGetRoot("com.google.android.apps.mediahome.launcher", 0, hints).getRootId());

        String store = app.getString(R.string.media365) + " ";
        assertEquals(List.of(app.getString(R.string.lbl_recently_read), store + "fiction", store + app.getString(R.string.popular),
                        store + app.getString(R.string.newest)),
                rows.stream().map(row -> row.getDescription().getTitle().toString()).collect(Collectors.toList()));
    }
}
