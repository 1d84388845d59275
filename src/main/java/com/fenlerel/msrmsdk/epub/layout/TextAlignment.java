package com.fenlerel.msrmsdk.epub.layout;

/*!
 *  
 * 
 * \brief Text alignment types
 * 
 * 
 */
public enum TextAlignment 
{
	/*! Left align */
	ELeft,
	/*! Right align */
	ERight,
	/*! Centered text */
	ECentered,
	/*! Justified text */
	EJustify
}
