package com.fenlerel.msrmsdk.epub.css;

/*! 
 * 
 * \brief Font weights 
 * 
 */
public enum FontWeight 
{
	  /*! Normal */
	  NORMAL,
	  /*! Bold */
	  BOLD
}
