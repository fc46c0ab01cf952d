package com.norneno.data.dto.foods

/**
 * An addition to a food. prices holds the price per Parameter id where it differs from price;
 * itemCount is the number chosen.
 */
class Modifier(
    val id: Int = 0,
    val name: String? = null,
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val prices: Map<String, Double>? = null,
    val proteins: Double? = null,
    val fats: Double? = null,
    val carbohydrates: Double? = null,
    val calories: Double? = null,
) {
    var itemCount: Int = 0

    val count: Int
        get() = itemCount

    val calculatedOldPrice: Double
        get() = oldPrice

    fun getCalculatedPrice(parameter: Parameter?): Double =
        parameter?.let { prices?.get(it.id.toString()) } ?: price
}
