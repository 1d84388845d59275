/*
 * Provides the base for editable drawing objects on a content page. Each object wraps a native
 * handle that holds its geometry, colours, opacity and line width. XML content streams are turned
 * into objects by reading the first content-object element and looking up a subclass by its name
 * attribute. The new object is attached to the page, then filled from the stream between
 * startEditing and stopEditing. getContentStreamXML writes the same format back out. Coordinate
 * helpers combine the object's matrix, its ancestors' matrices and the page transform to map the
 * bounding box to device or bitmap space.
 */
package com.fenlerel.pdf.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Xml;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFRect;
import com.fenlerel.pdf.PDFTrace;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class ContentObject
{
  /**
   * Maps a content-object name attribute to its subclass. It is filled lazily on the first
   * createObject call, with entries registered by the subclasses.
   */
  static protected HashMap<String, Class<? extends ContentObject>> mContentClassesForXML;
  protected long             _handle;
  protected Paint            mPaint = new Paint();
  protected ContentPage      mPage;
  protected ContentGroup     mParent;

  
  protected static final boolean   DEBUG_DRAW = false;

  protected static final int  XML_CONTENT_STREAM_VERSION = 1;


  public enum StreamType
  {
    XML,
    PNGB64
  }

  //helper methods
  public static ContentObject create(ContentPage pageToAttach, StreamType type, String stream)
  {
    if (type == StreamType.XML)
    {
      XmlPullParser parser = Xml.newPullParser();
      ContentObject contentObject = null;
      
      try
      {
        parser.setInput(new StringReader(stream));
        contentObject = ContentObject.create(pageToAttach, parser);
      }
      catch (Exception e)
      {
        PDFTrace.e("Error parsing ContentObject XML stream", e);
      }
      
      return contentObject;
    }
    else if (type == StreamType.PNGB64)
    {
      return ContentObject.createPng(pageToAttach, stream);
    }
    
    return null;
  }
  
  /**
   * Walks the whole document, but only the first content-object element builds an object; later
   * ones are skipped. A content-stream tag seen before it sets the version passed on to init.
   */
  protected static ContentObject create(ContentPage pageToAttach, XmlPullParser parser) throws XmlPullParserException, IOException, PDFError
  {
    ContentObject resultObject = null;
    int contentStreamVersion = 0;

    parser.next();
    
    int eventType = parser.getEventType();

    while (eventType != XmlPullParser.END_DOCUMENT)
    {
      switch (eventType)
      {
        case XmlPullParser.START_DOCUMENT:
          break;

        case XmlPullParser.START_TAG:
          String tagName = parser.getName();
          
          if ("content-stream".equals(tagName))
          {
            // falls back to version 1 when the attribute is missing or malformed
            contentStreamVersion = XML_CONTENT_STREAM_VERSION;
            
            try
            {
              String s_contentStreamVersion = parser.getAttributeValue(null, "version");
              contentStreamVersion = Integer.valueOf(s_contentStreamVersion);
            }
            catch (Throwable t)
            {
            }
          }
          else if ("content-object".equals(tagName))
          {
            if (resultObject == null)
            {
              resultObject = createObject(pageToAttach, parser, contentStreamVersion);
            }
          }
          break;

        case XmlPullParser.END_TAG:
          break;
      }

      eventType = parser.next();
    }
    
    return resultObject;
  }
  
  /**
   * An unknown or missing name attribute finds no class and gives null. A class without a public
   * no-argument constructor fails in reflection, which is logged and also gives null.
   */
  protected static ContentObject createObject(ContentPage pageToAttach, XmlPullParser parser, int contentStreamVersion) throws XmlPullParserException, IOException, PDFError
  {
    ContentObject resultObject = null;
    String contentType = parser.getAttributeValue(null, "name");
    
    if (mContentClassesForXML == null)
    {
      initContentClassesForXML();
    }
        
    Class<? extends ContentObject> contentClass = mContentClassesForXML.get(contentType);
    
    if (contentClass != null)
    {
      try
      {
        resultObject = contentClass.getConstructor().newInstance();
      }
      catch (Exception e)
      {
        PDFTrace.e("Error creating ContentObject using reflection", e);
      }
    }
    
    if (resultObject != null)
    {
      // The object is attached to the page before init runs, so it already has a page while its
      // properties are being restored.
      if (pageToAttach != null)
      {
        pageToAttach.setContent(resultObject);
      }
      
      // init runs between startEditing and stopEditing. If init throws, stopEditing is not
      // reached.
      resultObject.startEditing();
      resultObject.init(parser, contentStreamVersion);
      resultObject.stopEditing();
    }
    
    return resultObject;
  }

  /**
   * The image is attached to the page before it is initialised from the stream. A PDFError, from
   * the constructor or later, is printed and whatever image reference exists at that point is
   * returned.
   */
  private static ContentObject createPng(ContentPage pageToAttach, String stream)
  {
    ContentImage image = null;
    
    try
    {
      image = new ContentImage();
      
      if (pageToAttach != null)
      {
        pageToAttach.setContent(image);
      }
      
      image.startEditing();
      image.init(stream);
      image.stopEditing();
      
      return image;
    }
    catch (PDFError e)
    {
      e.printStackTrace();
      
      return image;
    }
  }

  /**
   * Starts a new empty map and lets exactly two subclasses register themselves. Only those names
   * can be created from XML.
   */
  protected static void initContentClassesForXML()
  {
    mContentClassesForXML = new HashMap<String, Class<? extends ContentObject>>();
    
    ContentGroup.addContentClassForXML();
    ContentPath.addContentClassForXML();
  }
  
  /**
   * Integer edges come from truncating casts, which round toward zero. For example, 10.7 becomes
   * 10 and -0.5 becomes 0.
   */
  public static Rect rectFromPoints(PDFPoint p1, PDFPoint p2)
  {
    RectF ret = rectfFromPoints(p1, p2);
    
    return new Rect((int)ret.left, (int)ret.top, (int)ret.right, (int)ret.bottom);
  }
  
  /**
   * Orders the two corners so left is at most right and top is at most bottom, whatever the order
   * of the points. For example, (5,9) and (2,1) give left 2, top 1, right 5, bottom 9.
   */
  public static RectF rectfFromPoints(PDFPoint p1, PDFPoint p2)
  {
    RectF ret = new RectF();
    
    if (p1.x < p2.x)
    {
      ret.left = p1.x;
      ret.right = p2.x;
    }
    else
    {
      ret.left = p2.x;
      ret.right = p1.x;
    }
    
    if (p1.y < p2.y)
    {
      ret.top = p1.y;
      ret.bottom = p2.y;
    }
    else
    {
      ret.top = p2.y;
      ret.bottom = p1.y;
    }
        
    return ret;
  }
  
  /**
   * A non-zero error code from native init is raised as PDFError. The no-argument form passes 0 as
   * the handle.
   */
  public ContentObject(long handle) throws PDFError { PDFError.throwError(init(handle)); }
  public ContentObject() throws PDFError { PDFError.throwError(init(0)); }
  
  private native int init(long handle);
  private native void destroy();
    
  public synchronized native boolean isEditing() throws PDFError;
  public synchronized void startEditing() throws PDFError { PDFError.throwError(startEditingNative()); }
  public synchronized void stopEditing() throws PDFError { PDFError.throwError(stopEditingNative()); }
  private native int startEditingNative();
  private native int stopEditingNative();
  
  public synchronized native void getBoundingBox(PDFRect pdfRect) throws PDFError;
  public synchronized native void getBoundingBoxPoints(PDFPoint p1, PDFPoint p2) throws PDFError;
  public synchronized PDFRect getBoundingBox() throws PDFError
  {
    PDFRect rect = new PDFRect();
    
    getBoundingBox(rect);
    
    return rect;
  }
  
  /**
   * Both corner points are mapped separately and then reordered. Under a flip or rotation the
   * converted points may swap sides, and rectFromPoints restores a well-ordered rectangle.
   */
  public synchronized Rect boundingBoxToBitmapRect() throws PDFError
  {
    PDFPoint p1 = new PDFPoint();
    PDFPoint p2 = new PDFPoint();
    
    getBoundingBoxPoints(p1, p2);
    
    PDFMatrix matrix = makeTransformMatrixUserToBitmap();
    
    p1.convert(matrix);
    p2.convert(matrix);
    
    return rectFromPoints(p1, p2);
  }
  
  public synchronized RectF boundingBoxToDeviceRectF() throws PDFError
  {
    PDFPoint p1 = new PDFPoint();
    PDFPoint p2 = new PDFPoint();
    
    getBoundingBoxPoints(p1, p2);
    
    PDFMatrix matrix = makeTransformMatrixUserToDevice();
    
    p1.convert(matrix);
    p2.convert(matrix);
    
    return rectfFromPoints(p1, p2);
  }
  
  /**
   * Fits the bounding box into the crop box with one uniform scale. The scale is the smaller of
   * the width and height ratios, and the spare space on the other axis is split evenly. For a
   * 200x100 crop box and a 50x50 box, kw=4 and kh=2, so ck=2 and tx=(200-100)/2=50, ty=0. A
   * zero-width or zero-height box makes float division give an infinite ratio.
   */
  public synchronized PDFMatrix makeTransformMatrixBoundingBoxToCropBox() throws PDFError
  {
    ContentPage page = getPage();
    
    if (page == null)
    {
      throw new IllegalStateException("Missing content page");
    }
    
    PDFRect cropBox = page.getCropBox();
    PDFRect boundingBox = getBoundingBox();
    
    float kw = cropBox.width() / boundingBox.width();
    float kh = cropBox.height() / boundingBox.height();
    float ck = kw;
    float tx = 0;
    float ty = 0;
    
    if (kw > kh)
    {
      ck = kh;
      
      tx = (cropBox.width() - boundingBox.width() * kh) / 2;
    }
    else
    {
      ty = (cropBox.height() - boundingBox.height() * kw) / 2;
    }
    
    // Starts from a translation by the negated left and bottom edges, which puts the box's
    // lower-left corner at the origin. The scale and centring offset are then applied.
    PDFMatrix matrix = new PDFMatrix(1, 0, 0, 1, -boundingBox.left(), -boundingBox.bottom());
    
    matrix.multiply(new PDFMatrix(ck, 0, 0, ck, 0, 0));
    matrix.translate(tx, ty);
    
    return matrix;
  }
  
  /**
   * Reads property tags until the end tag of content-object. It returns early at the first start
   * tag it does not know, leaving the parser on that tag. Malformed numbers throw
   * NumberFormatException out of this method.
   */
  protected synchronized void init(XmlPullParser parser, int contentStreamVersion) throws XmlPullParserException, IOException, PDFError
  {
    parser.next();
    
    int eventType = parser.getEventType();

    while (eventType != XmlPullParser.END_DOCUMENT)
    {
      switch (eventType)
      {
        case XmlPullParser.START_TAG:
          String tagName = parser.getName();

          if ("bounding-box".equals(tagName))
          {
            // the bounding box is not restored from the stream
          }
          else if ("matrix".equals(tagName))
          {
            PDFError.throwError(setMatrixNative(  Float.valueOf(parser.getAttributeValue(null, "a"))
                                                , Float.valueOf(parser.getAttributeValue(null, "b"))
                                                , Float.valueOf(parser.getAttributeValue(null, "c"))
                                                , Float.valueOf(parser.getAttributeValue(null, "d"))
                                                , Float.valueOf(parser.getAttributeValue(null, "e"))
                                                , Float.valueOf(parser.getAttributeValue(null, "f"))
                                                ));
          }
          else if ("opacity".equals(tagName))
          {
            PDFError.throwError(setOpacityNative(Integer.decode(parser.getAttributeValue(null, "value"))));
          }
          else if ("stroke-color".equals(tagName))
          {
            PDFError.throwError(setStrokeColorRGBNative(Integer.decode(parser.getAttributeValue(null, "value"))));
          }
          else if ("fill-color".equals(tagName))
          {
            // Forces every bit above the low 24 to one, so the stored alpha is always opaque. For
            // example, "0x00FF00" becomes 0xFFFFFFFFFF00FF00. A fill colour in the stream also
            // marks the object fillable.
            PDFError.throwError(setFillColorARGBNative(0xffffffffff000000L | Long.decode(parser.getAttributeValue(null, "value"))));
            PDFError.throwError(setFillableNative(true));
          }
          else if ("fill-rule".equals(tagName))
          {
            String fillRule = parser.getAttributeValue(null, "value");
            
            // Any value other than the exact string "Nonzero", including a missing one, selects
            // the even-odd rule.
            if ("Nonzero".equals(fillRule))
            {
              setNonzeroFillRuleNative(true);
            }
            else
            {
              setNonzeroFillRuleNative(false);
            }
          }
          else if ("line-width".equals(tagName))
          {
            PDFError.throwError(setLineWidthNative(Float.valueOf(parser.getAttributeValue(null, "value"))));
          }
          else
          {
            return;
          }
          break;

        case XmlPullParser.END_TAG:
          if ("content-object".equals(parser.getName()))
          {
            return;
          }
          break;
      }

      eventType = parser.next();
    }
  }
  
  abstract protected void serializeToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException, PDFError;
 
  /**
   * The tag names and number formats here must match what init parses. fill-color and fill-rule
   * are written only when the object is fillable and the fill colour is non-zero.
   */
  protected synchronized void serializeDataToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException, PDFError
  {
    PDFRect rect = getBoundingBox();
    
    serializer.startTag(null, "bounding-box");
    serializer.attribute(null, "left", String.valueOf(rect.left()));
    serializer.attribute(null, "right", String.valueOf(rect.right()));
    serializer.attribute(null, "top", String.valueOf(rect.top()));
    serializer.attribute(null, "bottom", String.valueOf(rect.bottom()));
    serializer.endTag(null, "bounding-box");
    
    PDFMatrix matrix = getMatrix();
    
    serializer.startTag(null, "matrix");
    serializer.attribute(null, "a", String.valueOf(matrix.a));
    serializer.attribute(null, "b", String.valueOf(matrix.b));
    serializer.attribute(null, "c", String.valueOf(matrix.c));
    serializer.attribute(null, "d", String.valueOf(matrix.d));
    serializer.attribute(null, "e", String.valueOf(matrix.e));
    serializer.attribute(null, "f", String.valueOf(matrix.f));
    serializer.endTag(null, "matrix");
    
    serializer.startTag(null, "opacity");
    // Only the low byte of opacity is written, for example 0x80. init reads it back with
    // Integer.decode.
    serializer.attribute(null, "value", String.format("0x%02X", getOpacity() & 0x0ff));
    serializer.endTag(null, "opacity");
    
    serializer.startTag(null, "stroke-color");
    // Only the 24 RGB bits are written, zero-padded to 8 hex digits. For example, 0xFF8000 is
    // written as 0x00FF8000.
    serializer.attribute(null, "value", String.format("0x%08X", getStrokeColorRGB() & 0x0ffffff));
    serializer.endTag(null, "stroke-color");
    
    long fillColor = getFillColorARGB();
    
    if (fillColor != 0 && isFillable())
    {
      serializer.startTag(null, "fill-color");
      serializer.attribute(null, "value", String.format("0x%08X", fillColor & 0x0ffffffffl));
      serializer.endTag(null, "fill-color");
      
      serializer.startTag(null, "fill-rule");
      serializer.attribute(null, "value", isNonzeroFillRule() ? "Nonzero" : "EvenOdd");
      serializer.endTag(null, "fill-rule");
    }
    
    serializer.startTag(null, "line-width");
    serializer.attribute(null, "value", String.valueOf(getLineWidth()));
    serializer.endTag(null, "line-width");
  }
  
  /**
   * Wraps the subclass's serializeToXML output in a content-stream element stamped with version 1.
   * This is the string that create with StreamType.XML reads back.
   */
  public synchronized String getContentStreamXML() throws IllegalArgumentException, IllegalStateException, IOException, PDFError
  {
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    
    serializer.setOutput(writer);
    serializer.startDocument("UTF-8", true);

    serializer.startTag(null, "content-stream");
    serializer.attribute(null, "version", String.valueOf(XML_CONTENT_STREAM_VERSION));
    
    serializeToXML(serializer);
    
    serializer.endTag(null, "content-stream");
    
    serializer.endDocument();
    serializer.flush();
    
    return writer.getBuffer().toString();
  }
  
  public synchronized void draw(ContentBitmapPixels pixels) throws PDFError
  {
  }
  
  public synchronized void drawBoundingBox(Canvas canvas) throws PDFError
  {
  }

  public synchronized void setFillable(boolean fillable) throws PDFError { PDFError.throwError(setFillableNative(fillable)); }
  private native int setFillableNative(boolean fillable);
  
  public synchronized native boolean isFillable() throws PDFError;
  public synchronized native long getFillColorARGB() throws PDFError;
  /**
   * Does nothing unless the object is already fillable. Unlike the XML path, this path sets
   * neither fillable nor alpha.
   */
  public synchronized void setFillColor(int fillColorARGB) throws PDFError
  {
    if (isFillable())
    {
      PDFError.throwError(setFillColorARGBNative(fillColorARGB));
    }
  }
  private native int setFillColorARGBNative(long fillColorARGB);
  
  public synchronized native boolean isNonzeroFillRule() throws PDFError;
  private native int setNonzeroFillRuleNative(boolean nonZeroFillRule);

  public synchronized native float getLineWidth() throws PDFError;
  public synchronized void setLineWidth(float width) throws PDFError { PDFError.throwError(setLineWidthNative(width)); }
  private native int setLineWidthNative(float width);
  
  private native void getMatrixNative(PDFMatrix matrix) throws PDFError;
  private native int setMatrixNative(float a, float b, float c, float d, float e, float f);
  protected native int setBoundingBoxNative(float left, float top, float right, float bottom);
  
  /**
   * When the object belongs to a group, the group's page is used and mPage is ignored. Only
   * top-level objects use their own page link.
   */
  public ContentPage getPage() { return mParent != null ? mParent.getPage() : mPage; }
  protected void setPage(ContentPage pageParentOfHandle) { mPage = pageParentOfHandle; }
  protected void setParent(ContentGroup parentGroup) { mParent = parentGroup; }

  @Override
  protected void finalize() throws Throwable
  {
    // Releases the native object when the Java wrapper is collected.
    destroy();
    super.finalize();
  }

  public long getHandle() { return _handle; }
  
  public synchronized PDFMatrix getMatrix() throws PDFError
  {
    PDFMatrix matrix = new PDFMatrix();
    
    getMatrixNative(matrix);
    
    return matrix;
  }
  
  /**
   * Multiplies this object's matrix by its parent's combined matrix, recursing up to the top
   * group. The result is the full transform from the object to the page.
   */
  public synchronized PDFMatrix getMatrixCombined() throws PDFError
  {
    PDFMatrix matrix = getMatrix();
    
    if (mParent != null)
    {
      matrix.multiply(mParent.getMatrixCombined());
    }

    return matrix;
  }
  
  public synchronized void setMatrix(PDFMatrix matrix) throws PDFError
  {
    PDFError.throwError(setMatrixNative(matrix.a, matrix.b, matrix.c, matrix.d, matrix.e, matrix.f));
  }
  
  // opacity
  public synchronized native int getOpacity() throws PDFError;
  public synchronized void setOpacity(int opacity) throws PDFError { PDFError.throwError(setOpacityNative(opacity)); }
  private native int setOpacityNative(int opacity);
  
  // stroke color
  public synchronized native int getStrokeColorRGB() throws PDFError;
  public synchronized void setStrokeColorRGB(int strokeColorRGB) throws PDFError { PDFError.throwError(setStrokeColorRGBNative(strokeColorRGB)); }
  private native int setStrokeColorRGBNative(int strokeColorRGB);
  
  /**
   * Both user-to-device and user-to-bitmap transforms need a page, through a parent or directly,
   * or they throw IllegalStateException. The combined object matrix is followed by the page's
   * mapping.
   */
  protected synchronized PDFMatrix makeTransformMatrixUserToDevice() throws PDFError
  {
    ContentPage page = getPage();
    
    if (page == null)
    {
      throw new IllegalStateException("Missing content page");
    }
    else
    {
      PDFMatrix matrix = getMatrixCombined();
    
      matrix.multiply(page.makeTransformMatrixUserToDevice());
    
      return matrix;
    }
  }
  
  protected synchronized PDFMatrix makeTransformMatrixUserToBitmap() throws PDFError
  {
    ContentPage page = getPage();
    
    if (page == null)
    {
      throw new IllegalStateException("Missing content page");
    }
    else
    {
      PDFMatrix matrix = getMatrixCombined();
    
      matrix.multiply(page.makeTransformMatrixUserToBitmap());
    
      return matrix;
    }
  }
  
  /**
   * Stroke colour and opacity are always applied. Line width is applied only with a page and is
   * divided by its user unit, so a width of 2 with user unit 2 is stored as 1. A null properties
   * argument changes nothing.
   */
  public synchronized void setProperties(ContentTypeProperties properties) throws PDFError
  {
    if (properties != null)
    {
      setStrokeColorRGB(properties.getStrokeColor());
      setOpacity(properties.getOpacity());
      
      ContentPage page = getPage(); 
      
      if (page != null)
      {
        setLineWidth(properties.getLineWidth() / page.getUserUnit());
      }
    }
  }
}
