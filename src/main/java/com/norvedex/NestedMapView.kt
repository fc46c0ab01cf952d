package com.norvedex

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.huawei.hms.maps.MapView

/**
 * A MapView inside a scrolling parent: while a finger is on the map, the parents do not take the
 * gesture, so dragging moves the map and not the page.
 */
class NestedMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
