package com.fenlerel.msrmsdk.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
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

import testsupport.BookFiles;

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

  private PDFEngine createEngine() {
    NativeAdobeEngine.loadNativeLibrary(RuntimeEnvironment.getApplication(), true);
    PDFEngine.create(new EngineConfig(RuntimeEnvironment.getApplication().getAssets()), "id", "private", "res", "fonts");
    return PDFEngine.getInstance();
  }

  @Test
  public void opensPdfWithItsPagesAndTheirText() throws Exception {
    File file = BookFiles.pdf(folder.newFile("two.pdf"), null, null, null, null, "First page", "Second page");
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
    File file = BookFiles.pdf(folder.newFile("locked.pdf"), null, null, null, "secret", "First page", "Second page");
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
