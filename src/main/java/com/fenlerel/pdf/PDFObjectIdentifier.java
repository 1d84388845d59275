package com.fenlerel.pdf;

/**
 * An indirect object of a PDF file: object number and generation. The native side fills the
 * fields of an empty identifier.
 */
public class PDFObjectIdentifier
{
	private int _object;
	private int _generation;

	public PDFObjectIdentifier()
	{
	}

	public PDFObjectIdentifier(int object, int generation)
	{
		_object = object;
		_generation = generation;
	}

	public int getObject()
	{
		return _object;
	}

	public int getGeneration()
	{
		return _generation;
	}

	/** Object number 0 is the head of the free list, never an object: a default id is not valid. */
	public boolean isValid()
	{
		return _object > 0;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof PDFObjectIdentifier && ((PDFObjectIdentifier) o)._object == _object
				&& ((PDFObjectIdentifier) o)._generation == _generation;
	}

	@Override
	public int hashCode()
	{
		return _object * 31 + _generation;
	}
}
