package ui.viewtree

import android.view.View
import android.view.ViewParent
import com.fenlerel.ubreader_west.R

// Falls back to the parent stored in the view's tag when the view is not attached to one.
fun View.findDisjointParent(): ViewParent? {
    // An attached parent always takes precedence over any parent stored in the tag.
    val parent = this.parent
    if (parent != null) {
        return parent
    }

    val tag = getTag(R.id.view_tree_disjoint_parent)
    // Any tag value that is not a ViewParent yields null.
    return if (tag is ViewParent) tag else null
}

fun View.setDisjointParent(parent: ViewParent?) {
    setTag(R.id.view_tree_disjoint_parent, parent)
}
