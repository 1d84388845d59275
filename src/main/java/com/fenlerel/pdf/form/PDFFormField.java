package com.fenlerel.pdf.form;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.actions.PDFAction;

import java.util.ArrayList;
import java.util.List;

public class PDFFormField
{
	/**
	 * Private, so every field is built from a native handle.
	 */
	private PDFFormField()
	{
	}
	
	protected PDFFormField(long handle) throws PDFError
	{
		// A failing native init throws, so no unbound field is returned.
		PDFError.throwError(init(handle));
	}
	
	/**
	 * Native resources are released only when the garbage collector finalizes the field.
	 */
	protected void finalize() throws Throwable
	{
		destroy();
		
		super.finalize();
	}
	
	public long getHandle()
	{
		return _handle;
	}
	
	/** Gets the indirect object's identifier for the form field itself. */
	public native PDFObjectIdentifier getId();
	
	/**
	 * Fully qualified name of this field.
	 * @throws PDFError 
	 */
	public native String getFullName() throws PDFError;

	/** Gets the indirect object identifiers of the widgets of this field. */
	public List<PDFObjectIdentifier> getWigetIDs() throws PDFError
	{
		// A new list is filled natively on each call. On error it is discarded and PDFError is
		// thrown.
		List<PDFObjectIdentifier> list = new ArrayList<PDFObjectIdentifier>();
		PDFError.throwError(loadWidgetIDs(list));
		
		return list;
	}

	public native boolean isModified();
	
	public native boolean isVisible();
	
	/** @hide */
	public native boolean isReadOnly();
	
	/** Gets the page this FormField is located at. */
	public native int getPageNumber();
	
	public native PDFAction getKeystrokeAction();

	/** Names of the field's children. */
	public native String[] getChildrenNames();
	
	/**
	 * Resets the form field.
	 */
	public void reset() throws PDFError
	{
		PDFError.throwError(resetNative());
	}

	private native int init(long handle);
	
	private native void destroy();
	
	/** Retrieves the indirect object's identifiers for the widgets that comprise this field. */
	private native int loadWidgetIDs(List<PDFObjectIdentifier> list);
	
	private native int resetNative();
	
	/**
	 * The initializer runs before the constructor body, so it does not overwrite anything the
	 * native init writes.
	 */
	private long _handle = 0;
}
