/*
 * Builds confirmation dialogs that pass a phone number or map coordinates to other apps through
 * ACTION_VIEW intents. Each call action also reports the call through CallRecorder.showCall(true).
 * The pickup dialog adds only the buttons its data supports and runs cancelClick from each of its
 * buttons, so the caller learns which way the dialog was left.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.helpers.ResourceUtils
import app.ui.helpers.showDialog
import calls.CallRecorder
import dialog.addButton
import dialog.addNegative
import dialog.addPositive
import ru.NorneNo.ApatityTrisousa.R

object NavigationHelper {

    fun showCallDialog(context: Context, phone: String) {
        context.showDialog("${ResourceUtils.getString(R.string.navigation_call)}\n$phone") {
            addPositive {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:$phone")
                context.startActivity(intent)
                CallRecorder.showCall(true)
            }
            addNegative { }
        }
    }

    fun showPickupDialog(
        context: Context,
        routeTitle: String,
        address: String,
        latitude: Double?,
        longitude: Double?,
        phone: String?,
        cancelClick: () -> Unit
    ) {
        // Nothing to show without coordinates or a phone number
        if ((latitude == null || longitude == null) && phone == null) return

        // The address line depends on the coordinates, not on the address, so a null latitude with
        // a phone gives only the mobile line, and having both gives two lines split by a newline.
        val message = (if (latitude != null && longitude != null) "${ResourceUtils.getString(R.string.address_title_short)}: $address\n" else "") +
                if (phone != null) "${ResourceUtils.getString(R.string.personal_info_mobile)}: $phone" else ""

        // Buttons are added conditionally below, and only the negative button is always present.
        context.showDialog(ResourceUtils.getString(R.string.pickup_point_title), message, showButton = false) {
            if (latitude != null && longitude != null) {
                addButton(ResourceUtils.getString(R.string.about_map_build_route)) {
                    // In the geo URI the part before the query centres the map, and the q value
                    // places a pin labelled with routeTitle in parentheses.
                    val geoUri = "geo:${latitude},${longitude}?q=${latitude},${longitude}(${routeTitle})"
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
                    cancelClick()
                }
            }
            if (phone != null) {
                addButton(ResourceUtils.getString(R.string.general_call)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("tel:$phone")
                    context.startActivity(intent)
                    CallRecorder.showCall(true)
                    cancelClick()
                }
            }
            // Closing through the negative button still calls cancelClick, just as the other two
            // buttons do after starting their activity.
            addNegative {
                cancelClick()
            }
        }
    }

    /**
     * Unlike the pickup dialog, coordinates here are non-null, so the route button always exists
     * and there is no close callback; the No button has an empty action.
     */
    fun showRouteDialog(context: Context, routeTitle: String, address: String, latitude: Double, longitude: Double) {
        context.showDialog("${ResourceUtils.getString(R.string.navigation_route)}\n$address") {
            addButton(ResourceUtils.getString(R.string.general_yes)) {
                val geoUri = "geo:${latitude},${longitude}?q=${latitude},${longitude}(${routeTitle})"
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
            }
            addButton(ResourceUtils.getString(R.string.general_no)) { }
        }
    }
}
