/*
 * Exercises the chat commands for a signed-in client, then the MessageDateStatusView row on its
 * own. The main test reads the seeded history, then sends a text and a photo tagged as turned a
 * quarter, and confirms the stored image comes back upright. It then polls MessageStatusesCommand
 * twice to watch the sent messages go from delivered to read. NATIVE graphics mode lets
 * Robolectric really encode and decode the JPEG bitmaps.
 */
package com.norneno.domain.command

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.view.View
import android.widget.TextView
import app.network.ApiClient
import app.network.HttpClientHolder
import com.google.gson.JsonObject
import com.norneno.data.dto.chat.ChatUser
import com.norneno.data.dto.chat.Message
import com.norneno.data.dto.chat.MessageStatus
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.presentation.feature.chat.view.MessageDateStatusView
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import java.io.File
import java.util.Date

/** Chat history, text and photo messages, their statuses, and the time and status row. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest : StandInTest() {
    /**
     * Decodes GetChatCommand's data with the app's Gson into messages after last_receive_id. With
     * 0 it returns the three seeded messages, and with 3 it returns only the two this test sent.
     */
    private fun history(after: Int): List<Message> {
        val body = JsonObject().apply { addProperty("last_receive_id", after) }
        return ApiClient.createGson().fromJson(answer(GetChatCommand(body)).data, Array<Message>::class.java).toList()
    }

    @Test
    fun chatSendsTextAndUprightPhotosAndFollowsTheirStatuses() {
        answer(SignInCommand(false, JsonObject().apply { addProperty("phone", "+79001234567") }))
        assertEquals(listOf(MessageStatus.READED, MessageStatus.READED, MessageStatus.DELIVERED), history(0).map { it.status })

        answer(SendMessageCommand(JsonObject().apply { addProperty("text", "Привет") }))
        val photo = File(app.cacheDir, "photo.jpg")
        // A 40 by 20 JPEG is written and its EXIF orientation set to ROTATE_90. The fetched copy
        // is expected at 20 by 40, that is, turned upright.
        photo.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(photo.absolutePath).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()
        answer(SendImageMessageCommand(photo))
        // A file that does not exist makes the command fail.
        assertTrue(run(SendImageMessageCommand(File(app.cacheDir, "none.jpg"))).isFailure)

        val sent = history(3)
        assertEquals(listOf("Привет", null), sent.map { it.text })
        // The image is fetched with the shared OkHttp client from the URL carried by the sent
        // message.
        val bytes = HttpClientHolder.get().newCall(Request.Builder().url(sent[1].image!!.url!!).build()).execute().body()!!.bytes()
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(listOf(20, 40), listOf(image.width, image.height))

        // Consecutive calls for the two sent ids report DELIVERED for both, then READED for both.
        fun statuses() = answer(MessageStatusesCommand(MessageStatusBody(sent.map { it.id }))).data!!.asJsonArray.map { it.asJsonObject["status"].asString }
        assertEquals(listOf("DELIVERED", "DELIVERED"), statuses())
        assertEquals(listOf("READED", "READED"), statuses())

        val row = MessageDateStatusView(app)
        val delivered = row.findViewById<View>(R.id.message_status_delivered)!!
        val read = row.findViewById<View>(R.id.message_status_read)!!
        val time = row.findViewById<TextView>(R.id.message_time)!!
        fun shown() = listOf(delivered.visibility == View.VISIBLE, read.visibility == View.VISIBLE)
        // A client message shows only the delivered mark when DELIVERED and only the read mark
        // when READED, and the time is shown as two-digit hours and minutes.
        row.bindMessage(Message(date = Date(0), from = ChatUser.CLIENT, status = MessageStatus.DELIVERED))
        assertEquals(listOf(true, false), shown())
        val firstTime = time.text.toString()
        assertTrue(firstTime.matches(Regex("\\d\\d:\\d\\d")))
        // A message without a date keeps the time already shown instead of blanking it.
        row.bindMessage(Message(from = ChatUser.CLIENT, status = MessageStatus.READED))
        assertEquals(listOf(false, true), shown())
        assertEquals(firstTime, time.text.toString())
        // An operator's message hides both marks and shows its own time.
        row.bindMessage(Message(date = Date(3_600_000), from = ChatUser.OPERATOR, status = MessageStatus.READED))
        assertEquals(listOf(false, false), shown())
        assertTrue(time.text.toString() != firstTime)
    }
}
