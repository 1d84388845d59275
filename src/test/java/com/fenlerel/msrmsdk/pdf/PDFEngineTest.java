package com.fenlerel.msrmsdk.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.NativeAdobeEngine;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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


  private File pdf(String name, String password) throws Exception {
    File file = folder.newFile(name);
    try (PDDocument pdf = new PDDocument()) {
      for (String text : new String[] {"First page", "Second page"}) {
        PDPage page = new PDPage();
        pdf.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
          content.beginText();
          content.setFont(PDType1Font.HELVETICA, 12);
          content.newLineAtOffset(72, 720);
          content.showText(text);
          content.endText();
        }
      }
      if (password != null)
        pdf.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
      pdf.save(file);
    }
    return file;
  }

  private PDFEngine createEngine() {
    NativeAdobeEngine.loadNativeLibrary(RuntimeEnvironment.getApplication(), true);
    PDFEngine.create(new EngineConfig(RuntimeEnvironment.getApplication().getAssets()), "id", "private", "res", "fonts");
    return PDFEngine.getInstance();
  }

  @Test
  public void opensPdfWithItsPagesAndTheirText() throws Exception {
    File file = pdf("two.pdf", null);
    PDFEngine engine = createEngine();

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

  @Test
  public void opensProtectedPdfOnlyWithItsPasswordAndAsksForItWithError17() throws Exception {
    File file = pdf("locked.pdf", "secret");
    PDFEngine engine = createEngine();

    SyncCallback refused = new SyncCallback();
    engine.openBook(file.getPath(), null, refused);
    refused.await();
    try {
      refused.checkResult();
      fail();
    } catch (MSRMSDKException expected) {
      assertEquals(17, expected.getErrorCode());
    }
    SyncCallback opened = new SyncCallback();
    engine.openBook(file.getPath(), "secret", opened);
    opened.await();
    opened.checkResult();
    assertEquals(2, engine.getBookPageCount());
  }
}
