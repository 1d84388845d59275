/*
 * Pairs a CSS selector with how it relates to another selector.
 */
package com.fenlerel.ubreader.launcher.utils.css

data class CssRelative(val selector: CssSelector, val relativeType: CssRelativeType)
