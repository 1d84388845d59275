package com.fenlerel.msrmsdk.epub.css;

/*! 
 * 
 * \brief Font styles 
 * 
 */
public enum FontStyle
{
	  /*! Normal */
	  NORMAL,
	  /*! Italic */
	  ITALIC
}
