package com.norneno.domain.command

import android.graphics.BitmapFactory
import com.norneno.data.ws.response.SuccessResponse
import df.a0_2
import df.b0_2
import df.g0_2
import app.network.ApiClient
import app.ui.util.BitmapUtils
import java.io.File

class SendImageMessageCommand(private val imageFile: File) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val image = BitmapFactory.decodeFile(imageFile.absolutePath)
        // Re-encodes the photo as JPEG after applying its EXIF rotation, so the uploaded pixels
        // are already upright.
        val imageData = BitmapUtils.toJpegBytes(BitmapUtils.rotateByExif(image, imageFile))

        val fileRequest = g0_2.create(a0_2.d("image/*"), imageData)
        val imageFileName = imageFile.name

        // The part is named "image" and keeps the original file name, which is also sent as a
        // separate plain-text part.
        val filePart = b0_2.b_2.b("image", imageFileName, fileRequest)
        val fileName = g0_2.create(a0_2.d("text/plain"), imageFileName)

        val call = getApi().sendImage(fileName, filePart)
        return ApiClient.handleApiResponse(call.execute(), SuccessResponse::class.java)
    }

}
