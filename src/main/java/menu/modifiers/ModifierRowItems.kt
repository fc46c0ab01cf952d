package menu.modifiers

import app.flag.FlagItem
import com.norneno.data.dto.foods.CategoryModifiers
import kotlin.random.Random

// The fixed rows of ModifiersAdapter. Their diff ids are negative so they never match a modifier's id.

/** The food header; rebound on every update, as the food's choices may have changed. */
data class FoodItem(val viewType: Int, val interactive: Boolean) : FlagItem {
    override val diffId: Int get() = -1000 - viewType
    override val hash: Int get() = Random.nextInt()
}

data class CategoryTitleItem(val categoryModifiers: CategoryModifiers) : FlagItem {
    override val diffId: Int get() = -(categoryModifiers.name.hashCode() and 0xFFFFFF) - 2000
    override val hash: Int get() = categoryModifiers.name.hashCode()
}

data class EnergyTitleItem(val viewType: Int) : FlagItem {
    override val diffId: Int get() = -1
    override val hash: Int get() = viewType
}

/** The macros change with the counts, so the row is always rebound. */
data class MacrosItem(val viewType: Int) : FlagItem {
    override val diffId: Int get() = -2
    override val hash: Int get() = Random.nextInt()
}

data class DescriptionItem(val viewType: Int) : FlagItem {
    override val diffId: Int get() = -3
    override val hash: Int get() = viewType
}

data class EmptyItem(val viewType: Int) : FlagItem {
    override val diffId: Int get() = -4
    override val hash: Int get() = viewType
}
