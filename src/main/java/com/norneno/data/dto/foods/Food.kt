package com.norneno.data.dto.foods

/**
 * A menu item. labels are relinked from labelsId after loading; index, chosenParameter and
 * chosenParameterPosition are the app's own state.
 */
class Food(
    val id: Int = 0,
    val categoryId: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val image: String? = null,
    val price: Double = 0.0,
    val parameters: List<Parameter>? = null,
    val categoryModifiers: List<CategoryModifiers>? = null,
    val labelsId: List<Int>? = null,
    val cartSettings: CartSettings? = null,
    val isOnlyInforming: Boolean = false,
    val proteins: Double? = null,
    val fats: Double? = null,
    val carbohydrates: Double? = null,
    val calories: Double? = null,
) {
    var index: Int = 0
    @Transient
    val labels: MutableList<Label> = mutableListOf()
    var chosenParameter: Parameter? = null
    var chosenParameterPosition: Int = 0
}

/**
 * One size or variant of a food, with its own price.
 */
data class Parameter(val id: Int = 0, val name: String? = null, val price: Double = 0.0)

/**
 * modifiersMultiplier: whether modifiers are counted once per copy of the food.
 */
data class CartSettings(val modifiersMultiplier: Boolean? = null)
