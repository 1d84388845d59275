package com.zenrebex.reader.datasources.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import app.data.entity.BookAuthorEntity;
import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.CollectionDSEntity;

import com.zenrebex.common.enums.MonetizationType;
import com.zenrebex.reader.common.DocumentType;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Media365DBTest {
    private Media365DB db;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(context, Media365DB.class, Media365DB.DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        db.close();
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
    public void storesBooksWithAuthorsAtVersion17() {
        long root = db.bookCollectionDao().insertOrFail(new CollectionDSEntity(0, "Root", null, 0));
        long id = db.bookDao().insertBook(book("Emma", root, "Jane Austen"));

        assertEquals(17, db.getOpenHelper().getReadableDatabase().getVersion());
        BookInfoWithAuthorsDS stored = db.bookDao().getBookById(id, null);
        assertEquals("Emma", stored.getTitle());
        assertEquals("Jane Austen", stored.getAuthors().get(0).getName());
        assertEquals(DocumentType.EPUB, stored.getFileType());
        assertEquals(MonetizationType.FREEMIUM, stored.getMonetizationType());
    }

    @Test
    public void deletingACollectionDeletesItsBooksAndAuthors() {
        long root = db.bookCollectionDao().insertOrFail(new CollectionDSEntity(0, "Root", null, 0));
        long shelf = db.bookCollectionDao().insertOrFail(new CollectionDSEntity(0, "Shelf", null, root));
        long id = db.bookDao().insertBook(book("Persuasion", shelf, "Jane Austen"));

        db.bookCollectionDao().delete(db.bookCollectionDao().getCollectionById(shelf));

        assertNull(db.bookDao().getBookById(id, null));
        assertEquals(0, db.bookAuthorDao().getByBookId(id).size());
    }
}
