/*
 * Checks how GetBranchDataCommand prepares branch data. Categories and foods get running indexes,
 * food labels are linked by id from the branch's label list, payments come back reordered,
 * regional settings are also saved to SettingsPref, and special offers receive their free foods.
 * The result is the instance held by BranchDataCache. reseed edits the JSON the server returns
 * before a command runs, and the cache is cleared where a fresh load is needed.
 */
package com.norneno.domain.command

import com.google.gson.JsonObject
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.exception.EmptyFoodException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import support.StandInTest

/** GetBranchDataCommand through the controller. */
class BranchDataTest : StandInTest() {

    @Test
    fun numbersRelinksSortsMapsAndKeeps() {
        val data = answer(GetBranchDataCommand())
        // Indexes are dense from 0 in list order: three categories give 0 to 2 and six foods give
        // 0 to 5.
        assertEquals(listOf(0, 1, 2), data.data!!.categoryFoods!!.map { it.index })
        val foods = data.getItems()!!
        assertEquals((0..5).toList(), foods.map { it.index })
        assertEquals(listOf("Новинка", "Хит"), foods[0].labels.map { it.name })
        assertEquals("unknown label id 99 is skipped", listOf("Новинка"), foods[3].labels.map { it.name })
        // Payments arrive reordered as ids 3, 1, 2, and the same regional settings are stored in
        // SettingsPref, as the currency check shows.
        assertEquals(listOf(3, 1, 2), data.regionalSettings!!.payments!!.map { it.id })
        assertEquals("₽", SettingsPref.regionalSettings!!.currency)
        // Only the second offer lists free items, and they resolve to the foods with ids 30 and
        // 31. The first offer's list stays empty.
        assertEquals(listOf(30, 31), data.specialOffers!![1].freeItems.map { it.food.id })
        assertTrue(data.specialOffers!![0].freeItems.isEmpty())
        assertSame(data, BranchDataCache.getBranchData())
    }

    @Test
    fun cachedAnswerReprocessesStoredData() {
        val first = answer(GetBranchDataCommand())
        // Indexes and labels are altered and SettingsPref is wiped. The cached answer must then
        // process the same objects again instead of handing them back untouched: the first
        // response is restored and remains the cached instance.
        first.getItems()!![0].apply { index = 7; labels.clear() }
        first.data!!.categoryFoods!![2].index = 9
        SettingsPref.regionalSettings = null
        val cached = answer(GetBranchDataCommand())
        assertEquals(6, cached.getItems()!!.size)
        assertEquals(0, first.getItems()!![0].index)
        assertEquals(listOf("Новинка", "Хит"), first.getItems()!![0].labels.map { it.name })
        assertEquals(2, first.data!!.categoryFoods!![2].index)
        assertEquals(3, SettingsPref.regionalSettings!!.payments!!.size)
        assertSame(first, BranchDataCache.getBranchData())
    }

    @Test
    fun duplicatedLabelKeepsLastAndNoGooglePayKeepsOrder() {
        reseed {
            val branch = getAsJsonObject("branch")
            branch.getAsJsonArray("labels").add(JsonObject().apply { addProperty("id", 1); addProperty("name", "Последняя") })
            branch.getAsJsonObject("regionalSettings").getAsJsonArray("payments").remove(2)
        }
        val data = answer(GetBranchDataCommand())
        // With two labels sharing id 1, the later one wins, so the food's first label reads as the
        // added name.
        assertEquals(listOf("Последняя", "Хит"), data.getItems()!![0].labels.map { it.name })
        // With the third seeded payment removed, the remaining ids keep their original order 1, 2.
        assertEquals(listOf(1, 2), data.regionalSettings!!.payments!!.map { it.id })
    }

    @Test
    fun noFoodsIsEmptyFoodException() {
        reseed { getAsJsonObject("branch").remove("items") }
        BranchDataCache.clear()
        // Without items the command fails with EmptyFoodException and caches nothing. Clearing the
        // cache beforehand makes that visible.
        assertTrue(run(GetBranchDataCommand()).exceptionOrNull() is EmptyFoodException)
        assertEquals(null, BranchDataCache.getBranchData())
    }
}
