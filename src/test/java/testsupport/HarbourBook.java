package testsupport;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.PageJobQueue;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The small one-chapter EPUB, with its contents, that the older viewer's tests open. */
public final class HarbourBook {
  private HarbourBook() {
  }

  public static String write(File file) {
    return BookFiles.epub(file, "Harbour", null, null, false, "<h1>The Harbour</h1>"
        + "<p>Boats rest in the harbour while gulls circle over the bay.</p>").getPath();
  }

  /** Writes the book and opens it under the id in the viewer's book provider, as the viewer opens a local book. */
  public static BookProvider open(File file, int id) throws Exception {
    BookInfoEntity book = new BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, null, write(file));
    book.setId(id);
    BookProvider provider = BookProviderHolder.getInstance();
    provider.reload();
    provider.openBook(book, "en");
    return provider;
  }

  /** Closes the book provider and the engine that it opened, once the page view's work queued so far is done. */
  public static void close() {
    CountDownLatch pagesDone = new CountDownLatch(1);
    PageJobQueue.add(pagesDone::countDown);
    PageJobQueue.commit();
    try {
      pagesDone.await(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    BookProviderHolder.resetInstance();
    AdobeEngine.destroy();
  }
}
