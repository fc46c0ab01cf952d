/*
 * Looks up a stored phone format by id and returns either its display mask or its regex; both
 * lookups return null while the phone-mask preference is off, unless the caller passes force as
 * true.
 */
package com.norneno.domain.utility

import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.data.pref.LocationPref

object PhoneFormatUtils
{
    fun getPhoneFormatById(force: Boolean = false, id: String?): String?
    {
        if (!LocationPref.isEnablePhoneMask && !force) return null
        // '?' placeholders in the mask are shown as non-breaking spaces
        return getFormatFromPref(id)?.mask?.replace('?', '\u00a0')
    }

    fun getPhoneRegularById(force: Boolean = false, id: String?): String?
    {
        if (!LocationPref.isEnablePhoneMask && !force) return null
        return getFormatFromPref(id)?.regex
    }

    private fun getFormatFromPref(id: String?): PhoneFormat?
    {
        // Picks the first stored format whose id equals the given id. A null id matches only a
        // format whose id is also null, and a missing format list gives null.
        return LocationPref.phoneFormats?.firstOrNull { it.id == id }
    }
}
