package com.norneno.presentation.feature.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.norvedex.MapLocationView

/**
 * Holds the map of the about and geosearch screens: a MapLocationView, the one BaseMapView here.
 */
class GeoLocationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        addView(MapLocationView(context))
    }
}
