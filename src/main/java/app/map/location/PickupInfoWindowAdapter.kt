/*
 * Builds the info window for pickup markers. The marker's snippet is compared with each
 * PickupAddress id as text, and the match is bound through bindPickup into an inflated
 * custom_map_marker view. Markers with no matching id return null.
 */
package app.map.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.map.marker.MarkerInfoBinder
import com.norneno.data.dto.pickup.PickupAddress
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import ru.NorneNo.ApatityTrisousa.R

class PickupInfoWindowAdapter(private val context: Context, private val pickups: List<PickupAddress>) :
  HuaweiMap.InfoWindowAdapter {
  override fun getInfoContents(marker: Marker): View? {
    return null
  }

  override fun getInfoWindow(marker: Marker): View? {
    val snippet = marker.snippet
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.custom_map_marker, LinearLayout(context), false)
    // The snippets compared here are the id strings that addPickupMarkers sets.
    val location = pickups.find { snippet == it.id.toString() }
    if (location != null) {
      val markerInfoBinder = MarkerInfoBinder(view)
      markerInfoBinder.bindPickup(location)
      return markerInfoBinder.root
    }
    return null
  }

}
