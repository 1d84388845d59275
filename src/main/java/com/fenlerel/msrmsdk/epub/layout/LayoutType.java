package com.fenlerel.msrmsdk.epub.layout;

/*!
 *  
 * 
 * \brief Layout types
 *
 */
public enum LayoutType 
{
	  /*! Portrait layout */
	  PORTRAIT,
	  /*! Double-sided portrait layout */
	  PORTRAIT_DOUBLESIDED
}
