package com.norneno.data.pref

import com.google.gson.reflect.TypeToken
import com.norneno.data.dto.locations.BaseBranch
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.data.dto.pickup.PickupAddress

/**
 * Where the client is: the zone (the API host's first label, "ru" until set), the settings zone
 * (the settings service's, the zone until set), the city and the district or pickup address.
 */
object LocationPref : Pref("location") {
    fun getZone(): String = prefs.getString("zone", null).takeUnless { it.isNullOrEmpty() } ?: "ru"

    fun setZone(zone: String?) = put("zone", zone)

    fun getSettingsZone(): String = prefs.getString("settingsZone", null).takeUnless { it.isNullOrEmpty() } ?: getZone()

    fun setSettingsZone(zone: String?) = put("settingsZone", zone)

    var isDelivery: Boolean by boolean(true)
    var city: City? by json<City>(City::class.java)
    var district: District? by json<District>(District::class.java)
    var pickupAddress: PickupAddress? by json<PickupAddress>(PickupAddress::class.java)

    /** The district when delivering, the pickup address otherwise. */
    fun baseBranch(): BaseBranch? = if (isDelivery) district else pickupAddress

    /** The country's date pattern for SimpleDateFormat. */
    var dateFormat: String
        get() = prefs.getString("dateFormat", null) ?: "dd.MM.yyyy"
        set(value) = put("dateFormat", value)

    var isEnablePhoneMask: Boolean by boolean(true)
    var phoneFormats: List<PhoneFormat>? by json<List<PhoneFormat>>(object : TypeToken<List<PhoneFormat>>() {}.type)
}
