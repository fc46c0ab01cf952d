/*
 * Inflates list_item_basket under AppTheme and binds one BasketItemViewHolder three times in a
 * row. After each bind it checks that the shown fields fit the new item and that whatever the
 * previous bind filled in has been hidden or removed again.
 */
package app.basket.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.dto.history.OrderModifier
import com.norneno.data.dto.specialOffers.SpecialOffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.NorneNo.ApatityTrisousa.R

/** A basket row from list_item_basket, bound again for another item. */
@RunWith(RobolectricTestRunner::class)
class BasketItemViewHolderTest {
    private val row = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        .inflate(R.layout.list_item_basket, null)
    private val holder = BasketItemViewHolder(row)
    /**
     * Gives the text only when the view is VISIBLE and null otherwise, so a single expected value
     * checks both content and visibility.
     */
    private fun text(id: Int) = row.requireViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    private val discount = SpecialOffer("1", "discount", "-10%")
    private val free = SpecialOffer("2", "free_item", "Ролл в подарок")

    @Test
    fun bindsARowAndClearsWhatTheNextItemLacks() {
        // From this item the expectations follow: the name loses the part after its dash,
        // modifiers are numbered, each discount is followed by × and the count 2, and the cost is
        // 480 × 2 = 960.
        holder.bind(CartOrderItem("Филадельфия-XL", "250 г", null, 2, 480.0,
            listOf(OrderModifier("Соус", 2), OrderModifier("Кунжут")), listOf(discount, SpecialOffer("4", "discount", "-5%"))))
        assertEquals("Филадельфия", text(R.id.basket_item_name))
        assertEquals("250 г", text(R.id.basket_item_weight))
        assertEquals("1. Соус × 2\n2. Кунжут", text(R.id.history_details_modifier_name))
        assertEquals("-10% × 2\n-5% × 2", text(R.id.history_details_sales))
        assertEquals("960", text(R.id.basket_item_cost))
        assertEquals(null, text(R.id.basket_item_free))
        // A child is added by hand to the notes container, and the next bind must take it out
        // again.
        row.requireViewById<ViewGroup>(R.id.basket_item_notes).addView(View(row.context))

        // A bare item with only a free_item offer. The free label appears, the modifier title and
        // sales hide, the cost container goes GONE and the notes lose the extra child.
        holder.bind(CartOrderItem("Морс", offers = listOf(free)))
        assertEquals("Морс", text(R.id.basket_item_name))
        assertEquals("", text(R.id.basket_item_free)) // strings are empty under Robolectric (isRobolectric)
        assertEquals(listOf(null, null), listOf(R.id.basket_item_modifier_title, R.id.history_details_sales).map(::text))
        assertEquals(View.GONE, row.requireViewById<View>(R.id.basket_item_cost_container).visibility)
        assertEquals(0, row.requireViewById<ViewGroup>(R.id.basket_item_notes).childCount)
        // Only the last " - " part is cut, so a name with two dashes keeps its first one. The
        // modifier numbering starts again at 1 for the new item.
        holder.bind(CartOrderItem("Ролл - Калифорния - 8 шт", modifiers = listOf(OrderModifier("Имбирь"))))
        assertEquals("Ролл - Калифорния", text(R.id.basket_item_name))
        assertEquals("1. Имбирь", text(R.id.history_details_modifier_name))
    }
}
