/*
 * Wraps a native page that holds one content object and maps it into a device rectangle. The
 * constructor taking a handle fetches any existing content from native code and links it back to
 * this page. setContent keeps the Java and native sides pointing at the same object. The transform
 * methods build the content-to-rectangle matrix from mDeviceRect, so setDeviceRect must be called
 * before any point or matrix conversion. serialize hands the size and fit mode to native code.
 */
package com.fenlerel.pdf.content;

import android.graphics.RectF;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFRect;

public class ContentPage
{
  protected long _handle;
  protected ContentObject mContent;
  protected RectF mDeviceRect;
  
  public void serialize(float width, float height, int descendent, AppearanceContentFitType fitType, PDFDocument doc, PDFObjectIdentifier oif) throws PDFError
  {
    // The fit type is passed as its ordinal, so reordering AppearanceContentFitType changes the
    // integer native code receives.
    PDFError.throwError(serializeNative(width, height, descendent, fitType.ordinal(), doc, oif));
  }
  private native int serializeNative(float right, float top, int descendent, int fitType, PDFDocument doc, PDFObjectIdentifier oif);

  public ContentPage() throws PDFError { PDFError.throwError(init(0)); }
  
  public ContentPage(long handle) throws PDFError
  {
    PDFError.throwError(init(handle));
    mContent = getContentNative();
    if (mContent != null)
    {
      mContent.setPage(this);
    }
  }
  
  private native int init(long handle);
  private native void destroy();

  public native void getCropBox(PDFRect pdfRect) throws PDFError;
  public native void getCropBoxPoints(PDFPoint p1, PDFPoint p2) throws PDFError;
  public PDFRect getCropBox() throws PDFError
  {
    PDFRect rect = new PDFRect();
    getCropBox(rect);
    return rect;
  }
  
  public void setCropBox(PDFPoint p1, PDFPoint p2) throws PDFError { PDFError.throwError(setCropBoxNative(p1.x, p1.y, p2.x, p2.y)); }
  private native int setCropBoxNative(float p1x, float p1y, float p2x, float p2y);

  public RectF getDeviceRect() { return mDeviceRect; }
  
  public void setDeviceRect(RectF deviceRect) throws PDFError
  {
    mDeviceRect = deviceRect;
  }
  
  public native int getRotation() throws PDFError;

  public void setRotation(int rotation) throws PDFError { PDFError.throwError(setRotationNative(rotation)); }
  private native int setRotationNative(int rotation);
  
  public PDFMatrix getRotationMatrix() throws PDFError
  {
    PDFMatrix ret = new PDFMatrix();
    PDFError.throwError(getRotationMatrixNative(ret));
    return ret;
  }
  private native int getRotationMatrixNative(PDFMatrix pdfMatrix);
  
  public native float getUserUnit() throws PDFError;

  public void setUserUnit(float userUnit) throws PDFError { PDFError.throwError(setUserUnitNative(userUnit)); }
  private native int setUserUnitNative(float userUnit);
  
  @Override
  protected void finalize() throws Throwable
  {
    destroy();
    super.finalize();
  }

  public long getHandle() { return _handle; }
  public ContentObject getContent() { return mContent; }

  private native ContentObject getContentNative() throws PDFError;

  /**
   * content must be non-null, since its handle is read. Any previous content loses its page link
   * first, then the native side is updated, then both Java links are set.
   */
  public void setContent(ContentObject content) throws PDFError
  {
    if (mContent != null)
    {
      mContent.setPage(null);
    }
    PDFError.throwError(setContentNative(content.getHandle()));
    mContent = content;
    content.setPage(this);
  }
  private native int setContentNative(long contentHandle);
  
  public void userToDevicePoint(PDFPoint p) throws PDFError
  {
    PDFMatrix matrix = makeTransformMatrixUserToDevice();
    
    p.convert(matrix);
  }
  
  public void deviceToUserPoint(PDFPoint p) throws PDFError
  {
    PDFMatrix matrix = makeTransformMatrixDeviceToUser();
    
    p.convert(matrix);
  }
  
  private native int makeTransformMappingContentToRect(PDFMatrix matrix, float left, float top, float width, float height);
  /**
   * Inverts the user-to-device matrix. If the matrix cannot be inverted, for example when the
   * device rectangle has zero size, a PDFError with a fixed code is raised.
   */
  public PDFMatrix makeTransformMatrixDeviceToUser() throws PDFError
  {
    PDFMatrix matrix = makeTransformMatrixUserToDevice();
    
    if (!matrix.invert())
    {
      PDFError.throwError(-999);
    }
    
    return matrix;
  }
  
  public PDFMatrix makeTransformMatrixUserToDevice() throws PDFError
  {
    PDFMatrix matrix = new PDFMatrix();
    
    // Throws NullPointerException if setDeviceRect was never called.
    PDFError.throwError(makeTransformMappingContentToRect(matrix, mDeviceRect.left, mDeviceRect.top, mDeviceRect.width(), mDeviceRect.height()));
    
    return matrix;
  }
  
  /**
   * Uses the same size as the device rectangle but places it at origin 0,0. This gives coordinates
   * inside a bitmap of that size rather than on the device.
   */
  public PDFMatrix makeTransformMatrixUserToBitmap() throws PDFError
  {
    PDFMatrix matrix = new PDFMatrix();
    
    PDFError.throwError(makeTransformMappingContentToRect(matrix, 0, 0, mDeviceRect.width(), mDeviceRect.height()));
    
    return matrix;
  }
  
  public enum AppearanceContentFitType 
  {
    FIT_FILL,
    FIT_START,
    FIT_CENTER,
    FIT_END
  }
}
