/*
 * Declares the contract for a map widget: callers forward lifecycle events, set nullable callback
 * properties to receive map events, and drive the map through display, camera, padding and
 * clearing calls that each subclass implements.
 */
package com.norneno.presentation.feature.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.AttrRes
import androidx.lifecycle.Lifecycle

import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress

abstract class BaseMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Hosts pass their lifecycle events here so the implementation can follow the screen's
     * lifecycle.
     */
    abstract fun onLifecycleEvent(event: Lifecycle.Event)

    /**
     * A null value in these callback properties means no listener is registered for that event.
     */
    abstract var mapOnInit: (() -> Unit)?
    abstract var cameraMoveListener: ((GeoCoordinates) -> Unit)?
    abstract var selectAddressListener: ((GeoCoordinates, List<District>) -> Unit)?
    abstract var selectDistrictListener: ((District, String) -> Unit)?
    abstract var selectPickupAddressListener: ((PickupAddress) -> Unit)?

    abstract fun showPickups(pickups: List<PickupAddress>?)
    abstract fun clearPickups()

    abstract fun showCity(city: City?)
    abstract fun moveCamera(latLng: GeoCoordinates, zoom: Float)

    abstract fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int)

    abstract fun showTitle(title: String)
    abstract fun clearMap()

}
