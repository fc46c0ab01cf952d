package macros

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food

/** Energy values of one portion with its chosen modifiers. */
data class Macros(
    val proteins: Double = 0.0,
    val fats: Double = 0.0,
    val carbohydrates: Double = 0.0,
    val calories: Double = 0.0
) {
    /** True when there is anything to show. */
    fun hasMacros() = proteins > 0 || fats > 0 || carbohydrates > 0 || calories > 0

    operator fun plus(other: Macros) = Macros(
        proteins + other.proteins, fats + other.fats,
        carbohydrates + other.carbohydrates, calories + other.calories
    )

    operator fun times(count: Int) = Macros(proteins * count, fats * count, carbohydrates * count, calories * count)
}

object MacrosCalculator {

    /** The food's own values plus each chosen modifier's values times its count. */
    fun calculate(food: Food, categories: List<CategoryModifiers>?): Macros {
        var macros = Macros(
            food.proteins ?: 0.0, food.fats ?: 0.0, food.carbohydrates ?: 0.0, food.calories ?: 0.0
        )
        categories?.flatMap { it.modifiers.orEmpty() }?.filterNotNull()?.forEach { modifier ->
            if (modifier.count > 0) {
                macros += Macros(
                    modifier.proteins ?: 0.0, modifier.fats ?: 0.0,
                    modifier.carbohydrates ?: 0.0, modifier.calories ?: 0.0
                ) * modifier.count
            }
        }
        return macros
    }
}
