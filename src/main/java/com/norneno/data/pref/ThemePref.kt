/*
 * Stores the chosen theme by enum name and maps it to an activity style resource and a map style
 * JSON.
 */
package com.norneno.data.pref

import ru.NorneNo.ApatityTrisousa.R

/**
 * The chosen theme: its activity style and its map style JSON.
 */
object ThemePref : Pref("theme") {
    /**
     * Each theme pairs a style resource with the map style string handed to the map.
     */
    enum class Theme(val styleId: Int, val mapJson: String) {
        LIGHT(R.style.AppTheme_Light, MAP_LIGHT),
        BLUE(R.style.AppTheme_Blue, MAP_BLUE),
        DARK(R.style.AppTheme_Dark, MAP_DARK),
        /**
         * BRIGHT shares the light map style, so only the activity style differs from LIGHT.
         */
        BRIGHT(R.style.AppTheme_Bright, MAP_LIGHT),
    }

    /**
     * An absent or unknown stored name falls back to LIGHT, so renaming an entry resets users on
     * it.
     */
    var theme: Theme
        get() = Theme.entries.find { it.name == prefs.getString("theme", null) } ?: Theme.LIGHT
        set(value) = put("theme", value.name)

    val themeId: Int
        get() = theme.styleId

    val mapThemeJson: String
        get() = theme.mapJson
}

/**
 * An empty rule array leaves the map's default look unchanged.
 */
private const val MAP_LIGHT = "[]"
private const val MAP_BLUE = """[{"elementType":"geometry","stylers":[{"color":"#2c2e40"}]},{"elementType":"labels.text.fill","stylers":[{"color":"#c0c4d8"}]}]"""
private const val MAP_DARK = """[{"elementType":"geometry","stylers":[{"color":"#282828"}]},{"elementType":"labels.text.fill","stylers":[{"color":"#b0b0b0"}]}]"""
