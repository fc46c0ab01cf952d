/*
 * Maps each ActivityField constant to its icons, titles and texts. The drawable and title helpers
 * return resource ids, while getModifiersText and getTypeName resolve translated strings at call
 * time through getQuantityString and getString. Every when has no else branch, so a new
 * ActivityField constant will not compile until each mapping covers it.
 */
package app.ui.helpers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.ActivityField.*
import ru.NorneNo.ApatityTrisousa.R

@DrawableRes
fun ActivityField.getFilledIconRes() = when (this) {
    FOOD_AND_DRINK -> R.drawable.ic_filled_food_and_drink
    FLOWERS -> R.drawable.ic_filled_flower
    OTHER -> R.drawable.ic_filled_other
}

@DrawableRes
fun ActivityField.getPushIconRes() = when (this) {
    ActivityField.FOOD_AND_DRINK -> R.drawable.ic_push_cutlery_notification
    ActivityField.FLOWERS -> R.drawable.ic_push_flover_notification
    ActivityField.OTHER -> R.drawable.ic_push_notification
}

@StringRes
fun ActivityField.getModifierTitleRes() = when (this) {
    FOOD_AND_DRINK -> R.string.title_modifier_food_and_drink
    FLOWERS -> R.string.title_modifier_flower
    OTHER -> R.string.title_modifier_other
}

fun ActivityField.getModifiersText(count: Int) = when (this) {
    // count is passed both as the quantity that picks the plural form and as the format argument
    // that fills the text. For example, 3 picks the form for 3 and prints "3".
    FOOD_AND_DRINK -> R.string.plurals_food_and_drink_modifiers_few.getQuantityString(count, count)
    FLOWERS -> R.string.plurals_flowers_modifiers_few.getQuantityString(count, count)
    OTHER -> R.string.plurals_other_modifiers_few.getQuantityString(count, count)
}

@DrawableRes
fun ActivityField.getSideMenuIcon(active: Boolean) = when (this) {
    FOOD_AND_DRINK -> if (active) R.drawable.side_menu_bold else R.drawable.side_menu
    FLOWERS -> if (active) R.drawable.side_flower_bold else R.drawable.side_flower
    OTHER -> if (active) R.drawable.side_catalog_bold else R.drawable.side_catalog
}

@StringRes
fun ActivityField.getTitleRes(): Int {
    return when (this) {
        // FLOWERS and OTHER share title_catalog, so only FOOD_AND_DRINK gets a different title.
        FOOD_AND_DRINK -> R.string.title_menu
        FLOWERS -> R.string.title_catalog
        OTHER -> R.string.title_catalog
    }
}

fun ActivityField.getTypeName() = when (this) {
    // This returns the resolved text, not a resource id. Under Robolectric it is an empty string,
    // because getString returns "" there.
    FOOD_AND_DRINK -> R.string.developer_app_type_food.getString()
    FLOWERS -> R.string.developer_app_flowers.getString()
    OTHER -> R.string.developer_app_other.getString()
}

/**
 * Exposes two of the extensions as plain functions that take the field as an argument.
 */
object ActivityFieldResources {
    fun getTitleRes(field: ActivityField) = field.getTitleRes()
    fun getSideMenuIcon(field: ActivityField, active: Boolean) = field.getSideMenuIcon(active)
}
