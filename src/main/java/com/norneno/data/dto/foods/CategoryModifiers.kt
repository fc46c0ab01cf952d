package com.norneno.data.dto.foods

/**
 * A group of modifiers of a food, chosen as selectType says.
 */
class CategoryModifiers(
    val id: Int = 0,
    val name: String = "",
    val selectType: SelectType = SelectType.ALL_UNLIMITED,
    val isOnlyOneRequired: Boolean = false,
    val modifiers: List<Modifier?>? = null,
)
