/*
 * Draws a divider in the gap above each list item. getItemOffsets reserves spacing pixels at the
 * top of every item, and onDrawOver paints the drawable across the full list width into that band.
 * The band follows each child's translation and alpha, so dividers move and fade with animating
 * items.
 */
package com.fenlerel.ubreader.reader.marks

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarksDividerDecoration(private val spacing: Int, private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spacing
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: a child top of 100 with spacing 24 gives bounds from 76 to 100.
            val top = child.top + child.translationY.toInt() - params.topMargin
            val bottom = top - spacing
            divider.alpha = (child.alpha * 255).toInt()
            divider.setBounds(0, bottom, parent.width, top)
            divider.draw(canvas)
        }
    }
}
