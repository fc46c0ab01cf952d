/*
 * Runs the smaller signed-in shop commands through answer and checks the JSON they return. The
 * commands cover server time, documents, the cart reminder, bonuses by pages, and one order's
 * history, cancel, courier location and payment check. signIn runs before each test, so every
 * command has a client session. The local order helper unwraps any DataResponse of JSON into its
 * object, or null when data is missing.
 */
package com.norneno.domain.command

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norneno.data.ws.response.DataResponse
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.exception.ServerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import support.StandInTest
import support.idleUntil

/** Time, documents, cart reminder; bonuses by pages; one order's history and actions. */
class ShopCommandsTest : StandInTest() {
    @Before
    fun signIn() {
        answer(SignInCommand(false, JsonObject().apply { addProperty("phone", "+79001234567") }))
    }

    @Test
    fun timeDocumentsAndReminder() {
        val time = answer(GetTimeCommand()).data!!.asJsonObject
        // The server timestamp is in seconds and must be within 5 of the device clock, with a
        // difference under 5 either way.
        assertTrue(Math.abs(time["timestamp"].asLong - System.currentTimeMillis() / 1000) < 5 && Math.abs(time["difference"].asLong) < 5)
        assertEquals("Политика конфиденциальности", answer(GetDocumentsCommand()).data!!.asJsonArray[0].asJsonObject["title"].asString)
        assertTrue(answer(ReminderInitCommand()).data!!.asJsonObject["reminder"].asBoolean)
        // Deleting the reminder reports deleted true the first time and false on a repeat, when
        // nothing is left.
        assertTrue(answer(ReminderDeleteCommand()).data!!.asJsonObject["deleted"].asBoolean)
        assertEquals(false, answer(ReminderDeleteCommand()).data!!.asJsonObject["deleted"].asBoolean)
    }

    @Test
    fun bonusesComePageByPageAfterTheLastId() {
        // Pages of 2 continue after the last id given. null starts from the beginning, so b2 leads
        // to b3 and b4.
        fun page(lastId: String?) = answer(BonusesCommand(2, lastId)).data!!.asJsonObject["items"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(listOf("b1", "b2"), page(null))
        assertEquals(listOf("b3", "b4"), page("b2"))
    }

    @Test
    fun orderHistoryCancelCourierAndPayment() {
        fun <R : DataResponse<JsonElement>> order(cmd: AbsCommand<R>) = answer(cmd).data?.asJsonObject
        assertEquals("delivered", order(UpdateOrderHistoryCommand("1000"))!!["status"].asString)
        // A screen's ErrorLoadCallback hands an error answer to onError with the server's message.
        var error: Throwable? = null
        // ErrorLoadCallback is used here so the error arrives through onError, which answer would
        // not show.
        controller().execute(UpdateOrderHistoryCommand("42"), ErrorLoadCallback<OrderHistoryResponse>().apply { onError = { error = it } })
        idleUntil { error != null }
        assertEquals("No such order", (error as ServerException).message)
        assertEquals("cancelled", order(CancelOrderCommand("1002"))!!["status"].asString)
        // The cancellation is visible in the order's history read right after it.
        assertEquals("cancelled", order(UpdateOrderHistoryCommand("1002"))!!["status"].asString)
        // Latitude is compared as a double with a tiny tolerance.
        assertEquals(67.5642, order(OrderLocationCommand("1001"))!!["latitude"].asDouble, 1e-9)
        assertEquals("paid", order(CheckTransactionCommand("1001"))!!["status"].asString)
        // The transaction check answers per order: 1001 is paid, 1002 is not.
        assertEquals("unpaid", order(CheckTransactionCommand("1002"))!!["status"].asString)
    }
}
