package app.basket.view

import com.norneno.data.dto.history.OrderModifier

/** The modifier's line in a basket row, numbered from 1: "1. Cheese × 2" (no count when 1). */
fun OrderModifier.modifierDescription(number: Int): String =
    "$number. ${name.orEmpty()}" + if (count > 1) " × $count" else ""
