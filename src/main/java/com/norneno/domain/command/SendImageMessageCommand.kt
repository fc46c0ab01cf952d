/*
 * Sends an image file as a chat message. The file is decoded to a bitmap, passed through
 * rotateByExif, re-encoded as JPEG bytes and sent as a multipart part, with the file name also
 * sent as a plain-text field.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import com.norneno.data.ws.response.SuccessResponse
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.network.ApiClient
import app.ui.util.BitmapUtils
import java.io.File

class SendImageMessageCommand(private val imageFile: File) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val image = BitmapFactory.decodeFile(imageFile.absolutePath)
        val imageData = BitmapUtils.toJpegBytes(BitmapUtils.rotateByExif(image, imageFile))

        val fileRequest = RequestBody.create(MediaType.parse("image/*"), imageData)
        val imageFileName = imageFile.name

        // The form field is named "image" and keeps the original file name, even though its bytes
        // are the re-encoded JPEG.
        val filePart = MultipartBody.Part.createFormData("image", imageFileName, fileRequest)
        val fileName = RequestBody.create(MediaType.parse("text/plain"), imageFileName)

        val call = getApi().sendChatImage(fileName, filePart)
        return ApiClient.parseResponse(call.execute(), SuccessResponse::class.java)
    }

}
