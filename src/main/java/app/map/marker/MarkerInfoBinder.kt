/*
 * Looks up the three text views once, at construction, and fails at once if the layout lacks any
 * of them. Both bind calls go through one private bind that sets the name and shows or hides the
 * address and hours lines.
 */
package app.map.marker

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import ru.NorneNo.ApatityTrisousa.R
import java.util.Calendar

/**
 * Fills an inflated custom_map_marker: the name, the address (pickups only) and today's hours; an
 * empty line is hidden.
 */
class MarkerInfoBinder(val root: View) {
    private val title: TextView = ViewCompat.requireViewById(root, R.id.marker_title)
    private val address: TextView = ViewCompat.requireViewById(root, R.id.marker_address)
    private val hours: TextView = ViewCompat.requireViewById(root, R.id.marker_hours)

    fun bindDistrict(district: District) = bind(district.name, null, district.workTime)

    fun bindPickup(pickup: PickupAddress) = bind(pickup.name, pickup.address, pickup.workTime)

    private fun bind(name: String?, addressText: String?, workTime: WorkTime?) {
        title.text = name.orEmpty()
        address.showText(addressText)
        // WorkTime starts on Monday; Calendar counts Sunday as 1.
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        // A missing WorkTime, days list or day entry leaves the hours line hidden.
        hours.showText(workTime?.days?.getOrNull(today)?.let { "${it.start}–${it.end}" })
    }

    private fun TextView.showText(value: String?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
