package com.fenlerel.pdf.security;

/**
 * A permission of the standard security handler: its bit in the document's P entry.
 */
public enum PDFSecurityPermission
{
	PRINT(0x4), MODIFY(0x8), EXTRACT(0x10), ANNOTATE(0x20), FILL_FORMS(0x100), EXTRACT_FOR_ACCESSIBILITY(0x200),
	ASSEMBLE(0x400), PRINT_HIGH_QUALITY(0x800);

	private final int mFlag;

	PDFSecurityPermission(int flag)
	{
		mFlag = flag;
	}

	public int getFlag()
	{
		return mFlag;
	}
}
