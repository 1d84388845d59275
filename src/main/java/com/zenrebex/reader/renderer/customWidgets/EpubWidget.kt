/*
 * Android reader widget that routes gestures to the reader's current view. Its own onTouchEvent
 * consumes nothing. Gestures arrive through the GestureEventForwarder.GestureCallback methods
 * instead. Each one truncates the float coordinates to Int and forwards them to
 * currentApplication()'s currentView, and does nothing when either is null. Page turns go through
 * the base widget's scrollPage, and the animation type is read from the ReaderApplication
 * page-turning options.
 */
package com.zenrebex.reader.renderer.customWidgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums
import com.zenrebex.reader.renderer.zlibrary.ui.android.view.ZLAndroidWidget

class EpubWidget : ZLAndroidWidget, GestureEventForwarder.GestureCallback {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Returning false leaves touch handling to the gesture callbacks below rather than to this
     * view's own touch path.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
    
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)
    
    override fun onLongPressAt(x: Float, y: Float) {
        // toInt truncates toward zero, so x = 12.9 reaches the view as 12; every handler below
        // converts the same way.
        currentApplication()?.currentView?.onLongPressAt(x.toInt(), y.toInt())
    }
    
    override fun onScrollAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onScrollAt(x.toInt(), y.toInt())
    }
    
    override fun getAnimationType(): ZLViewEnums.Animation {
        return (currentApplication() as ReaderApplication).pageTurningOptions.animationOption.value
    }
    
    override fun onDoubleTapAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onDoubleTapAt(x.toInt(), y.toInt())
    }
    
    override fun onDragAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onDragAt(x.toInt(), y.toInt())
    }
    
    override fun onSingleTapAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onSingleTapAt(x.toInt(), y.toInt())
    }
    
    override fun onUpAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onUpAt(x.toInt(), y.toInt())
    }
    
    override fun onTouchAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onTouchAt(x.toInt(), y.toInt())
    }
    
    override fun onDownAt(x: Float, y: Float) {
        currentApplication()?.currentView?.onDownAt(x.toInt(), y.toInt())
    }
    
    override fun onGestureEnd() {
        currentApplication()?.currentView?.onGestureEnd()
    }
    
    /**
     * Both page methods pass rightToLeft, so only the PageIndex decides whether the next or the
     * previous page is shown.
     */
    fun goToNextPage() {
        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft, 7)
    }
    
    fun goToPreviousPage() {
        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft, 7)
    }
}
