/*
 * A list of cart items for a special offer, backed by a RecyclerView and its adapter. The
 * selection count, the selection limit and both callbacks live in the adapter. Each setter stores
 * its value and also passes it on to the adapter.
 */
package com.norneno.presentation.feature.specialOffer

import adapters.SpecialOfferFreeItemsAdapter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norneno.data.dto.cart.CartItem

import ru.NorneNo.ApatityTrisousa.R

class SpecialOfferFreeItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter = SpecialOfferFreeItemsAdapter()
    private val itemsList: RecyclerView

    /**
     * This is read again from the adapter on every access.
     */
    val selectedItems: List<CartItem>
        get() = adapter.getSelectedItems()

    var changeListener: (() -> Unit)? = null
        set(value) {
            adapter.setChangeListener(value)
            field = value
        }

    var clickListener: ((CartItem) -> Unit)? = null
        set(value) {
            adapter.setClickListener(value)
            field = value
        }

    /**
     * The initial value of 1 does not go through the setter, so the adapter gets a limit only once
     * maxItems is assigned.
     */
    var maxItems: Int = 1
        set(value) {
            adapter.setMaxItems(value)
            field = value
        }

    init {
        inflate(context, R.layout.custom_special_offer_free_items, this)
        itemsList = findViewById(R.id.special_offer_free_items_list)
        itemsList.adapter = adapter
        itemsList.layoutManager = LinearLayoutManager(context)
    }

    fun setItems(items: List<CartItem>) {
        // Each item is cloned and its count set to 0 before the adapter receives it, so the list
        // starts with nothing counted.
        val cloneItems =
            items.map { it.clone() }.onEach { it.setCount(0) }
        adapter.setItems(cloneItems)
    }
}
