/*
 * Covers GetTranslateCommand's per-language cache and TranslateStringManager's lookups, which
 * prefer strings loaded from the server and fall back to bundled resources. The second test clears
 * loaded translations and takes the server away so the first load fails. It then starts a new
 * ShopServer and resets ApiClient, and polls a getter until a retried load succeeds.
 * TranslateUtils is checked for country and requisites names, the latter depending on the zone in
 * LocationPref.
 */
package com.norneno.domain.managers

import app.network.ApiClient
import com.norneno.data.pref.LocationPref
import com.norneno.domain.command.GetTranslateCommand
import com.norneno.domain.utility.TranslateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowBuild
import ru.NorneNo.ApatityTrisousa.R
import standin.ShopServer
import support.StandInTest
import support.clearTranslations
import support.idleUntil
import java.util.Locale

/** Translations from the server, cached per language, with bundled strings as fallback. */
class TranslateTest : StandInTest() {

    @Test
    fun translationsAreCachedPerLanguage() {
        val first = GetTranslateCommand()
        assertEquals("Menu", answer(first).data!!["title_menu"])
        // A first load has no stored copy, so the command carries timestamp 0.
        assertEquals(0L, first.timestampValue)
        // The server finds nothing newer and answers with the cache flag: the stored copy comes back.
        val again = GetTranslateCommand()
        assertEquals("Menu", answer(again).data!!["title_menu"])
        // The second command takes the stored timestamp, so its value is above 0.
        assertTrue(again.timestampValue > 0)
        // With the default locale switched, the next command starts again at timestamp 0, because
        // the cache is kept per language.
        Locale.setDefault(Locale.GERMAN)
        val german = GetTranslateCommand()
        answer(german)
        assertEquals(0L, german.timestampValue)
    }

    @Test
    fun stringsPreferLoadedTranslationsAndRetryAFailedLoad() {
        val m = TranslateStringManager
        clearTranslations()
        // While the server is away a first load fails; the getters try again once it is back.
        ApiClient.getTestApi()
        goOffline()
        assertEquals("Позвонить", m.getTranslateString(R.string.general_call))
        // Lets 1.5 s of wall-clock time pass while offline before a new server is started.
        val end = System.currentTimeMillis() + 1500
        idleUntil { System.currentTimeMillis() > end }
        server = ShopServer().start()
        ApiClient.reset()
        // Polls until the server's text replaces the bundled fallback, which happens only once a
        // retried load has succeeded.
        idleUntil { m.getTranslateString(R.string.error_loading) == "Could not load the data" }

        assertEquals("Позвонить", m.getTranslateString(R.string.general_call))
        // The plural form follows the quantity, not the resource id passed: the _other id with 1
        // gives the singular, and the _one id with 5 the plural.
        assertEquals("1 topping", m.getTranslatedQuantityString(R.string.plurals_food_and_drink_modifiers_other, 1, 1))
        assertEquals("5 toppings", m.getTranslatedQuantityString(R.string.plurals_food_and_drink_modifiers_one, 5, 5))
        // A non-plural id yields an empty string.
        assertEquals("", m.getTranslatedQuantityString(R.string.title_menu, 2, 2))
        assertEquals("Could not load the data", m.getTranslateString("error_loading", false))
        assertEquals("Позвонить", m.getTranslateString("general_call", false))
        // An unknown name yields an empty string.
        assertEquals("", m.getTranslateString("no_such_string", true))

        ShadowBuild.setDevice("phone")
        assertEquals("Republic of Korea", TranslateUtils.getCountryString("South Korea"))
        assertEquals("Chad", TranslateUtils.getCountryString("Chad"))
        // The requisites label depends on LocationPref's zone: the default zone gives the Russian
        // label, and zone kz a generic one.
        assertEquals("INN (Russia)", TranslateUtils.getRequisitesString("inn"))
        LocationPref.setZone("kz")
        assertEquals("Taxpayer number", TranslateUtils.getRequisitesString("inn"))
    }
}
