/*
 * Table-of-contents node whose children live on the native side: they are fetched by index through
 * native calls, and release() or finalization frees the native part through native_releaseTOCItem.
 * The private constructor has no Java caller.
 */
package com.fenlerel.msrmsdk;

public class NativeTOCItem extends TOCItem
{
	private final long _ptr;

	private NativeTOCItem(String title, double location)
	{
		super(title, new Location(location));
		_ptr = 0;
	}

	@Override
	protected void finalize() throws Throwable
	{
		native_releaseTOCItem();
		super.finalize();
	}

	public native NativeTOCItem native_getTOCItemChild(int index);

	public native int native_getTOCItemChildCount();

	public void release() {
		native_releaseTOCItem();
	}

	private native void native_releaseTOCItem();
}
