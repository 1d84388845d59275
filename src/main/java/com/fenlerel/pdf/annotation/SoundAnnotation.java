/*
 * Links a sound annotation to a stream given by object and generation numbers, which are read back
 * as a PDFObjectIdentifier.
 */
package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFObjectIdentifier;

public class SoundAnnotation extends MarkupAnnotation
{

	/**
	 * The status is returned unchecked, so callers must test it themselves.
	 */
	public native int setStream(int object, int generation);

	public native int getStreamObject();

	public native int getStreamGeneration();

	/**
	 * @return stream id
	 */
	public PDFObjectIdentifier getStreamId()
	{
		return new PDFObjectIdentifier(getStreamObject(),getStreamGeneration());
	}
}
