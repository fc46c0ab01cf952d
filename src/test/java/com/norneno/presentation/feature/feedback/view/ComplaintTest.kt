/*
 * Checks that a complaint typed into SendComplaintView goes out as a ComplaintCommand against an
 * order feedback, and that only non-empty text is recorded by server.
 */
package com.norneno.presentation.feature.feedback.view

import android.widget.Button
import android.widget.EditText
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.domain.command.ComplaintCommand
import com.norneno.domain.command.GetOrderFeedBackCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest

/** The order feedbacks, and a complaint typed into SendComplaintView and sent. */
class ComplaintTest : StandInTest() {
    @Test
    fun complaintTypedInTheViewReachesTheServer() {
        // The feedback ids come from the answer's JSON array, and the complaint is sent against
        // the second id, 2.
        val feedback = answer(GetOrderFeedBackCommand()).data!!.asJsonArray.map { it.asJsonObject["id"].asInt }
        assertEquals(listOf(1, 2), feedback)
        val view = SendComplaintView.create(app)
        val sent = mutableListOf<SuccessResponse>()
        // Each send is answered at once, so sent grows by one response per tap.
        view.setOnSendListener { sent += answer(ComplaintCommand(feedback[1], it)) }
        val text = view.findViewById<EditText>(R.id.bs_complaint_text)!!
        val button = view.findViewById<Button>(R.id.bs_complaint_button)!!
        // A tap with an empty field still sends, but its answer is expected to be an error, and
        // only the typed text reaches server.complaints.
        button.performClick()
        text.setText("Курьер опоздал")
        button.performClick()
        assertEquals(listOf(true, false), sent.map { it.isError })
        assertEquals("Курьер опоздал", server.complaints.single()["message"].asString)
    }
}
