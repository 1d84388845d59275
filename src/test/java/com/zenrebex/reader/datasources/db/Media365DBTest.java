package com.zenrebex.reader.datasources.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import app.data.entity.BookAuthorEntity;
import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.CollectionDSEntity;

import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory;
import com.zenrebex.reader.di.datasource.modules.DatabaseModule;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Media365DBTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Media365DB db;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        db = DatabaseFactory.provideDatabase(new DatabaseModule(), app,
                new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app)));
    }

    @After
    public void close() {
        db.close();
        worker.shutdown();
    }

    /** Room refuses queries on the main thread, which runs the test. */
    private <T> T offMainThread(Callable<T> job) throws Exception {
        return worker.submit(job).get();
    }

    static BookInfoWithAuthorsDS book(String title, long collectionId, String author) {
        // The DS constructor's bookLastOpened slot carries the collection id into BookInfo.
        BookInfoWithAuthorsDS book = new BookInfoWithAuthorsDS(0, null, null, title + ".epub", title,
                null, null, null, "/books/" + title + ".epub", null, null, null, 1L, false, false,
                null, null, false, MonetizationType.FREEMIUM, false, false, 5L, collectionId,
                DocumentType.EPUB, 0L, false, 0f, "", null, null, null, null, null, null, null);
        book.setAuthors(Collections.singletonList(new BookAuthorEntity(0, null, author, 0)));
        return book;
    }

    @Test
    public void storesBooksWithAuthorsAtVersion17() throws Exception {
        // the database starts with the root collection, id 1
        long id = offMainThread(() -> db.bookDao().insertBook(book("Emma", 1, "Jane Austen")));

        assertEquals(17, (int) offMainThread(() -> db.getOpenHelper().getReadableDatabase().getVersion()));
        BookInfoWithAuthorsDS stored = offMainThread(() -> db.bookDao().getBookById(id, null));
        assertEquals("Emma", stored.getTitle());
        assertEquals("Jane Austen", stored.getAuthors().get(0).getName());
        assertEquals(DocumentType.EPUB, stored.getFileType());
        assertEquals(MonetizationType.FREEMIUM, stored.getMonetizationType());
    }

    @Test
    public void deletingACollectionDeletesItsBooksAndAuthors() throws Exception {
        long shelf = offMainThread(() -> db.bookCollectionDao().insertOrFail(new CollectionDSEntity(0, "Shelf", null, 1)));
        long id = offMainThread(() -> db.bookDao().insertBook(book("Persuasion", shelf, "Jane Austen")));

        offMainThread(() -> db.bookCollectionDao().delete(db.bookCollectionDao().getCollectionById(shelf)));

        assertNull(offMainThread(() -> db.bookDao().getBookById(id, null)));
        assertEquals(0, (int) offMainThread(() -> db.bookAuthorDao().getByBookId(id).size()));
    }
}
