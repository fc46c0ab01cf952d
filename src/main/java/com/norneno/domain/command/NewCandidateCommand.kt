/*
 * Submits a vacancy application as a multipart request. The photo file is decoded, turned upright
 * from its EXIF orientation, re-encoded as JPEG and attached as the "photo" part. The text fields
 * and messenger flags go as separate parts. The call blocks, and its body is parsed as
 * NewCandidateResponse.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import app.network.ApiClient
import app.ui.util.BitmapUtils
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.ws.response.NewCandidateResponse
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class NewCandidateCommand(
    private val vacancyId: String,
    private val imageFile: File,
    private val name: String,
    private val phone: PhoneInfo,
    private val dateOfBirth: String,
    private val gender: String,
    private val education: String,
    private val email: String,
    private val message: String,
    private val isTelegram: Boolean,
    private val isWhatsapp: Boolean,
    private val isViber: Boolean,
    private val isFacebook: Boolean
) : AbsCommand<NewCandidateResponse>(NewCandidateResponse::class.java) {

    override fun execute(): NewCandidateResponse {
        // imageFile must hold a decodable image, because BitmapFactory.decodeFile returns null
        // otherwise and the result is passed on as is.
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val rotatedBitmap = BitmapUtils.rotateByExif(bitmap, imageFile)
        val bytes = BitmapUtils.toJpegBytes(rotatedBitmap)
        val filePart = RequestBody.create(MediaType.parse("image/*"), bytes)
        // The part keeps the original file name even though its content is now JPEG.
        val photo = MultipartBody.Part.createFormData("photo", imageFile.name, filePart)

        // Each messenger flag is sent as "1" when true and "0" when false, e.g. isViber = true
        // gives "1".
        val telegram = if (isTelegram) "1" else "0"
        val whatsapp = if (isWhatsapp) "1" else "0"
        val viber = if (isViber) "1" else "0"
        val facebook = if (isFacebook) "1" else "0"

        // Arguments are positional and must follow sendVacancyCandidate's parameter order; phone format id
        // and number go as form-urlencoded, the rest as text/plain.
        val call = getApi().sendVacancyCandidate(
            RequestBody.create(MediaType.parse("text/plain"), vacancyId),
            RequestBody.create(MediaType.parse("text/plain"), name),
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), phone.formatId.toString()),
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), phone.number.toString()),
            RequestBody.create(MediaType.parse("text/plain"), email),
            RequestBody.create(MediaType.parse("text/plain"), message),
            RequestBody.create(MediaType.parse("text/plain"), telegram),
            RequestBody.create(MediaType.parse("text/plain"), whatsapp),
            RequestBody.create(MediaType.parse("text/plain"), viber),
            RequestBody.create(MediaType.parse("text/plain"), facebook),
            RequestBody.create(MediaType.parse("text/plain"), dateOfBirth),
            RequestBody.create(MediaType.parse("text/plain"), gender),
            RequestBody.create(MediaType.parse("text/plain"), education),
            photo
        )
        return ApiClient.parseResponse(call.execute(), NewCandidateResponse::class.java)
    }
}
