/*
 * Shows the offer's free items as rows and keeps the choice in each CartItem's own count, so
 * getSelectedItems reads it straight back from the list. Setting or clearing the click listener
 * switches the view type of every row and rebinds the list. In choice mode a tap changes one
 * count, redraws that row and then calls the change listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.cart.CartItem

/**
 * The free items of an offer. With a click listener a tap hands the item on; otherwise a tap
 * selects or unselects it (a selected item has count 1), at most maxItems at once, and tells the
 * change listener. Rows are the platform's simple list rows.
 */
class SpecialOfferFreeItemsAdapter : RecyclerView.Adapter<SpecialOfferFreeItemsAdapter.ItemHolder>() {

    private var items: List<CartItem> = emptyList()
    /**
     * Checked only when a tap would add an item; lowering it below the number already selected
     * unselects nothing.
     */
    private var maxItems = 1
    private var changeListener: (() -> Unit)? = null
    private var clickListener: ((CartItem) -> Unit)? = null

    fun setItems(items: List<CartItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * An item that arrives with a count above zero is shown checked and counts toward maxItems.
     */
    fun getSelectedItems(): List<CartItem> = items.filter { it.count > 0 }

    fun setMaxItems(maxItems: Int) {
        this.maxItems = maxItems
    }

    fun setChangeListener(listener: (() -> Unit)?) {
        changeListener = listener
    }

    fun setClickListener(listener: ((CartItem) -> Unit)?) {
        clickListener = listener
        // Rebinds every row, because the view type of each row depends on whether this listener is
        // set.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * With no click listener the rows are checkable (CHOICE); with one they are plain text
     * (PLAIN).
     */
    override fun getItemViewType(position: Int) = if (clickListener == null) CHOICE else PLAIN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layout = if (viewType == CHOICE) {
            android.R.layout.simple_list_item_multiple_choice
        } else {
            android.R.layout.simple_list_item_1
        }
        return ItemHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.name
        (holder.textView as? CheckedTextView)?.isChecked = item.count > 0
        // The position is read when the row is tapped, so notifyItemChanged targets the row's
        // current place.
        holder.textView.setOnClickListener { onItemClicked(item, holder.bindingAdapterPosition) }
    }

    private fun onItemClicked(item: CartItem, position: Int) {
        clickListener?.let {
            it(item)
            return
        }
        when {
            item.count > 0 -> item.setCount(0)
            // Example: with maxItems 2 and two items already at count 1, a tap on a third item
            // falls to else, and nothing changes or is reported.
            getSelectedItems().size < maxItems -> item.setCount(1)
            else -> return
        }
        // Only a real change reaches here; the row rebinds to redraw its check mark before the
        // listener is told.
        notifyItemChanged(position)
        changeListener?.invoke()
    }

    class ItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private companion object {
        const val CHOICE = 0
        const val PLAIN = 1
    }
}
