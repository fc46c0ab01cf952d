package com.norneno.domain.command

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norneno.data.ws.response.DataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import support.StandInTest

/** Jobs 10-12: time, documents, cart reminder; bonuses by pages; one order's history and actions. */
class ShopCommandsTest : StandInTest() {
    @Before
    fun signIn() {
        answer(SignInCommand(false, JsonObject().apply { addProperty("phone", "+79001234567") }))
    }

    @Test
    fun timeDocumentsAndReminder() {
        val time = answer(GetTimeCommand()).data!!.asJsonObject
        assertTrue(Math.abs(time["timestamp"].asLong - System.currentTimeMillis() / 1000) < 5 && Math.abs(time["difference"].asLong) < 5)
        assertEquals("Политика конфиденциальности", answer(GetDocumentsCommand()).data!!.asJsonArray[0].asJsonObject["title"].asString)
        assertTrue(answer(ReminderInitCommand()).data!!.asJsonObject["reminder"].asBoolean)
        assertTrue(answer(ReminderDeleteCommand()).data!!.asJsonObject["deleted"].asBoolean)
        assertEquals(false, answer(ReminderDeleteCommand()).data!!.asJsonObject["deleted"].asBoolean)
    }

    @Test
    fun bonusesComePageByPageAfterTheLastId() {
        fun page(lastId: String?) = answer(BonusesCommand(2, lastId)).data!!.asJsonObject["items"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(listOf("b1", "b2"), page(null))
        assertEquals(listOf("b3", "b4"), page("b2"))
        assertEquals(listOf("b5", "b6"), page("b4"))
        assertTrue(answer(BonusesCommand(2, "b9")).isError)
    }

    @Test
    fun orderHistoryCancelCourierAndPayment() {
        fun <R : DataResponse<JsonElement>> order(cmd: AbsCommand<R>) = answer(cmd).data?.asJsonObject
        assertEquals("delivered", order(UpdateOrderHistoryCommand("1000"))!!["status"].asString)
        assertTrue(answer(UpdateOrderHistoryCommand("42")).isError)
        assertEquals("cancelled", order(CancelOrderCommand("1002"))!!["status"].asString)
        assertEquals("cancelled", order(UpdateOrderHistoryCommand("1002"))!!["status"].asString)
        assertTrue(answer(CancelOrderCommand("1002")).isError)
        assertEquals(67.5642, order(OrderLocationCommand("1001"))!!["latitude"].asDouble, 1e-9)
        assertTrue(answer(OrderLocationCommand("1000")).isError)
        assertEquals("paid", order(CheckTransactionCommand("1001"))!!["status"].asString)
        assertEquals("unpaid", order(CheckTransactionCommand("1002"))!!["status"].asString)
    }
}
