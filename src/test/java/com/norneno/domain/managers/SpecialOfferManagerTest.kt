/*
 * Drives SpecialOfferManager against the branch data MainActivity loads on setup, and its
 * free-items bottom dialog on that activity. openMenu resets the shared basket and
 * BranchDataCache, starts the activity and idles until branch data is cached, so each test begins
 * from the same state. load and promo turn the manager's callback calls into return values by
 * idling until the callback has run. The tests cover the online check of offers, promo codes, a
 * restart that rebuilds branch data, and choosing free items up to a limit.
 */
package com.norneno.domain.managers

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.useCase.BranchUseCase
import com.norneno.presentation.base.bottomDialog.BottomDialog
import com.norneno.presentation.base.view.PrimaryButtonView
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.specialOffer.SpecialOfferFreeItemsView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import support.StandInTest
import support.idleUntil
import support.views
import java.util.concurrent.TimeUnit

/** Special offers on the stand-in's branch, and the free-items dialog on MainActivity. */
class SpecialOfferManagerTest : StandInTest() {
    private lateinit var activity: MainActivity
    /**
     * basket lives on SpecialOfferManager and outlives a single test, which is why openMenu
     * empties its items and promo offers first.
     */
    private val basket get() = SpecialOfferManager.basket

    @Before
    fun openMenu() {
        BranchDataCache.clear()
        basket.items.clear()
        // Each promo offer returned is removed, so a code applied in an earlier test does not
        // carry over.
        basket.getPromoOffers(false).forEach(basket::removePromoOffer)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { BranchDataCache.getBranchData() != null }
    }

    private fun load(): List<String> {
        var offers: List<SpecialOffer>? = null
        SpecialOfferManager.loadSpecialOffers(activity.norneNoController) { offers = it }
        idleUntil { offers != null }
        return offers!!.map { it.id }
    }

    private fun promo(code: String): SpecialOffer? {
        var result: Result<SpecialOffer?>? = null
        // The callback gives null for an unknown code, hence the nullable value inside the Result.
        SpecialOfferManager.applyPromoCode(activity.norneNoController, code) { result = Result.success(it) }
        idleUntil { result != null }
        return result!!.getOrThrow()
    }

    @Test
    fun checksOffersOnceAddsPromoCodesAndChecksAgainWhenCleared() {
        val branchOffers = BranchDataCache.getBranchData()!!.specialOffers!!
        assertEquals(listOf("offer-1", "offer-2"), load())
        assertEquals(listOf("offer-1", "offer-2"), basket.autoOffers.map { it.id })
        // The branch has three offers whose isOnlineAvailable reads null, true and false after the
        // load, while load and autoOffers list only offer-1 and offer-2.
        assertEquals(listOf(null, true, false), branchOffers.map { it.isOnlineAvailable })

        // An unknown code yields null. The code roll yields promo-2 with its free items already
        // resolved to foods.
        assertNull(promo("NOPE"))
        val offer = promo("roll")!!
        assertEquals("promo-2" to "roll", offer.id to offer.promoCode)
        assertEquals(listOf("Калифорния"), offer.freeItems.map { it.name })

        // Clearing the online checks resets every flag to null. The next load checks again, now
        // also lists promo-2 added by the code above, and restores the same flags.
        BranchDataCache.clearSpecialOffersOnlineChecks()
        assertTrue(branchOffers.all { it.isOnlineAvailable == null })
        assertEquals(listOf("offer-1", "offer-2", "promo-2"), load())
        assertEquals(listOf(null, true, false), branchOffers.map { it.isOnlineAvailable })
    }

    @Test
    fun aRestartOverTheStoredAnswerKeepsTheOffers() {
        // Clearing the cache and starting another activity rebuilds branch data, and the offers
        // and offer-2's free items must match the first load.
        BranchDataCache.clear()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { BranchDataCache.getBranchData() != null }
        assertEquals(listOf("offer-1", "offer-2"), load())
        assertEquals(listOf("Морс клюквенный", "Вода"), basket.autoOffers[1].freeItems.map { it.name })
    }

    private fun root(dialog: BottomDialog): View {
        // The dialog's view exists only after the looper has run its fragment transaction, hence
        // the wait.
        idleUntil { dialog.view != null }
        return dialog.requireView()
    }

    private fun tap(dialog: BottomDialog, name: String) {
        views(root(dialog)).filterIsInstance<TextView>().first { it.text == name }.performClick()
        // Idles 100 ms of main-looper time after each tap, so posted UI work such as closing the
        // dialog runs before the next check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun awaitClosed(dialog: BottomDialog) = idleUntil { !dialog.isAdded }

    @Test
    fun choosesFreeItemsUpToTheLimitAndAddsCopies() {
        // A free_item offer with three candidate foods and a limit of 2. mapSpecialOffersItems
        // resolves the ids into freeItems before the dialog lists them.
        val offer = SpecialOffer("t", "free_item", freeItemIds = listOf(20, 21, 30), freeItemsLimit = 2)
        BranchUseCase.mapSpecialOffersItems(BranchDataCache.getBranchData()!!, listOf(offer))
        var dialog = SpecialOfferManager.showFreeItemsDialog(activity, offer)
        val view = views(root(dialog)).filterIsInstance<SpecialOfferFreeItemsView>().single()
        val select = root(dialog).findViewWithTag<View>("free_items_select")
        val selected = { view.selectedItems.map { it.name } }
        // Select stays disabled until something is chosen.
        assertFalse(select.isEnabled)
        // The third tap goes past the limit of 2 and is ignored, so only the first two are
        // selected and shown checked.
        listOf("Филадельфия", "Калифорния", "Морс клюквенный").forEach { tap(dialog, it) }
        assertEquals(listOf("Филадельфия", "Калифорния"), selected())
        assertEquals(selected(), views(root(dialog)).filterIsInstance<CheckedTextView>().filter { it.isChecked }.map { it.text })
        assertTrue(select.isEnabled)
        // Deselecting one of two keeps select enabled, and deselecting the last disables it again.
        tap(dialog, "Филадельфия")
        assertTrue(select.isEnabled)
        tap(dialog, "Калифорния")
        assertFalse(select.isEnabled)
        tap(dialog, "Морс клюквенный")
        // With only the drink chosen, select closes the dialog and adds one copy to the basket, a
        // separate object from the chosen item.
        select.performClick()
        awaitClosed(dialog)
        val added = basket.items.single()
        assertEquals("Морс клюквенный" to 1, added.name to added.count)
        assertNotSame(view.selectedItems.single(), added)

        dialog = SpecialOfferManager.showFreeItemsDialog(activity, offer)
        tap(dialog, "Филадельфия")
        // The second PrimaryButtonView closes the dialog, and the basket still holds one item, so
        // the tapped choice was not added.
        views(root(dialog)).filterIsInstance<PrimaryButtonView>()[1].performClick()
        awaitClosed(dialog)
        assertEquals(1, basket.items.size)
    }

    @Test
    fun aSingleTapAddsThroughTheRouterAndCloseAddsNothing() {
        val offer = BranchDataCache.getBranchData()!!.specialOffers!!.first { it.id == "offer-2" }
        var dialog = SpecialOfferManager.showFreeItemsDialog(activity, offer)
        // offer-2's dialog shows no checkable rows and has a single button.
        assertTrue(views(root(dialog)).filterIsInstance<CheckedTextView>().isEmpty())
        // That button closes the dialog without adding anything.
        views(root(dialog)).filterIsInstance<PrimaryButtonView>().single().performClick()
        awaitClosed(dialog)
        assertTrue(basket.items.isEmpty())

        dialog = SpecialOfferManager.showFreeItemsDialog(activity, offer)
        // Tapping an item here adds it and closes the dialog at once, again as a copy of the
        // offer's food.
        tap(dialog, "Вода")
        awaitClosed(dialog)
        val added = basket.items.single()
        assertEquals("Вода" to 1, added.name to added.count)
        assertNotSame(offer.freeItems[1], added)
    }
}
