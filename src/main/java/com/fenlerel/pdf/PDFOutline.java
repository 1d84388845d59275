package com.fenlerel.pdf;

import com.fenlerel.pdf.actions.PDFAction;

import java.util.ArrayList;

/**
 * The outline (bookmarks) of a document as a list of the items now shown: the top level items
 * and, after each expanded item, its children. Expanding an item that has children shows them;
 * an item without children stays collapsed.
 */
public class PDFOutline
{
	public class Item
	{
		private final String mText;
		private final int mLevel;
		private final PDFAction mAction;
		private final ArrayList<Item> mChildren = new ArrayList<Item>();
		private boolean mExpanded;

		Item(String text, int level, PDFAction action)
		{
			mText = text;
			mLevel = level;
			mAction = action;
		}

		public String text()
		{
			return mText;
		}

		public int nestingLevel()
		{
			return mLevel;
		}

		public PDFAction getAction()
		{
			return mAction;
		}

		public boolean isExpanded()
		{
			return mExpanded;
		}

		public void setExpanded(boolean expanded)
		{
			if (mChildren.isEmpty() || expanded == mExpanded)
				return;
			if (expanded) {
				mShown.addAll(mShown.indexOf(this) + 1, mChildren);
			} else {
				for (Item child : mChildren)
					child.setExpanded(false);
				mShown.removeAll(mChildren);
			}
			mExpanded = expanded;
		}
	}

	/** Every item in document order; the native side adds them through addItem. */
	private final ArrayList<Item> mAll = new ArrayList<Item>();
	private final ArrayList<Item> mShown = new ArrayList<Item>();

	public PDFOutline(PDFDocument document) throws PDFError
	{
		PDFError.throwError(loadNative(document));
		for (Item item : mAll)
			if (item.mLevel == 0)
				mShown.add(item);
	}

	private native int loadNative(PDFDocument document);

	/** Adds the next item in document order; its parent is the last item one level up. */
	private void addItem(String text, int level, PDFAction action)
	{
		Item item = new Item(text, level, action);
		for (int i = mAll.size() - 1; i >= 0; i--) {
			if (mAll.get(i).mLevel < level) {
				mAll.get(i).mChildren.add(item);
				break;
			}
		}
		mAll.add(item);
	}

	public int count()
	{
		return mShown.size();
	}

	public Item get(int index)
	{
		return mShown.get(index);
	}
}
