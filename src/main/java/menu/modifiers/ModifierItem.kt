package menu.modifiers

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Modifier
import kotlin.random.Random
import app.flag.FlagItem

data class ModifierItem(
    val categoryModifiers: CategoryModifiers,
    val modifier: Modifier
) : FlagItem {

    /**
     * Matches rows across updates by the modifier's id.
     */
    override val diffId: Int
        get() = modifier.id

    // A new value on every call, so the item is always rebound
    override val hash: Int
        get() = Random.nextInt()
}
