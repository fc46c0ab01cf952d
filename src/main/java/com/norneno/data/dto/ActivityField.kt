package com.norneno.data.dto

/**
 * What the shop sells; picks titles and icons (app.ui.helpers.ActivityFieldResources).
 */
enum class ActivityField {
    FOOD_AND_DRINK, FLOWERS, OTHER
}
