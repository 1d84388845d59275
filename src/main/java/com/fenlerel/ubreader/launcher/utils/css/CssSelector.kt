/*
 * Holds a selector's tag, class, block display, page-break flags and mutable relative.
 */
package com.fenlerel.ubreader.launcher.utils.css

data class CssSelector(
        val tag: String?, val cssClass: String?,
        val displayBlock: Boolean,
        val beforePageBreak: Boolean,
        val afterPageBreak: Boolean,
        var relative: CssRelative?)
