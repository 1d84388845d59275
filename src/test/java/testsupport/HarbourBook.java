package testsupport;

import java.io.File;

/** The small one-chapter EPUB, with its contents, that the older viewer's tests open. */
public final class HarbourBook {
  private HarbourBook() {
  }

  public static String write(File file) {
    return BookFiles.epub(file, "Harbour", null, null, false, "<h1>The Harbour</h1>"
        + "<p>Boats rest in the harbour while gulls circle over the bay.</p>").getPath();
  }
}
