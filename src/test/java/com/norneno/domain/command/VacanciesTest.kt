/*
 * Checks how GetVacanciesCommand caches and falls back offline, and that NewCandidateCommand sends
 * the candidate's fields. The first test loads once to fill the cache. It then shows that a run
 * with loadCache false carries no timestamp. Finally it goes offline: a plain run fails, while a
 * callback with catchCache set still gets the stored list. The second test writes a small JPEG and
 * reads back what the server recorded for the single candidate.
 */
package com.norneno.domain.command

import android.graphics.Bitmap
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.ws.response.VacanciesResponse
import com.norneno.domain.background.callback.BaseLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import support.StandInTest
import support.idleUntil
import java.io.File

/** Vacancies (one cache entry, read through the controller's cache rules) and a new candidate. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VacanciesTest : StandInTest() {
    private fun titles(r: VacanciesResponse) = r.data!!.asJsonArray.map { it.asJsonObject["title"].asString }

    @Test
    fun vacanciesShareOneCacheEntryAnsweredFromTheStoredCopy() {
        assertEquals(listOf("Повар", "Курьер"), titles(answer(GetVacanciesCommand())))
        val fresh = GetVacanciesCommand()
        run(fresh, loadCache = false)
        // With loadCache false the command takes no stored timestamp, so timestampValue stays 0
        // even though a copy is cached.
        assertEquals(0L, fresh.timestampValue)

        // Offline: catchCache answers from the stored copy, otherwise the error comes.
        goOffline()
        assertTrue(run(GetVacanciesCommand()).isFailure)
        var offline: VacanciesResponse? = null
        // With catchCache set, the failed request reaches onSuccess with the cached vacancies.
        controller().execute(GetVacanciesCommand(), BaseLoadCallback<VacanciesResponse>().apply { catchCache = true; onSuccess = { offline = it } })
        idleUntil { offline != null }
        assertEquals(listOf("Повар", "Курьер"), titles(offline!!))
    }

    @Test
    fun newCandidateSendsPhotoPhoneAndMessengerFlags() {
        val photo = File(app.cacheDir, "me.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fun send(vacancy: String) = answer(NewCandidateCommand(vacancy, photo, "Иван", PhoneInfo("1", "9001234567"), "01.01.2000",
            "0", "1", "i@example.com", "Хочу", isTelegram = true, isWhatsapp = false, isViber = true, isFacebook = false))
        assertFalse(send("2").isError)
        val sent = server.candidates.single()
        // Booleans are sent as 1 and 0, and PhoneInfo is split into phone[format_id] and
        // phone[number].
        assertEquals(listOf("2", "Иван", "1", "9001234567", "1", "0", "1", "0"),
            listOf("vacancy_id", "name", "phone[format_id]", "phone[number]", "messenger_telegram", "messenger_whatsapp", "messenger_viber", "messenger_facebook")
                .map { sent[it].asString })
        // Only the photo's byte count is recorded, so a positive count shows the file was
        // attached.
        assertTrue(sent["photo_bytes"].asInt > 0)
    }
}
