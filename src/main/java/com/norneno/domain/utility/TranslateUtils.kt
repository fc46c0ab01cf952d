/*
 * Turns raw country names and requisite keys into string-resource names and returns their
 * localized text, falling back to the plain input or a generic key when the lookup gives empty
 * text.
 */
package com.norneno.domain.utility

import app.ui.helpers.ResourceUtils
import com.norneno.data.pref.LocationPref

object TranslateUtils
{
    fun getCountryString(countryName: String): String
    {
        // Example: "Bosnia - Herzegovina" becomes "Bosnia_Herzegovina", then the key
        // "country_bosnia_herzegovina". If that lookup gives empty text, the input is returned
        // unchanged.
        val name = countryName.replace(" - ", "_").replace(" ", "_")
        val string = ResourceUtils.getLocalizedString("country_${name.lowercase()}")
        return if (string.isEmpty()) countryName else string
    }

    fun getRequisitesString(keyRequisites: String): String
    {
        // A zone-specific key of the form requisites_<zone>_<key> is tried first. Only when it
        // gives empty text does the generic requisites_<key> lookup run.
        val zoneRequisitesString = ResourceUtils.getStringByName("requisites_${LocationPref.getZone()}_$keyRequisites", false)
        return if (zoneRequisitesString.isNotEmpty()) zoneRequisitesString else ResourceUtils.getLocalizedString("requisites_$keyRequisites")
    }
}
