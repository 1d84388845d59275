package app.reader.core.logic.books.providers;

import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;

import java.util.UUID;

import javax.inject.Inject;

/** The server id of the book open in the older viewer; null for a book of the device or none. */
public class BookUuidProvider {
    @Inject
    public BookUuidProvider() {
    }

    public UUID getBookUuid() {
        IBookInfo book = BookProviderHolder.getInstance().getBookInfo();
        return book instanceof BookInfoEntity ? ((BookInfoEntity) book).getMedia365Uuid() : null;
    }
}
