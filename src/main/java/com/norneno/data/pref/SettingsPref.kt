package com.norneno.data.pref

import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.settings.RegionalSettings
import java.util.UUID

/**
 * The app's settings: shop kind, accent colour, server, the application UUID and the branch's
 * regional settings.
 */
object SettingsPref : Pref("settings") {
    var activityField: ActivityField
        get() = ActivityField.entries.find { it.name == prefs.getString("activityField", null) } ?: ActivityField.FOOD_AND_DRINK
        set(value) = put("activityField", value.name)

    /** Six hex digits without '#', or null for the theme's own. */
    var colorAccent: String? by string()
    var defaultImageUrl: String? by string()
    var isGeolocationMode: Boolean by boolean(false)
    var regionalSettings: RegionalSettings? by json<RegionalSettings>(RegionalSettings::class.java)

    fun isTestServer(): Boolean = prefs.getBoolean("isTestServer", false)

    fun setTestServer(value: Boolean) {
        prefs.edit().putBoolean("isTestServer", value).commit()
    }

    /** Made on first use and kept from then on. */
    val applicationUUID: String
        get() = prefs.getString("applicationUUID", null).takeUnless { it.isNullOrEmpty() }
            ?: UUID.randomUUID().toString().also { saveApplicationUUID(it) }

    fun saveApplicationUUID(uuid: String) = put("applicationUUID", uuid)

    /** Whether the modifiers screen shows its description row; kept apart per multiplier kind. */
    fun isShowModifiersDescription(modifiersMultiplier: Boolean?): Boolean =
        prefs.getBoolean("showModifiersDescription_$modifiersMultiplier", true)

    fun changeShowModifiersDescription(modifiersMultiplier: Boolean?) {
        val key = "showModifiersDescription_$modifiersMultiplier"
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, true)).commit()
    }
}
