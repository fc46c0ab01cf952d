/*
 * Declares the Retrofit endpoints for the client, firm, application, payment and vacancy sections
 * of the backend. Each method returns an unstarted Call that the caller must enqueue or execute.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface, while the two raw methods take their URL at call time. Most bodies are JsonObjects
 * built by callers, so the field names sent are not checked here. Some actions are fixed in the
 * path, and others arrive as a query parameter.
 */
package app.network

import com.norneno.data.dto.address.Address
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.AboutResponse
import com.norneno.data.ws.response.AddressesResponse
import com.norneno.data.ws.response.AuthResponse
import com.norneno.data.ws.response.AuthorizationResponse
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.CancelOrderResponse
import com.norneno.data.ws.response.ClientBonusesResponse
import com.norneno.data.ws.response.ClientResponse
import com.norneno.data.ws.response.DocumentsResponse
import com.norneno.data.ws.response.FavoriteResponse
import com.norneno.data.ws.response.FeedBackResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.data.ws.response.GetChatResponse
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.MessageStatusesResponse
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.data.ws.response.NotificationResponse
import com.norneno.data.ws.response.OffersIdsResponse
import com.norneno.data.ws.response.OrderFeedBackResponse
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.norneno.data.ws.response.SendAddressResponse
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.data.ws.response.SettingsResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.data.ws.response.TimeResponse
import com.norneno.data.ws.response.TranslateResponse
import com.norneno.data.ws.response.UnregisterAppResponse
import com.norneno.data.ws.response.UpdateFavoriteResponse
import com.norneno.data.ws.response.VacanciesResponse
import com.norneno.data.ws.response.VersionAppResponse
import com.google.gson.JsonObject
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * The caller picks the action query, so this one method covers several client operations. The
     * contentType default adds an explicit header, and the JsonObject is serialized by the
     * Retrofit instance's converter.
     */
    @POST("client/")
    fun updateClient(
        @Query("action") action: String,
        @Body paramsClient: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<ClientResponse>

    /**
     * Sends a POST with no body or arguments, so nothing in this declaration identifies the client
     * being signed out.
     */
    @POST("client/?action=sign_out")
    fun signOut(): Call<ClientResponse>

    /**
     * Uses the same path and action mechanism as updateClient, but the reply is parsed as
     * AuthResponse whatever action string is passed.
     */
    @POST("client/")
    fun signIn(
        @Query("action") action: String,
        @Body paramsClient: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<AuthResponse>

    @POST("client/?action=info")
    fun fetchClientInfo(@Body paramsClient: JsonObject): Call<ClientResponse>

    @POST("client/?action=delete")
    fun deleteClient(): Call<SuccessResponse>

    @POST("client/favorite_items/?action=update")
    fun updateFavoriteItems(
        @Body paramsFavoriteItems: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<UpdateFavoriteResponse>

    /**
     * The action is fixed in the path, so the body alone selects which bonuses come back.
     */
    @POST("client/?action=bonuses")
    fun fetchClientBonuses(@Body paramsBonus: JsonObject): Call<ClientBonusesResponse>

    @POST("client/?action=download")
    fun clientDownload(
        @Body paramsClient: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<SuccessResponse>

    /**
     * This is the only client endpoint here that reads with GET and no body. Updates go through
     * updateFavoriteItems.
     */
    @GET("client/favorite_items")
    fun fetchFavoriteItems(): Call<FavoriteResponse>

    /**
     * fetchOrderHistory and updateOrderHistory hit the identical path with the same body and
     * response types. Only the JsonObject contents distinguish them on the wire.
     */
    @POST("client/history_orders/")
    fun fetchOrderHistory(@Body paramsOrder: JsonObject): Call<OrderHistoryResponse>

    @POST("client/history_orders/")
    fun updateOrderHistory(@Body paramsOrder: JsonObject): Call<OrderHistoryResponse>

    @Headers("Content-Type: application/json")
    @POST("client/address/")
    fun saveAddress(
        @Query("action") action: String?,
        @Body address: Address,
    ): Call<SendAddressResponse>

    /**
     * Unlike saveAddress, deletion takes a JsonObject instead of the typed Address.
     */
    @POST("client/address/?action=delete")
    fun deleteAddress(@Body address: JsonObject): Call<SendAddressResponse>

    @POST("client/addresses/")
    fun fetchAddresses(@Body address: JsonObject): Call<AddressesResponse>

    @POST("client/history_order/?action=location")
    fun fetchOrderLocation(@Body paramsOrderLocation: JsonObject): Call<OrderLocationResponse>

    /**
     * The response type is CancelOrderResponse rather than the shared SuccessResponse used by
     * other actions.
     */
    @POST("client/history_order/?action=cancel")
    fun cancelOrder(@Body paramsOrderCancel: JsonObject): Call<CancelOrderResponse>

    /**
     * A GET with action=about in the path, parsed as DocumentsResponse. fetchAbout instead POSTs a
     * body to firm/about/.
     */
    @GET("firm/application?action=about")
    fun fetchDocuments(): Call<DocumentsResponse>

    @POST("application/?action=translate")
    fun translate(@Body paramsTranslate: JsonObject): Call<TranslateResponse>

    /**
     * Takes no body, unlike registerApp, so the UUID to drop is not passed through this method.
     */
    @GET("firm/application_uuid/?action=unregistration")
    fun unregisterApp(): Call<UnregisterAppResponse>

    @POST("application/?action=authorization")
    fun authorize(@Body auth: JsonObject): Call<AuthorizationResponse>

    @POST("application/?action=time_synchronization")
    fun synchronizeTime(@Body timestamp: JsonObject): Call<TimeResponse>

    @POST("firm/about/")
    fun fetchAbout(@Body paramsAbout: JsonObject): Call<AboutResponse>

    /**
     * registerApp and unregisterApp share the firm/application_uuid/ path and differ only by
     * action and verb.
     */
    @POST("firm/application_uuid/?action=registration")
    fun registerApp(@Body paramsRegisterUuid: JsonObject): Call<SendStaticResponse>

    @POST("firm/application/?action=version")
    fun checkAppVersion(@Body paramsVersion: JsonObject): Call<VersionAppResponse>

    @POST("firm/application/?action=settings")
    fun fetchSettings(@Body paramsSettings: JsonObject): Call<SettingsResponse>

    /**
     * Takes an explicit Content-Type default like the other JsonObject order and payment calls.
     */
    @POST("firm/order/?action=new")
    fun sendOrder(
        @Body orderRequest: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<SendOrderResponse>

    @GET("firm/geocoding/?action=protocol")
    fun fetchGeocodingProtocol(): Call<GeocodingProtocolResponse>

    @POST("firm/locations/")
    fun fetchLocations(@Body paramsLocation: JsonObject): Call<LocationsResponse>

    /**
     * The action query chooses the offer operation, and every variant is parsed as
     * OffersIdsResponse.
     */
    @POST("firm/special_offers/")
    fun checkSpecialOfferAction(
        @Query("action") action: String,
        @Body offersRequest: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<OffersIdsResponse>

    @POST("firm/special_offers/?action=get_promo_code")
    fun getPromoOffer(
        @Body promoRequest: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<GetPromoOfferResponse>

    /**
     * initCartReminder and cancelReminder carry no body, so the path action is the whole request.
     */
    @POST("firm/notification_cart/?action=reminder_init")
    fun initCartReminder(): Call<SuccessResponse>

    @POST("firm/notification_cart/?action=reminder_delete")
    fun cancelReminder(): Call<SuccessResponse>

    /**
     * submitFeedback and sendFeedback post to firm/feedback/ without and with action=new, and each
     * expects a different response type.
     */
    @POST("firm/feedback/")
    fun submitFeedback(@Body paramsFeedback: JsonObject): Call<FeedBackResponse>

    @POST("firm/feedback/?action=new")
    fun sendFeedback(@Body paramsFeedback: JsonObject): Call<SendFeedBackResponse>

    @GET("firm/feedback/?action=orders")
    fun fetchOrderFeedbacks(): Call<OrderFeedBackResponse>

    @Multipart
    @POST("firm/feedback/?action=new")
    fun sendFeedbackWithPhoto(
        @Part("text") text: RequestBody,
        @Part("status") stars: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part photo: MultipartBody.Part,
    ): Call<SendFeedBackResponse>

    @POST("firm/feedback/?action=complaint")
    fun sendComplaint(@Body paramsComplaint: JsonObject): Call<SuccessResponse>

    /**
     * The chat is read with POST so that selection parameters travel in the body.
     */
    @POST("firm/chat")
    fun fetchChat(@Body chat: JsonObject): Call<GetChatResponse>

    @POST("firm/notifications/")
    fun fetchNotifications(@Body paramsNotifications: JsonObject): Call<NotificationResponse>

    @POST("firm/branch/")
    fun fetchBranchData(@Body paramsBranch: JsonObject): Call<BranchDataResponse>

    @POST("firm/chat/?action=send_message")
    fun sendChatMessage(@Body paramsMessage: JsonObject): Call<SuccessResponse>

    /**
     * The image part has no name here for the same reason as in sendFeedbackWithPhoto, and the
     * separate "name" part carries the file name text.
     */
    @Multipart
    @POST("firm/chat/?action=send_image")
    fun sendChatImage(
        @Part("name") name: RequestBody,
        @Part image: MultipartBody.Part,
    ): Call<SuccessResponse>

    /**
     * MessageStatusBody is a typed body, unlike the JsonObject bodies elsewhere.
     */
    @POST("firm/chat/?action=message_statuses")
    fun fetchMessageStatuses(@Body paramsMessageStatus: MessageStatusBody): Call<MessageStatusesResponse>


    /**
     * The action query selects the payment operation. checkTransaction below shares the
     * SendWebOrderResponse type.
     */
    @POST("payment/")
    fun sendWebOrder(
        @Query("action") action: String,
        @Body orderRequest: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<SendWebOrderResponse>

    @POST("payment/?action=check")
    fun checkTransaction(
        @Body orderRequest: JsonObject,
        @Header("Content-Type") contentType: String = "application/json",
    ): Call<SendWebOrderResponse>

    //====WEB====
    @GET
    fun getRawRequest(
        @Url url: String?,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>?,
    ): Call<Any>

    @POST
    fun sendRawRequest(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
        @Body rawFormData: Map<String, @JvmSuppressWildcards Any>,
    ): Call<Any>

    //====WEB====

    @POST("firm/vacancies")
    fun fetchVacancies(@Body paramsVacancies: JsonObject): Call<VacanciesResponse>

    /**
     * Each field is its own RequestBody part, so callers must build a part even for empty values.
     * Bracketed names such as phone[format_id] are sent literally as part names. The photo part is
     * required by the signature.
     */
    @POST("firm/vacancies/?action=new_candidate")
    @Multipart
    fun sendVacancyCandidate(
        @Part(value = "vacancy_id") vacancyId: RequestBody,
        @Part(value = "name") candidateName: RequestBody,
        @Part(value = "phone[format_id]") phoneFormatId: RequestBody,
        @Part(value = "phone[number]") phoneNumber: RequestBody,
        @Part(value = "email") email: RequestBody,
        @Part(value = "message") message: RequestBody,
        @Part(value = "messenger_telegram") messengerTelegram: RequestBody,
        @Part(value = "messenger_whatsapp") messengerWhatsapp: RequestBody,
        @Part(value = "messenger_viber") messengerViber: RequestBody,
        @Part(value = "messenger_facebook") messengerFacebook: RequestBody,
        @Part(value = "date_of_birth") dateOfBirth: RequestBody,
        @Part(value = "gender") genderIndex: RequestBody,
        @Part(value = "education") educationIndex: RequestBody,
        @Part photo: MultipartBody.Part,
    ): Call<NewCandidateResponse>


}
