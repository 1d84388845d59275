package com.fenlerel.pdf.annotation;

/**
 * Base class of the markup annotations drawn as a shape (line, square, circle, polygon).
 */
public class ShapeAnnotation extends MarkupAnnotation
{
	protected ShapeAnnotation()
	{
	}
}
