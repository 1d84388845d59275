/*
 * Attaches file data to a markup annotation and copies it back out by passing Java streams to
 * native code, then handing each integer status to PDFError.throwError.
 */
package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileAttachmentAnnotation extends MarkupAnnotation
{
	public void attachFile(String fileName, InputStream inputStream) throws IOException, PDFError
	{
		// The field keeps a reference to the input stream after this method returns.
		stream = inputStream;
		int ret = attachFileNative(fileName, stream);
		PDFError.throwError(ret);
	}

	public void copyAttachedFile(OutputStream outputStream) throws IOException, PDFError
	{
		// IOException from the stream can leave the native call directly, apart from the status
		// check.
		int ret = copyAttachedFileNative(outputStream);
		PDFError.throwError(ret);
	}

	private native int attachFileNative(String fileName, InputStream inputStream) throws IOException;

	private native int copyAttachedFileNative(OutputStream outputStream) throws IOException;

	public native String getFileName();
	public native String getFileMIMEType();

	private InputStream stream;
}
