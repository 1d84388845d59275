/*
 * Public mutable holder of an image's height, width, rotation and PDF object identifier.
 */
package com.fenlerel.pdf.utils;

import com.fenlerel.pdf.PDFObjectIdentifier;

public class ImageInfo
{
	public int _height;
	public int _width;
	public int _rotation;
	public PDFObjectIdentifier _id;
}
