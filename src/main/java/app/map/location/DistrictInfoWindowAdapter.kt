/*
 * Builds the info window for district markers by matching the marker's snippet against each
 * District id as text. The matching district is bound into an inflated custom_map_marker view.
 * When no id matches, null is returned.
 */
package app.map.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.map.marker.MarkerInfoBinder
import com.norneno.data.dto.locations.District
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import ru.NorneNo.ApatityTrisousa.R

class DistrictInfoWindowAdapter(private val context: Context, private val districts: List<District>) :
  HuaweiMap.InfoWindowAdapter {
  override fun getInfoContents(marker: Marker): View? {
    return null
  }

  override fun getInfoWindow(marker: Marker): View? {
    val snippet = marker.snippet
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // The temporary LinearLayout only supplies layout params; the inflated view is not attached to
    // it.
    val view = inflater.inflate(R.layout.custom_map_marker, LinearLayout(context), false)
    val location = districts.find { snippet == it.id.toString() }
    if (location != null) {
      val markerInfoBinder = MarkerInfoBinder(view)
      markerInfoBinder.bindDistrict(location)
      return markerInfoBinder.root
    }
    return null
  }

}
