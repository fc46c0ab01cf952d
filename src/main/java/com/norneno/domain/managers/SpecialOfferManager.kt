package com.norneno.domain.managers

import android.content.Context
import app.ui.helpers.ResourceUtils
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferTypeParser
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.norneno.data.ws.response.OffersIdsResponse
import com.norneno.domain.App
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.CheckOffersActionCommand
import com.norneno.domain.command.GetPromoSpecialOfferCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.useCase.BranchUseCase
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.bottomDialog.BottomDialog
import com.norneno.presentation.feature.specialOffer.SpecialOfferFreeItemsView
import kotlin.jvm.internal.Ref
import ru.NorneNo.ApatityTrisousa.R

/**
 * The special offers of the branch and the basket they apply to. Offers that need the server's
 * check are checked once (BranchDataCache.clearSpecialOffersOnlineChecks() makes them checked
 * again); a load ends in SpecialOffersLoadedCallback, which hands the working offers to the
 * listener of that load.
 */
object SpecialOfferManager {

    const val ACTION_CHECK = "check"
    private const val SELECT_BUTTON_TAG = "free_items_select"

    val basket = Basket()
    val listeners = mutableMapOf<String, (List<SpecialOffer>) -> Unit>()
    val context: Context get() = App.instance
    private var loadCount = 0

    /** Null when the offer is in force, else why it is not. */
    fun isSpecialOfferWork(offer: SpecialOffer): String? = when {
        offer.isOnlineCheck && offer.isOnlineAvailable != true -> String.format(ResourceUtils.getString(R.string.special_offer_not_available), offer.name ?: "")
        SpecialOfferTypeParser.isFreeItem(offer.type) && offer.freeItems.isEmpty() -> String.format(ResourceUtils.getString(R.string.special_offer_no_items), offer.name ?: "")
        else -> null
    }

    /** Drops the promo offers that stopped working. */
    fun validatePromoOffers() {
        basket.getPromoOffers(false).filter { isSpecialOfferWork(it) != null }.forEach { basket.removePromoOffer(it) }
    }

    /** The offer's line under a basket row, e.g. "Second roll half price × 2"; null without a name. */
    fun getOfferDescription(offer: SpecialOffer, count: Int): String? {
        val name = offer.name?.takeIf { it.isNotBlank() } ?: return null
        return if (count > 1) "$name × $count" else name
    }

    /**
     * Checks the branch's offers that need it with the server, then runs SpecialOffersLoadedCallback;
     * [listener] gets the working offers. A failed check leaves those offers out.
     */
    fun loadSpecialOffers(controller: IController, listener: (List<SpecialOffer>) -> Unit) {
        val offers = BranchDataCache.getBranchData()?.specialOffers?.toMutableList() ?: mutableListOf()
        val key = "special_offers_" + loadCount++
        listeners[key] = listener
        val loaded = SpecialOffersLoadedCallback(offers, this, key)
        val toCheck = offers.filter { it.isOnlineCheck && it.isOnlineAvailable == null }
        if (toCheck.isEmpty()) {
            loaded()
            return
        }
        val callback = ErrorLoadCallback<OffersIdsResponse>()
        callback.onSuccess = { response ->
            val passed = response.offersIds.orEmpty()
            toCheck.forEach { it.isOnlineAvailable = it.id in passed }
            loaded()
        }
        callback.onError = { loaded() }
        controller.execute(CheckOffersActionCommand(ACTION_CHECK, toCheck.map { it.id }), callback)
    }

    /**
     * Looks the promo code up; a found offer gets its free items from the branch's foods and joins
     * the basket's promo offers. [onResult] gets null when the code is unknown.
     */
    fun applyPromoCode(controller: IController, promoCode: String, onResult: (SpecialOffer?) -> Unit) {
        val callback = ErrorLoadCallback<GetPromoOfferResponse>()
        callback.onSuccess = { response ->
            val offer = response.specialOffer
            if (offer != null) {
                offer.promoCode = promoCode
                BranchDataCache.getBranchData()?.let { BranchUseCase.mapSpecialOffersItems(it, listOf(offer)) }
                basket.addPromoOffer(offer)
            }
            onResult(offer)
        }
        callback.onError = { onResult(null) }
        controller.execute(GetPromoSpecialOfferCommand(promoCode), callback)
    }

    /**
     * The offer's free items in a bottom dialog. With a limit above 1 the items are chosen (the
     * add button follows the choice) and added together, else a single tap adds one through the
     * router.
     */
    fun showFreeItemsDialog(activity: NorneNoBaseActivity, offer: SpecialOffer): BottomDialog {
        val view = SpecialOfferFreeItemsView(activity)
        view.setItems(offer.freeItems)
        val dialog = Ref.ObjectRef<BottomDialog>()
        if (offer.freeItemsLimit > 1) {
            view.maxItems = offer.freeItemsLimit
            val updater = FreeItemsSelectButtonUpdater(view, dialog, SELECT_BUTTON_TAG)
            view.changeListener = updater
            dialog.element = BottomDialog.create(view, activity, false, FreeItemsBottomDialogSetup(SELECT_BUTTON_TAG, view, this))
            updater()
        } else {
            view.clickListener = FreeItemSelectedHandler(dialog)
            dialog.element = BottomDialog.create(view, activity, true, FreeItemsDialogSetup())
        }
        dialog.element.show(activity.supportFragmentManager, "FreeItems")
        return dialog.element
    }
}
