/*
 * Holds a bitmap decoded from base64 image data and paints it into a content pixel buffer. init
 * must run before draw, because draw scales the stored bitmap, which stays null until a decode
 * succeeds.
 */
package com.fenlerel.pdf.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenlerel.pdf.PDFError;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlSerializer;

public class ContentImage extends ContentObject {

    private Bitmap _image;

    public ContentImage(long h) throws PDFError {
        super(h);
    }

    public ContentImage() throws PDFError {
    }

    @Override
    public synchronized void draw(ContentBitmapPixels pixels) throws PDFError {
        // Scaling ignores the aspect ratio and fills the whole buffer without filtering, so a
        // 100x50 image drawn into 200x200 pixels is stretched.
        Bitmap bmp = Bitmap.createScaledBitmap(_image, pixels.width, pixels.height, false);
        bmp.getPixels(pixels.pixels, 0, pixels.width, 0, 0, pixels.width, pixels.height);
    }

    public Bitmap getImage() {
        return _image;
    }

    public void init(String base64) {
        byte[] decodedData = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        InputStream in = new ByteArrayInputStream(decodedData);
        BufferedInputStream buf = new BufferedInputStream(in);
        _image = BitmapFactory.decodeStream(buf);
        if (_image != null) {
            // The bounding box takes the decoded size, so a 64x32 image passes (0, 0, 64, 32);
            // when the bytes are not a decodable image it is left unchanged.
            setBoundingBoxNative(0, 0, _image.getWidth(), _image.getHeight());
        }
        try {
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void serializeToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("content image stream is png, not xml");
    }
}
