/*
 * Builds and shows the rows of a food's modifier screen. The rows are a food header, an optional
 * description, one title plus modifier rows per category, and an energy/macros block. updateItems
 * assembles a list of FlagItem rows and hands it to an AsyncListDiffer. The differ diffs it
 * against the previous list and drives getItemViewType, onCreateViewHolder and onBindViewHolder
 * through currentList. All holders read the adapter's shared food, categories and interactive
 * flag. Modifier counts are carried over from the previous list's categories before each new list
 * is submitted.
 */
package menu.modifiers

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.helpers.ResourceUtils
import app.ui.helpers.setVisibleOrGone
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.SelectType
import com.norneno.data.pref.SettingsPref
import com.norneno.presentation.base.view.base.BaseTextView
import com.norneno.presentation.feature.menu.view.FoodItemView
import com.norneno.presentation.feature.modifiers.view.AbsModifierView
import com.norneno.presentation.feature.modifiers.view.HeaderMacrosView
import com.norneno.presentation.feature.modifiers.view.TypeOneModifierItemView
import divider.DividerPosition
import macros.MacrosCalculator
import app.flag.FlagItem
import ru.NorneNo.ApatityTrisousa.R

class ModifiersAdapter(
    private var food: Food,
    private val listener: AbsModifierView.ModifierListener,
    private val headerChangeListener: (Food) -> Unit,
    private val needRedrawParametersListener: () -> Unit,
    private val interactive: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Always reads the differ's latest submitted list, so positions and counts follow whatever
     * diff was last applied.
     */
    private val currentList: List<FlagItem>
        get() = differ.currentList

    private val handler = Handler(Looper.getMainLooper())
    private var recyclerView: RecyclerView? = null
    private var categories: List<CategoryModifiers>? = null

    private val diffCallback = ItemDiffCallback()
    /**
     * The differ calls back into this adapter with the insert, remove and change notifications it
     * computes, using diffCallback.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Copies the count of each old modifier onto the new modifier with the same id, so choices
     * survive a refresh. For example, if old id 7 has count 2 and new categories contain id 7, the
     * new one's itemCount becomes 2. New modifiers with no match keep their own value. Nothing is
     * copied if either list is empty.
     */
    private fun copyModifierCounts(oldCategories: List<CategoryModifiers>, newCategories: List<CategoryModifiers>) {
        if (newCategories.isEmpty()) {
            return
        }
        if (oldCategories.isEmpty()) {
            return
        }

        val newModifiers = newCategories.flatMap { it.modifiers ?: emptyList() }.toMutableList()
        val oldModifiers = oldCategories.flatMap { it.modifiers ?: emptyList() }.toMutableList()
        newModifiers.forEach { modifier ->
            val oldModifier = oldModifiers.find { it?.id == modifier?.id }
            if (oldModifier != null) {
                modifier?.itemCount = oldModifier.count
            }
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Both category titles and the energy title use one title view type, and the two unlimited
     * select types share one modifier layout. Unknown items map to the empty type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = currentList[position]) {
            is FoodItem -> VIEW_TYPE_FOOD
            is CategoryTitleItem -> VIEW_TYPE_MODIFIER_TITLE
            is EnergyTitleItem -> VIEW_TYPE_MODIFIER_TITLE
            is MacrosItem -> VIEW_TYPE_MACROS
            is DescriptionItem -> VIEW_TYPE_DESCRIPTION
            is EmptyItem -> VIEW_TYPE_EMPTY
            is ModifierItem -> when (item.categoryModifiers.selectType) {
                SelectType.ALL_ONE -> VIEW_TYPE_MODIFIER_ALL_ONE
                SelectType.ONE_ONE -> VIEW_TYPE_MODIFIER_ONE_ONE
                SelectType.ALL_UNLIMITED,
                SelectType.ONE_UNLIMITED -> VIEW_TYPE_MODIFIER_UNLIMITED
            }
            else -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * Only replaces the reference and notifies nothing, so rows show the new food at their next
     * bind.
     */
    fun setFood(food: Food) {
        this.food = food
    }

    /**
     * Builds the list in order: food header first, then an empty row or the optional description
     * plus category groups, then the energy title and macros if any macros exist.
     */
    fun updateItems(categories: List<CategoryModifiers>?, interactive: Boolean) {
        this.categories = categories
        val items = mutableListOf<FlagItem>(
            FoodItem(viewType = VIEW_TYPE_FOOD, interactive)
        )
        val categoryEntries = categories ?: emptyList()
        if (categoryEntries.isEmpty()) {
            items.add(EmptyItem(VIEW_TYPE_EMPTY))
        } else {
            // The description row appears only while the preference keyed by this food's
            // multiplier setting allows it. onHideClicked turns it off.
            if (SettingsPref.isShowModifiersDescription(food.cartSettings?.modifiersMultiplier)) {
                items.add(DescriptionItem(VIEW_TYPE_DESCRIPTION))
            }
            // Previous categories are recovered from the title rows of the list that is currently
            // shown.
            val oldCategories = differ.currentList
                .mapNotNull { (it as? CategoryTitleItem)?.categoryModifiers }
            copyModifierCounts(oldCategories, categoryEntries)
            // A category with a null modifier list is skipped entirely. One whose non-null
            // modifier list is empty gets no title either, because the title is only added
            // alongside index 0.
            categoryEntries.forEach { category ->
                val modifiers = category.modifiers?.filterNotNull() ?: return@forEach
                modifiers.forEachIndexed { index, modifier ->
                    if (index == 0) {
                        items.add(CategoryTitleItem(category))
                    }
                    items.add(ModifierItem(category, modifier))
                }
            }
        }
        if (MacrosCalculator.calculate(food, categories).hasMacros()) {
            items.add(EnergyTitleItem(VIEW_TYPE_MODIFIER_TITLE))
            items.add(MacrosItem(VIEW_TYPE_MACROS))
        }
        differ.submitList(items)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Description and empty rows need no binding; their holders set themselves up in init. A
     * holder of the wrong type is skipped by the safe casts.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is FoodItem -> (holder as? FoodViewHolder)?.bindFood(food)
            is ModifierItem -> (holder as? ModifierViewHolder)?.bindModifier(item)
            is CategoryTitleItem -> (holder as? TitleViewHolder)?.setTitle(item.categoryModifiers.name)
            is EnergyTitleItem -> (holder as? TitleViewHolder)?.setTitle(ResourceUtils.getString(R.string.modifier_energy_value_title))
            is MacrosItem -> (holder as? MacrosViewHolder)?.bindMacros()
        }
    }

    /**
     * Each modifier select type gets its own layout, but all of them bind through
     * ModifierViewHolder, whose view must be an AbsModifierView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_FOOD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_child, parent, false)
                FoodViewHolder(view)
            }
            VIEW_TYPE_MODIFIER_ALL_ONE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_one_all_item_modifiers, parent, false)
                ModifierViewHolder(view)
            }
            VIEW_TYPE_MODIFIER_ONE_ONE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_one_item_modifiers, parent, false)
                ModifierViewHolder(view)
            }
            VIEW_TYPE_MODIFIER_UNLIMITED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_modifiers, parent, false)
                ModifierViewHolder(view)
            }
            VIEW_TYPE_MACROS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_macros, parent, false)
                MacrosViewHolder(view)
            }
            VIEW_TYPE_DESCRIPTION -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_modifier_description, parent, false)
                DescriptionViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_modifier_empty, parent, false)
                EmptyViewHolder(view)
            }
            VIEW_TYPE_MODIFIER_TITLE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_modifier_title, parent, false)
                TitleViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_item_modifier_title, parent, false)
                ModifierViewHolder(view)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        // Drops every pending callback and message on the main-thread handler once the list is
        // detached.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Configures the header view once, when the holder is created. The listeners and read-only
     * state are taken from the adapter's constructor values.
     */
    inner class FoodViewHolder(itemView: View) : ViewHolder(itemView) {

        private val foodItemView = itemView as FoodItemView

        init {
            foodItemView.apply {
                mode = FoodItemView.Mode.MODIFIERS
                setChangeListener(headerChangeListener)
                setNeedRedrawParametersListener(needRedrawParametersListener)
                isReadOnly = !interactive
            }
        }

        /**
         * Syncs chosenParameterPosition with the chosen parameter's index, e.g. parameters [A, B,
         * C] with B chosen gives 1. If the chosen parameter is absent, List.indexOf yields -1.
         */
        fun bindFood(food: Food) {
            if ((food.parameters?.size ?: 0) > 0) {
                food.chosenParameterPosition = food.parameters?.indexOf(food.chosenParameter) ?: 0
            }
            foodItemView.bind(food, interactive = interactive)
        }
    }

    inner class ModifierViewHolder(itemView: View) : ViewHolder(itemView) {

        private val modifierView = itemView as AbsModifierView

        init {
            // A change in one modifier rebinds every row after the header. For example, with 6
            // rows, positions 1 through 5 are rebound so that the prices, header and macros follow
            // the new selection.
            modifierView.notifyListener = {
                notifyItemRangeChanged(1, itemCount - 1)
            }
        }

        fun bindModifier(item: ModifierItem) {
            modifierView.bind(food, item.categoryModifiers, item.modifier, listener)
            (modifierView as? TypeOneModifierItemView)?.setOnlyOneRequired(item.categoryModifiers.isOnlyOneRequired)
            if (interactive) {
                modifierView.showFreeCost()
            }
            if (food.isOnlyInforming) {
                modifierView.hideCosts()
            }

            // getOrNull returns null past either end of the list, and null counts as "not a
            // modifier" in the checks below.
            val position = adapterPosition
            val previous = currentList.getOrNull(position - 1)
            val next = currentList.getOrNull(position + 1)

            // The row's place in its run of consecutive modifier rows picks the divider. For
            // example, title, mod, mod, mod, energy title gives FIRST, INSIDE, LAST; a single
            // modifier between titles is ALONE.
            val positionDividerModifier = when {
                previous !is ModifierItem && next !is ModifierItem -> DividerPosition.ALONE
                previous is ModifierItem && next !is ModifierItem -> DividerPosition.LAST
                previous !is ModifierItem && next is ModifierItem -> DividerPosition.FIRST
                else -> DividerPosition.INSIDE
            }

            // Only FIRST and INSIDE rows show the divider, so the last row of a run and a lone row
            // show none.
            modifierView.divider.setVisibleOrGone(
                positionDividerModifier == DividerPosition.FIRST || positionDividerModifier == DividerPosition.INSIDE
            )
            modifierView.setDividerPosition(positionDividerModifier)
        }
    }

    inner class MacrosViewHolder(itemView: View) : ViewHolder(itemView) {

        private val macrosHeader: HeaderMacrosView = itemView.findViewById(R.id.macros_header)

        /**
         * Recomputes macros from the current food and categories on every bind. If categories are
         * null, the header is left unchanged.
         */
        fun bindMacros() {
            categories?.let {
                val macros = MacrosCalculator.calculate(food, it)
                macrosHeader.setMacros(macros)
            }
        }
    }

    inner class TitleViewHolder(itemView: View) : ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.item_modifier_text)

        fun setTitle(name: String) {
            nameView.text = name
        }
    }

    inner class DescriptionViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * The click value and description text come from the food at holder creation, so a later
         * setFood does not change an existing holder.
         */
        init {
            val modifiersMultiplier = food.cartSettings?.modifiersMultiplier
            itemView.findViewById<View>(R.id.hide)
                .setOnClickListener { onHideClicked(modifiersMultiplier, it) }
            itemView.findViewById<BaseTextView>(R.id.modifiers_multiplier_title)
                .text = if (food.cartSettings?.modifiersMultiplier == true) {
                ResourceUtils.getString(R.string.modifiers_description)
            } else {
                ResourceUtils.getString(R.string.modifiers_not_multiplier_description)
            }
        }

        /**
         * Removes the description row from the shown list without rebuilding the other rows. It
         * also saves the preference, so the next updateItems leaves the row out too.
         */
        private fun onHideClicked(modifiersMultiplier: Boolean?, view: View) {
            val itemsWithoutDescription = differ.currentList.toMutableList()
            itemsWithoutDescription.removeAll { it is DescriptionItem }
            SettingsPref.changeShowModifiersDescription(modifiersMultiplier)
            differ.submitList(itemsWithoutDescription)
        }
    }

    inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Rows match by diffId and count as unchanged only when their hash values are equal.
     * ModifierItem returns a random hash, so its rows are rebound on every submit.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<FlagItem>() {
        override fun areItemsTheSame(oldItem: FlagItem, newItem: FlagItem) = oldItem.diffId == newItem.diffId

        override fun areContentsTheSame(oldItem: FlagItem, newItem: FlagItem) = oldItem.hash == newItem.hash
    }

    companion object {
        /**
         * View type values only need to be distinct from one another.
         */
        private const val VIEW_TYPE_MACROS = -1
        private const val VIEW_TYPE_FOOD = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
        private const val VIEW_TYPE_MODIFIER_TITLE = 3
        private const val VIEW_TYPE_EMPTY = 4
        private const val VIEW_TYPE_MODIFIER_ALL_ONE = 5
        private const val VIEW_TYPE_MODIFIER_ONE_ONE = 6
        private const val VIEW_TYPE_MODIFIER_UNLIMITED = 7
    }
}
