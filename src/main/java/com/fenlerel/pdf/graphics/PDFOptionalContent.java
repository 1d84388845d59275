/*
 * Holds a document's optional content state in native code, opened from a PDFDocument in the
 * constructor and released in finalize. Groups are addressed by object and generation numbers, for
 * visibility and lock checks and for toggle. getOrder returns a tree of Item nodes. An Item either
 * stores a plain name or points at a group whose name is looked up on demand.
 */
package com.fenlerel.pdf.graphics;

import com.fenlerel.pdf.PDFDocument;
import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

public class PDFOptionalContent 
{
	/**
	 * Item is an inner class so that getName can reach the enclosing PDFOptionalContent when it
	 * opens a group.
	 */
	public class Item
	{
		public Item(String name)
		{
			_id = new PDFObjectIdentifier();
			_name = name;
		}
		
		/**
		 * Items built from object and generation leave _name null, so their name comes only from
		 * the group lookup in getName.
		 */
		public Item(int object, int generation)
		{
			_id = new PDFObjectIdentifier(object, generation);
		}

		protected void addChild(Item item)
		{
			_children.add(item);
		}
		
		public Iterable<Item> getChildren()
		{
			return _children;
		}
		
		public PDFObjectIdentifier getId()
		{
			return _id;
		}
		
		public String getName()
		{
			// The stored name is returned only when the id reports itself invalid; otherwise the
			// name is read from the group.
			if (getId().isValid())
			{
				try
				{
					// Each call opens a new group wrapper; on PDFError the stack trace is printed
					// and null is returned.
					return new PDFOptionalContentGroup(PDFOptionalContent.this, getId()).getName();
				}
				catch (PDFError e)
				{
					e.printStackTrace();
				}

				return null;
			}
			else
			{
				return _name;
			}
		}
		
		private PDFObjectIdentifier _id;
		
		private String _name;
		
		private List<Item> _children    = new ArrayList<Item>();
	}
	
	public PDFOptionalContent(PDFDocument document) throws PDFError
	{
		PDFError.throwError(init(document));
	}
	
	protected void finalize() throws Throwable
	{
		destroy();
		
		super.finalize();
	}
	
	public void toggle(PDFObjectIdentifier id) throws PDFError
	{
		PDFError.throwError(toggleNative(id.getObject(), id.getGeneration()));
	}
	
	/** Checks whether the content group is locked. */
	public native boolean isGroupLocked(int object, int generation);
	
	/** Checks whether the content group is visible. */
	public native boolean isGroupVisible(int object, int generation);
	
	public native Item getOrder();
	
	/** Checks whether the document has an active optional content configuration defined. */
	public native boolean hasActiveConfiguration();
	
	public native int reset();
	
	private native int init(PDFDocument document);
	
	private native void destroy();
	
	private native int toggleNative(int object, int generation);
	
	private long _handle;
}
