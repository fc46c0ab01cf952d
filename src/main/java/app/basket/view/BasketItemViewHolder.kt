/*
 * Fills one basket row from a CartOrderItem. bind() sets the image, the shortened name and the
 * description, then hands cost, modifier and discount text to private helpers. The row's views are
 * looked up once from itemView by id and reused on every bind call. For that reason each helper
 * sets both the shown and the hidden state of its views, so nothing carries over from the previous
 * item.
 */
package app.basket.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.helpers.ResourceUtils
import app.ui.helpers.bindView
import app.ui.helpers.clearChildren
import app.ui.helpers.hide
import app.ui.helpers.show
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.dto.specialOffers.SpecialOfferTypeParser
import com.norneno.domain.managers.SpecialOfferManager
import com.norneno.presentation.base.view.WebImageView
import com.norneno.presentation.base.view.costView.CostTextView
import ru.NorneNo.ApatityTrisousa.R

class BasketItemViewHolder(itemView: View) {

  private val imageView: WebImageView by bindView(itemView, R.id.basket_item_image)
  private val nameView: TextView by bindView(itemView, R.id.basket_item_name)
  private val weightView: TextView by bindView(itemView, R.id.basket_item_weight)
  private val modifierTitleView: TextView by bindView(itemView, R.id.basket_item_modifier_title)
  private val modifierNameView: TextView by bindView(itemView, R.id.history_details_modifier_name)

  private val salesView: TextView by bindView(itemView, R.id.history_details_sales)
  private val rightContainer: FrameLayout by bindView(itemView, R.id.basket_item_right_container)
  private val costView: CostTextView by bindView(itemView, R.id.basket_item_cost)
  private val costContainer: View by bindView(itemView, R.id.basket_item_cost_container)
  private val freeView: TextView by bindView(itemView, R.id.basket_item_free)
  private val notesView: ViewGroup by bindView(itemView, R.id.basket_item_notes)

  /**
   * Modifiers are numbered from 1 through modifierDescription and joined with newlines, with none
   * after the last. A null or empty list hides both modifier views.
   */
  private fun bindModifiers(item: CartOrderItem) {
    val modifiers = item.modifiers
    if (modifiers.isNullOrEmpty()) {
      hide(modifierTitleView)
      hide(modifierNameView)
    } else {
      show(modifierTitleView)
      show(modifierNameView)
      val modifierBuilder = StringBuilder()
      val lastIndex = modifiers.lastIndex
      modifiers.forEachIndexed { index, modifierState ->
        modifierBuilder.append(modifierState.modifierDescription(index + 1))
        if (index < lastIndex) modifierBuilder.append('\n')
      }
      modifierNameView.text = modifierBuilder
    }
  }

  /**
   * Only offers whose type SpecialOfferTypeParser reports as a discount are listed. An offer whose
   * description comes back null adds nothing to the text.
   */
  private fun bindOffers(item: CartOrderItem) {
    val offers = item.offers?.filter { SpecialOfferTypeParser.isDiscount(it.type) }
    if (offers.isNullOrEmpty()) {
      hide(salesView)
    } else {
      show(salesView)
      val salesBuilder = StringBuilder()
      val lastIndex = offers.lastIndex
      offers.forEachIndexed { index, offer ->
        val description = SpecialOfferManager.getOfferDescription(offer, item.count)
        if (description != null) {
          salesBuilder.append(description)
          if (index < lastIndex) salesBuilder.append('\n')
        }
      }
      // A newline is added only after non-last offers, so a null last description leaves one
      // trailing. For example, descriptions "A" and then null give "A\n", which is trimmed here to
      // "A".
      salesView.text = salesBuilder.trimEnd('\n')
    }
  }

  /**
   * Any free-item offer replaces the price with a present label. A count of 3 formats the pieces
   * string with "3", while a count of 1 uses the plain present string.
   */
  private fun bindCost(item: CartOrderItem) {
    val isFreeItem = item.offers?.any { SpecialOfferTypeParser.isFreeItem(it.type) } == true
    if (isFreeItem) {
      var freeText = ResourceUtils.getString(R.string.present)
      if (item.count > 1) {
        freeText = String.format(ResourceUtils.getString(R.string.general_present_pieces), item.count.toString())
      }
      freeView.text = freeText
      show(freeView)
      hide(costContainer)
    } else {
      hide(freeView)
      show(costContainer)
      costView.setFullCost(item)
    }
  }

  private fun bindName(itemName: String?) {
    if (itemName != null) { //отбрасываем часть названия после последнего дефиса
      val nameIndex: Int = itemName.lastIndexOf('-')
      // For example, "Roll-Set - 8" is cut at its last hyphen and trimmed to "Roll-Set". A name
      // with no hyphen is shown whole.
      if (nameIndex == -1 || nameIndex >= itemName.length) nameView.text = itemName
      else nameView.text = itemName.subSequence(0, nameIndex).trim()
    } else nameView.text = null
  }

  private fun bindDescription(itemDescription: String?) {
    weightView.text = itemDescription ?: ""
  }

  fun bind(orderItem: CartOrderItem) {
    imageView.loadImage(orderItem.imageUrl, false, centerCrop = true)
    bindName(orderItem.name)
    bindDescription(orderItem.description)
    // rightContainer is hidden and notesView emptied on every bind, so nothing from an earlier
    // item stays visible.
    hide(rightContainer)
    notesView.clearChildren()
    bindCost(item = orderItem)
    bindModifiers(item = orderItem)
    bindOffers(item = orderItem)
  }
}
