/*
 * Location that also carries a page offset from its anchor and a parity flag for even pages.
 * nextPage and previousPage change the object in place, while getNext, getPrevious and the shift
 * methods return new instances built on the same anchor. equals compares the anchor, the parity
 * and the offset.
 */
package com.fenlerel.msrmsdk;

public class RelativeLocation extends Location implements Cloneable
{
	private static final long serialVersionUID = 1L;

	private int pageOffset;
	private boolean evenPage;

	@Deprecated
	public RelativeLocation(double anchor, boolean even)
	{
		this(anchor, 0, even);
	}

	/**
	 * Like equals but leaves parity out: two objects with the same anchor and offset and different
	 * evenPage values match here but not in equals.
	 */
	public boolean equalsPageOffset(Object obj)
	{
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (RelativeLocation.class != obj.getClass())
			return false;
		RelativeLocation other = (RelativeLocation) obj;
		return pageOffset == other.pageOffset;
	}

	public int getPageOffset()
	{
		return pageOffset;
	}

	public boolean isEvenPage()
	{
		return evenPage;
	}

	/**
	 * The offset and the parity always move together, so one step forward or back flips evenPage.
	 */
	public void nextPage()
	{
		pageOffset++;
		evenPage = !evenPage;
	}

	public void previousPage()
	{
		pageOffset--;
		evenPage = !evenPage;
	}

	public RelativeLocation getNext() {
		return new RelativeLocation(_location, pageOffset + 1, !evenPage);
	}

	public RelativeLocation getPrevious() {
		return new RelativeLocation(_location, pageOffset - 1, !evenPage);
	}

	public void setEvenPage(boolean isEven) {
		evenPage = isEven;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (RelativeLocation.class != obj.getClass())
			return false;
		RelativeLocation other = (RelativeLocation) obj;
		if (evenPage != other.evenPage)
			return false;
		return pageOffset == other.pageOffset;
	}

	/**
	 * Combines the same three parts equals compares, so equal objects hash alike; 1231 and 1237
	 * are the values Boolean.hashCode uses.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (evenPage ? 1231 : 1237);
		result = prime * result + pageOffset;
		return result;
	}

	@Override
	public String toString()
	{
		return "location - " + _location + ", pageOffset - " + pageOffset + ", evenPage - " +
				evenPage;
	}

	/**
	 * The result is even when shift plus 1 for an odd start is even. Starting even and shifting 3
	 * gives 3, which is odd, so the result is false. Starting odd and shifting 1 gives 2, so the
	 * result is true.
	 */
	public RelativeLocation shiftForward(int shift)
	{
		return new RelativeLocation(_location, pageOffset + shift, (shift + (evenPage
				? 0 : 1)) % 2 == 0);
	}

	/**
	 * Moving back n pages flips parity exactly as moving forward does, so the formula is the same
	 * as in shiftForward.
	 */
	public RelativeLocation shiftBackward(int shift)
	{
		return new RelativeLocation(_location, pageOffset - shift, (shift + (evenPage
				? 0 : 1)) % 2 == 0);
	}

	public RelativeLocation(Location anchor, boolean even)
	{
		this(anchor, 0, even);
	}

	/**
	 * Field-by-field copy through Object.clone; null is returned only if cloning throws.
	 */
	@Override
	public RelativeLocation clone() {
		try
		{
			return (RelativeLocation) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	@Deprecated
	public RelativeLocation(double anchor, int offset, boolean even)
	{
		super(anchor);
		pageOffset = offset;
		evenPage = even;
	}

	public RelativeLocation(Location anchor, int offset, boolean even) {
		super(anchor);
		pageOffset = offset;
		evenPage = even;
	}

}
