/*
 * Wraps a native path object that holds one or more point paths and can be drawn, transformed and
 * saved to XML. Points go in through moveTo and then addPoint, and both require editing mode. Each
 * native call returns a status code that PDFError.throwError turns into an exception. The XML
 * loader in init replays path and point elements through the same moveTo and addPoint calls.
 * Serialization reads paths back one index at a time until getPath returns false. Both drawing
 * methods need an attached page to build the user-to-bitmap matrix.
 */
package com.fenlerel.pdf.content;

import android.graphics.Bitmap;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFMatrix;
import com.fenlerel.pdf.PDFPoint;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ContentPath extends ContentForm
{
	/**
	 * The ordinal of each constant is what the native code receives, so reordering these constants
	 * changes the meaning of saved and added points.
	 */
	public enum ContentPointType
	{
		PolyLine, PolyBezier, PolyBezier2, Line,
	}
	
	public ContentPath() throws PDFError
	{
	}
	
	protected ContentPath(long handle) throws PDFError
	{
		super(handle);
	}
	
	/**
	 * Registers this class under the content-path name in the shared XML class map, the same name
	 * serializeToXML writes.
	 */
	protected static void addContentClassForXML()
	{
		mContentClassesForXML.put(CLASS_XML_ELEMENT_NAME, ContentPath.class);
	}

	/**
	 * Add a point to the path.
	 * 
	 * @param type The type of the added point.
	 */
	public synchronized void addPoint(float x, float y, ContentPointType type) throws PDFError
	{
		// The check runs before the native call, so a point is never passed to native code outside
		// editing mode.
		if (!isEditing())
		{
			throw new IllegalStateException("Invalid operation addPoint while not editing");
		}
		
		PDFError.throwError(addPointNative(x, y, type.ordinal()));
	}
	
	public synchronized native boolean hasValidPaths() throws PDFError;
	
	/**
	 * Draws the path points into the bitmap.
	 * @throws PDFError
	 */
	public synchronized void drawContents(Bitmap bitmap) throws PDFError
	{
		// Passes -1 and 0 through as the array and point indices of drawPointsBackwardsNative.
		drawPointsBackwards(bitmap, -1, 0);
	}
	
	/**
	 * Draws the path in the provided pixel buffer.
	 * @param pixels The destination buffer together with its width and height in pixels
	 * 
	 * @throws PDFError
	 */
	@Override
	public synchronized void drawContents(ContentBitmapPixels pixels) throws PDFError
	{
		// Without a page there is no user-to-bitmap matrix, so drawing fails with
		// IllegalStateException and not a PDFError.
		ContentPage page = getPage();
		if (page == null)
		{
			throw new IllegalStateException("Missing content page");
		}
		
		PDFError.throwError(drawInPixelsNative(page.makeTransformMatrixUserToBitmap(), pixels.pixels, pixels.width, pixels.height));
	}
	
	/**
	 * endX and endY are forwarded unchanged as the array and point indices of the native call.
	 */
	public synchronized void drawPointsBackwards(Bitmap bitmap, int endX, int endY) throws PDFError
	{
		ContentPage page = getPage();
		if (page == null)
		{
			throw new IllegalStateException("Missing content page");
		}
		
		PDFError.throwError(drawPointsBackwardsNative(page.makeTransformMatrixUserToBitmap(), bitmap, endX, endY));
	}
	
	public synchronized void finishPaths() throws PDFError
	{
		PDFError.throwError(finishPathsNative());
	}
	
	@Override
	protected synchronized void init(XmlPullParser parser, int version) throws XmlPullParserException, IOException, PDFError
	{
		// Files of version 3 or later map poly-bezier-segment to PolyBezier2, and older files map
		// it to PolyBezier; version 2, for example, gives PolyBezier.
		boolean addBezierControlPoint = version >= 3;
		super.init(parser, version);

		/* xml format:
		<content-object name="content-path">
			<path>
				<point type="poly-bezier-segment" x="0.0" y="45.71007"/>
				<point x="0.0" y="0.0"/>
				<point x="0.0" y="45.71007"/>
				<point type="line-segment" x="0.0" y="45.71007"/>
			</path>
		</content-object>*/
		
	    int eventType = parser.getEventType();
		
	    // The type carries over between points, so a point with no type attribute reuses the
	    // previous one; in the sample above, the two untyped points after the poly-bezier-segment
	    // point are also bezier points.
	    ContentPointType pointType = ContentPointType.PolyLine;
	    boolean isFirst = true;
	    
	    while (eventType != XmlPullParser.END_DOCUMENT)
	    {
	    	if (eventType == XmlPullParser.START_TAG)
	    	{
	    		final String tag = parser.getName();
	    		
				if ("path".equals(tag))
				{
					// Every path element starts a new subpath, because its first point goes
					// through moveTo and not addPoint.
					isFirst = true;
				}
				else if ("point".equals(tag))
				{
					String segType = parser.getAttributeValue(null, "type");
					if (segType != null)
					{
						if ("poly-bezier-segment".equals(segType))
						{
							pointType = addBezierControlPoint ? ContentPointType.PolyBezier2 : ContentPointType.PolyBezier;
						}
						else if ("line-segment".equals(segType))
						{
							pointType = ContentPointType.Line;
						}
						else if ("poly-line-segment".equals(segType))
						{
							pointType = ContentPointType.PolyLine;
						}
						else
						{
							// An unrecognised type attribute falls back to PolyLine, just as
							// poly-line-segment does.
							pointType = ContentPointType.PolyLine;
						}
					}

					// A missing x or y attribute makes Float.valueOf throw NullPointerException,
					// and a non-numeric one makes it throw NumberFormatException.
					float x = Float.valueOf(parser.getAttributeValue(null, "x"));
					float y = Float.valueOf(parser.getAttributeValue(null, "y"));

					if (isFirst)
					{
						moveTo(x, y, pointType);
					}
					else
					{
						addPoint(x, y, pointType);
					}

					isFirst = false;
				}
	    	}
	    	else if (eventType == XmlPullParser.END_TAG)
			{
				// Returns at the end of the enclosing content-object, so the parser is left on
				// that end tag; without this check the loop would read on to END_DOCUMENT.
				if ("content-object".equals(parser.getName()))
				{
					return;
				}
			}
	    	
			eventType = parser.next();
	    }
	}

	public synchronized void moveTo(float x, float y, ContentPointType type) throws PDFError
	{
		if (!isEditing())
		{
			throw new IllegalStateException("Invalid operation moveTo while not editing");
		}
		
		PDFError.throwError(moveToNative(x, y, type.ordinal()));
	}
	
	/**
	 * <Object attributes>
	 * <path>
	 * <point x="8.5" y="4"/>
	 * <point x="2" y="1"/>
	 * <point x="3" y="5"/>
	 * </path>
	 * </content-object>
	 */
	@Override
	protected synchronized void serializeDataToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException, PDFError
	{
		super.serializeDataToXML(serializer);
		
		ArrayList<PDFPoint> pts = new ArrayList<PDFPoint>();
		int pathIdx = 0;
		// getPath fills pts for the given index and returns false once no path exists there, so
		// paths are written in index order until the first gap.
		boolean hasPath = getPath(pathIdx, pts);
		
		while (hasPath)
		{
			serializePathToXML(serializer, pts);
			pathIdx++;
			// Clearing the list keeps each path from being appended to the points of the one
			// before it.
			pts.clear();
			hasPath = getPath(pathIdx, pts);
		}
	}
	
	/**
	 * Writes only x and y with no type attribute, so init reads these points back with the initial
	 * PolyLine type.
	 */
	protected synchronized void serializePathToXML(XmlSerializer serializer, ArrayList<PDFPoint> points) throws IllegalArgumentException, IllegalStateException, IOException, PDFError
	{
		serializer.startTag(null, "path");
		for (PDFPoint pt : points)
		{
			serializer.startTag(null, "point");

			serializer.attribute(null, "x", String.valueOf(pt.x));
			serializer.attribute(null, "y", String.valueOf(pt.y));

			serializer.endTag(null, "point");
		}
		serializer.endTag(null, "path");
	}
	
	/**
	 * <content-object name="content-path">
	 * <Object attributes>
	 * <path>
	 * <point x="8.5" y="4"/>
	 * <point x="2" y="1"/>
	 * <point x="3" y="5"/>
	 * </path>
	 * </content-object>
	 */
	@Override
	protected synchronized void serializeToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException, PDFError
	{
		// The name attribute carries the same name that addContentClassForXML registers.
		serializer.startTag(null, "content-object");
      
		serializer.attribute(null, "name", CLASS_XML_ELEMENT_NAME);
		serializeDataToXML(serializer);
		
		serializer.endTag(null, "content-object");
	}
	
	public synchronized void transformPoints(PDFMatrix matrix) throws PDFError
	{
        // The matrix entries a to f are passed in order as xx, yx, xy, yy, xt and yt.
        PDFError.throwError(transformPointsNative(matrix.a, matrix.b, matrix.c, matrix.d, matrix.e, matrix.f));
    }

	private native boolean getPath(int pathIdx, ArrayList<PDFPoint> array);
	private native int finishPathsNative();
	private native int addPointNative(float x, float y, int type);
	private native int moveToNative(float x, float y, int type);
	private native int drawInPixelsNative(PDFMatrix trxUserToBmp, int[] pixels, int width, int height);
	private native int drawPointsBackwardsNative(PDFMatrix trxUserToBmp, Bitmap bitmap, int arrayIndex, int pointIndex);
	private native int transformPointsNative(float xx, float yx, float xy, float yy, float xt, float yt);

	private static final String CLASS_XML_ELEMENT_NAME = "content-path";
}
