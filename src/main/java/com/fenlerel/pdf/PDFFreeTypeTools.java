/*
 * Wraps native FreeType helpers: the constructor runs init, and getTrueTypePostscriptName reads a
 * font file's PostScript name; each passes the native error code to PDFError.throwError, and
 * finalize calls destroy.
 */
package com.fenlerel.pdf;

public class PDFFreeTypeTools {
   private long _handle;

   public PDFFreeTypeTools() throws PDFError {
      PDFError.throwError(this.init());
   }

   private native void destroy();

   public String getTrueTypePostscriptName(String fontPath) throws PDFError {
      int[] error = new int[1];
      String postscriptName = this.getTrueTypePostscriptNameNative(fontPath, error);
      PDFError.throwError(error[0]);
      return postscriptName;
   }

   private native String getTrueTypePostscriptNameNative(String fontPath, int[] error);

   private native int init();

   @Override
   protected void finalize() throws Throwable {
      this.destroy();
      super.finalize();
   }
}
