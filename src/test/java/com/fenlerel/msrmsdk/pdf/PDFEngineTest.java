package com.fenlerel.msrmsdk.pdf;

import static org.junit.Assert.assertEquals;

import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.NativeAdobeEngine;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The PDF engine on the native stand-in: a PDF opens with its pages and their text. */
@RunWith(RobolectricTestRunner.class)
public class PDFEngineTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void destroyEngine() {
    PDFEngine.getInstance().closeBook();
    PDFEngine.destroy();
  }


  @Test
  public void opensPdfWithItsPagesAndTheirText() throws Exception {
    File file = folder.newFile("two.pdf");
    String pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 4 0 R] /Count 2 >> endobj\n"
        + "2 0 obj << /Type /Page /Parent 1 0 R /Contents 3 0 R >> endobj\n"
        + "3 0 obj << /Length 40 >>\nstream\nBT /F1 12 Tf 72 720 Td (First page) Tj ET\nendstream endobj\n"
        + "4 0 obj << /Type /Page /Parent 1 0 R /Contents 5 0 R >> endobj\n"
        + "5 0 obj << /Length 41 >>\nstream\nBT /F1 12 Tf 72 720 Td (Second page) Tj ET\nendstream endobj\n"
        + "trailer << /Root 6 0 R >>\n%%EOF\n";
    Files.write(file.toPath(), pdf.getBytes(StandardCharsets.ISO_8859_1));
    NativeAdobeEngine.loadNativeLibrary(RuntimeEnvironment.getApplication(), true);
    PDFEngine.create(new EngineConfig(RuntimeEnvironment.getApplication().getAssets()), "id", "private", "res", "fonts");
    PDFEngine engine = PDFEngine.getInstance();

    SyncCallback opened = new SyncCallback();
    engine.openBook(file.getPath(), null, 7L, opened);
    opened.await();
    opened.checkResult();
    SyncCallback read = new SyncCallback();
    ResultJob<String> secondPage = engine.getText(new Location(1), new Location(2), read);
    read.await();

    assertEquals(2, engine.getBookPageCount());
    assertEquals("Second page\n", secondPage.getResult());
  }
}
