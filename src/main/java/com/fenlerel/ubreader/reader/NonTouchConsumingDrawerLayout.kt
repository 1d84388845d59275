package com.fenlerel.ubreader.reader

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.fenlerel.ubreader_west.R

class NonTouchConsumingDrawerLayout : DrawerLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning false leaves the event unconsumed, so it passes back to the parent. The drawer
     * handles touches only while the inc_nav_view drawer is open or visible.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isDrawerOpen(findViewById<View>(R.id.inc_nav_view)) || isDrawerVisible(findViewById<View>(R.id.inc_nav_view))) {
            return super.onTouchEvent(ev)
        } else {
            return false
        }
    }
}
