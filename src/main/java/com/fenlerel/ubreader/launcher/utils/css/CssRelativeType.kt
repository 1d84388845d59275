package com.fenlerel.ubreader.launcher.utils.css

/** How a selector relates to the one before it: `>` Parent, `+` Previous, `~` Predecessor, a space Ancestor. */
enum class CssRelativeType { Parent, Previous, Predecessor, Ancestor }
