/*
 * Drives the account commands through answer and checks both the replies and what UserPref holds
 * afterwards. The first test follows one signed-in client through a read, an unchanged reread, a
 * profile update, a rejected blank update, a data download, authorization and deletion. The second
 * pins down when SignInCommand and SignOutClientCommand change the stored session id. Order
 * matters in both: each command runs against the session and client left by the commands before
 * it.
 */
package com.norneno.domain.command

import com.google.gson.JsonObject
import com.norneno.data.dto.Gender
import com.norneno.data.pref.UserPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import support.StandInTest

/** Sign in, client info and update, user data, authorization, sign out. */
class AccountTest : StandInTest() {
    /**
     * Builds a flat JsonObject of string properties, so a request body such as a phone-only
     * sign-in takes one call.
     */
    private fun json(vararg fields: Pair<String, String>) = JsonObject().apply { fields.forEach { addProperty(it.first, it.second) } }

    @Test
    fun signedInClientReadsUpdatesAndManagesItsData() {
        answer(SignInCommand(false, json("phone" to "+79005550000")))
        assertEquals("+79005550000", answer(ClientCommand()).data!!["phone"].asString)
        // Unchanged since: the reply carries only the cache flag and must not wipe the stored client.
        assertEquals("+79005550000", answer(ClientCommand()).data!!["phone"].asString)
        assertEquals("+79005550000", UserPref.client!!["phone"].asString)
        answer(UpdateClientCommand("Олег", "02.03.1991", Gender.MALE))
        assertEquals(listOf("Олег", "02.03.1991", "male"), listOf("name", "date_of_birth", "gender").map { UserPref.client!![it].asString })
        // A blank name with null date and gender comes back as an error, and the stored client
        // keeps the name from the earlier update.
        assertTrue(answer(UpdateClientCommand("", null, null)).isError)
        assertEquals("Олег", UserPref.client!!["name"].asString)
        answer(DownloadUserDataCommand("a@b.ru"))
        assertEquals(listOf("a@b.ru"), server.downloads)
        assertNotNull(answer(GetAuthorizationCommand(json("code" to "1"))).data)
        assertFalse(answer(DeleteUserDataCommand()).isError)
        // After DeleteUserDataCommand the client can no longer be read, so deletion is confirmed
        // by this read failing.
        assertTrue(answer(ClientCommand()).isError)
    }

    @Test
    fun sessionIsKeptOnSignInAndClearedOnlyWhenSignOutBringsData() {
        assertTrue(answer(SignOutClientCommand()).isError)
        assertTrue(answer(SignInCommand(false, json("phone" to ""))).isError)
        answer(SignInCommand(true, json("id" to "42", "hash" to "h")))
        val session = UserPref.sessionId!!
        // Sign-in with an id but no hash fails, and the failure must leave the session id from the
        // successful sign-in in place.
        assertTrue(answer(SignInCommand(true, json("id" to "42"))).isError)
        assertEquals(session, UserPref.sessionId)

        answer(SignInCommand(false, json("phone" to "+79001112233")))
        val second = UserPref.sessionId!!
        assertTrue(second != session)
        // The first session is put back by hand. Sign-out then succeeds and clears the id. A
        // second sign-out with the same restored id errors, and the id stays stored.
        UserPref.saveSessionId(session)
        assertFalse(answer(SignOutClientCommand()).isError)
        assertEquals(null, UserPref.sessionId)
        UserPref.saveSessionId(session)
        assertTrue(answer(SignOutClientCommand()).isError)
        assertEquals(session, UserPref.sessionId)
    }
}
