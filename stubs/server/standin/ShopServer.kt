// Stands in for the shop's API server (https://<zone>.prod-api.example/api/shop/v30/ and
// test-api.example), the geocoder its protocol names, and the captcha and image hosts. It is an
// HTTPS proxy target: the app reaches it through HttpClientHolder (-Dnorneno.server=host:port),
// every CONNECT tunnel ends here. State lives in memory, seeded from shop-data.json beside it.
package standin

import app.network.HttpClientHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class ShopServer(seed: String = defaultSeed()) : Dispatcher() {
    private val gson = Gson()
    private val data: JsonObject = gson.fromJson(seed, JsonObject::class.java)
    private val server = MockWebServer()
    private val seedTime = data["updated"].asLong * 1000

    // State, in memory.
    private val sessions = mutableSetOf<String>()
    private var client = data["client"].asJsonObject
    private var clientTime = seedTime
    private val orders = data["orders"].asJsonArray.map { it.asJsonObject }
    private val chat = data["chat"].asJsonArray.map { it.asJsonObject }.toMutableList()
    private val chatImages = mutableMapOf<String, ByteArray>()
    private val reminders = mutableSetOf<String>()
    val complaints = mutableListOf<JsonObject>()
    val candidates = mutableListOf<JsonObject>()
    val downloads = mutableListOf<String>()

    lateinit var address: String
        private set

    /** Starts on 127.0.0.1 ([port] 0: any free one), writes its certificate and sets `norneno.server`. */
    fun start(port: Int = 0): ShopServer {
        val held = HeldCertificate.Builder().commonName("NorneNo stand-in").addSubjectAlternativeName("localhost").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true)
        server.setProtocolNegotiationEnabled(false)
        server.setDispatcher(this)
        server.start(InetAddress.getByName("127.0.0.1"), port)
        address = "127.0.0.1:${server.port}"
        HttpClientHolder.certFile(address).writeText(held.certificatePem())
        System.setProperty(HttpClientHolder.SERVER, address)
        return this
    }

    fun stop() {
        if (System.getProperty(HttpClientHolder.SERVER) == address) System.clearProperty(HttpClientHolder.SERVER)
        HttpClientHolder.certFile(address).delete()
        server.shutdown()
    }

    val port: Int get() = server.port

    /** Every connection is a tunnel: its first request is a CONNECT, then TLS. */
    override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") return MockResponse()
        val target = request.path ?: "/"
        val url = HttpUrl.parse(if (target.startsWith("http")) target else "https://${request.getHeader("Host")}$target")
            ?: return fail(400, "Bad URL")
        val response = try {
            synchronized(this) { route(url, request, request.body.readByteArray()) }
        } catch (e: RuntimeException) {
            fail(400, "Bad request: $e")
        }
        // A plain-HTTP request came without a tunnel; it gets its answer and the connection ends.
        return if (target.startsWith("http")) response.setSocketPolicy(SocketPolicy.DISCONNECT_AT_END) else response
    }

    private fun route(url: HttpUrl, request: RecordedRequest, bytes: ByteArray): MockResponse {
        val host = url.host()
        val path = url.encodedPath()
        return when {
            host.endsWith("prod-api.example") || host.endsWith("test-api.example") -> {
                if (!path.startsWith(API)) return fail(404, "Not found")
                val multipart = request.getHeader("Content-Type")?.startsWith("multipart/") == true
                val body = if (multipart || bytes.isEmpty()) JsonObject() else gson.fromJson(String(bytes), JsonObject::class.java)
                val parts = if (multipart) parts(request.getHeader("Content-Type")!!, bytes) else emptyMap()
                api(path.removePrefix(API).trimEnd('/') + "?" + (url.queryParameter("action") ?: ""), request, body, parts)
            }
            host == GEO_HOST -> geo(path, url, request, bytes)
            path.startsWith("/chat/") && chatImages.containsKey(path) ->
                MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(chatImages[path]!!))
            // The captcha, the images and the image fallback (google.com): a plain picture of the size asked.
            path.startsWith("/captcha") || host.startsWith("img.") || host == "google.com" || path.matches(Regex(".*\\.(png|jpe?g|webp)")) -> {
                // The Google host also gets this generated picture on any path, where the real
                // site answers with its own pages.
                val size = { name: String -> (url.queryParameter(name)?.toIntOrNull() ?: 200).coerceIn(1, 2000) }
                val colour = if (path.startsWith("/captcha")) 0xE0E0E0 else (path.hashCode() and 0x7F7F7F) or 0x808080
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(size("width"), size("height"), colour)))
            }
            else -> fail(404, "Unknown host $host")
        }
    }

    private fun api(route: String, request: RecordedRequest, body: JsonObject, parts: Map<String, ByteArray>): MockResponse {
        val uuid = request.getHeader("UUID") ?: return fail(403, "No UUID")
        if (request.getHeader("Signature") != sha256("${request.getHeader("Chain")}:$uuid:${request.getHeader("Platform")}")) return fail(403, "Bad signature")
        if (request.getHeader("Token-Authorization") != sha256(request.getHeader("Project") ?: "")) return fail(403, "Bad token")
        val needsSession = route.startsWith("client") && route !in SIGN_IN || route.startsWith("firm/chat")
        if (needsSession && request.getHeader("Session") !in sessions) return fail(401, "Not signed in")
        val ts = body["timestamp"]?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        // The app's cached copy (stored at ts) is still good when nothing changed since.
        fun fresh(since: Long, make: () -> MockResponse) = if (ts > 0 && ts * 1000 >= since) answer(obj("isCache" to true)) else make()
        val text = { name: String -> parts[name]?.let { String(it) } ?: body.str(name) }
        return when (route) {
            in SIGN_IN -> {
                val phone = body["phone"]?.let { if (it.isJsonObject) it.asJsonObject.str("number") else it.asString }
                if (route.endsWith("telegram")) {
                    if (body.str("id").isNullOrEmpty() || body.str("hash").isNullOrEmpty()) return fail(400, "Telegram id and hash are required")
                    client.addProperty("telegram_id", body.str("id"))
                } else {
                    if (phone.isNullOrBlank()) return fail(400, "Phone is required")
                    client.addProperty("phone", phone)
                }
                val session = UUID.randomUUID().toString()
                sessions += session
                answer(obj("auth" to obj("sessionId" to session)))
            }
            "client?sign_out" -> {
                sessions -= request.getHeader("Session")!!
                ok(JsonObject())
            }
            "client?info" -> fresh(clientTime) { ok(client) }
            "client?update" -> {
                if (body.str("name").isNullOrBlank()) return fail(400, "Name is required")
                listOf("name", "date_of_birth", "gender").forEach { f -> body[f]?.let { client.add(f, it) } }
                clientTime = System.currentTimeMillis()
                ok(client)
            }
            "client?delete" -> {
                client = obj("id" to client["id"])
                clientTime = System.currentTimeMillis()
                sessions.clear()
                ok(obj("deleted" to true))
            }
            "client?download" -> {
                val email = body.str("email")
                if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return fail(400, "Bad email")
                downloads += email
                ok(obj("email" to email))
            }
            "client?bonuses" -> fresh(seedTime) {
                val all = data["bonuses"].asJsonArray.toList()
                val last = body.str("last_receive_id")
                val from = if (last == null) 0 else all.indexOfFirst { it.asJsonObject.str("id") == last } + 1
                if (from == 0 && last != null) return@fresh fail(404, "No such bonus")
                val limit = body["limit"]?.asInt ?: all.size
                ok(obj("balance" to client["bonuses"], "items" to all.drop(from).take(limit)))
            }
            "client/history_orders?" -> ok(order(body) ?: return fail(404, "No such order"))
            "client/history_order?location" -> {
                val order = order(body) ?: return fail(404, "No such order")
                val courier = order["courier"]?.takeIf { order.str("status") == "delivering" } ?: return fail(409, "The order is not on its way")
                ok(courier)
            }
            "client/history_order?cancel" -> {
                val order = order(body) ?: return fail(404, "No such order")
                if (order.str("status") !in listOf("new", "accepted")) return fail(409, "The order can no longer be cancelled")
                order.addProperty("status", "cancelled")
                ok(order)
            }
            "payment?check" -> {
                val order = order(body) ?: return fail(404, "No such order")
                ok(obj("order_id" to order["id"], "status" to if (order["paid"].asBoolean) "paid" else "unpaid"))
            }
            "firm/application?about" -> ok(data["documents"])
            "application?translate" -> fresh(seedTime) {
                val language = request.getHeader("Language") ?: "ru"
                ok(data["translations"].asJsonObject[language] ?: JsonObject())
            }
            "application?authorization" -> {
                if (body.size() == 0) return fail(400, "Nothing to authorize")
                ok(obj("token" to sha256(uuid + body)))
            }
            "application?time_synchronization" -> {
                val now = System.currentTimeMillis() / 1000
                ok(obj("timestamp" to now, "difference" to now - ts))
            }
            "firm/geocoding?protocol" -> ok(data["geoProtocol"])
            "firm/special_offers?check" -> {
                val known = data["branch"].asJsonObject["specialOffers"].asJsonArray.map { it.asJsonObject }
                    .filter { it["available"]?.asBoolean != false }.map { it.str("id") }
                answer(obj("offersIds" to body["offers_ids"].asJsonArray.map { it.asString }.filter { it in known }))
            }
            "firm/special_offers?get_promo_code" -> {
                val code = body.str("promo_code")?.trim()
                val offer = data["promoOffers"].asJsonArray.firstOrNull { it.asJsonObject.str("promoCode").equals(code, true) }
                    ?: return fail(404, "Unknown promo code")
                answer(obj("specialOffer" to offer))
            }
            "firm/notification_cart?reminder_init" -> {
                reminders += uuid
                ok(obj("reminder" to true))
            }
            "firm/notification_cart?reminder_delete" -> ok(obj("reminder" to false, "deleted" to reminders.remove(uuid)))
            "firm/feedback?orders" -> ok(data["feedbacks"])
            "firm/feedback?complaint" -> {
                val id = body["feedback_id"]?.asInt
                if (data["feedbacks"].asJsonArray.none { it.asJsonObject["id"].asInt == id }) return fail(404, "No such feedback")
                if (body.str("message").isNullOrBlank()) return fail(400, "Message is required")
                complaints += body
                ok(obj("id" to complaints.size))
            }
            "firm/notifications?" -> fresh(seedTime) {
                val all = data["notifications"].asJsonArray.toList()
                val id = body["notification_id"]?.takeIf { !it.isJsonNull }?.asInt
                if (id != null) {
                    answer(obj("notifications" to listOf(all.firstOrNull { it.asJsonObject["id"].asInt == id } ?: return@fresh fail(404, "No such notification"))))
                } else {
                    val page = body["page"]?.asInt ?: 0
                    answer(obj("notifications" to all.drop(page * PAGE).take(PAGE)))
                }
            }
            "firm/branch?" -> fresh(seedTime) { ok(data["branch"]) }
            "firm/chat?" -> {
                val last = body["last_receive_id"]?.takeIf { !it.isJsonNull }?.asInt ?: 0
                ok(chat.filter { it["id"].asInt > last }.takeLast(body["limit"]?.asInt ?: chat.size))
            }
            "firm/chat?send_message" -> {
                val message = text("text") ?: text("message")
                if (message.isNullOrBlank()) return fail(400, "Text is required")
                ok(obj("id" to newMessage { addProperty("text", message) }))
            }
            "firm/chat?send_image" -> {
                val image = parts["image"]?.takeIf { it.isNotEmpty() } ?: return fail(400, "Image is required")
                val id = newMessage { id ->
                    chatImages["/chat/$id.jpg"] = image
                    addProperty("image", "https://img.app.example/chat/$id.jpg")
                }
                ok(obj("id" to id, "image" to chat.last()["image"]))
            }
            "firm/chat?message_statuses" -> {
                val ids = body["messages_ids"].asJsonArray.map { it.asInt }
                ok(chat.filter { it["id"].asInt in ids }.map {
                    // Each look moves a sent message on: delivered, then read.
                    when (it.str("status")) {
                        "SENT" -> it.addProperty("status", "DELIVERED")
                        "DELIVERED" -> it.addProperty("status", "READED")
                    }
                    obj("id" to it["id"], "status" to it["status"])
                })
            }
            "firm/vacancies?" -> fresh(seedTime) { ok(data["vacancies"]) }
            "firm/vacancies?new_candidate" -> {
                if (data["vacancies"].asJsonArray.none { it.asJsonObject.str("id") == text("vacancy_id") }) return fail(404, "No such vacancy")
                if (text("name").isNullOrBlank() || text("phone[number]").isNullOrBlank()) return fail(400, "Name and phone are required")
                val photo = parts["photo"]?.takeIf { it.isNotEmpty() } ?: return fail(400, "Photo is required")
                candidates += JsonObject().apply {
                    parts.forEach { (name, value) -> if (name != "photo") addProperty(name, String(value)) }
                    addProperty("photo_bytes", photo.size)
                }
                ok(obj("id" to candidates.size))
            }
            else -> fail(404, "Unknown endpoint $route")
        }
    }

    private fun geo(path: String, url: HttpUrl, request: RecordedRequest, bytes: ByteArray): MockResponse {
        val kind = path.trim('/')
        val protocol = data["geoProtocol"].asJsonObject[kind]?.asJsonObject ?: return fail(404, "Not found")
        protocol["headers"]?.asJsonObject?.entrySet()?.forEach { (name, value) ->
            if (request.getHeader(name) != value.asString) return fail(401, "Header $name is required")
        }
        protocol.str("method")?.let { if (it != request.method) return fail(405, "$kind takes $it") }
        // GET sends its fields in the query, POST in a JSON body.
        val fields = if (request.method == "POST") gson.fromJson(String(bytes), JsonObject::class.java) ?: JsonObject()
            else JsonObject().apply { url.queryParameterNames().forEach { addProperty(it, url.queryParameter(it)) } }
        val first = { names: List<String> -> names.firstNotNullOfOrNull { fields.str(it) } }
        val places = data["places"].asJsonArray.map { it.asJsonObject }
        val found = if (kind == "reverse") {
            val lat = first(listOf("lat", "latitude"))?.toDoubleOrNull() ?: return fail(400, "lat is required")
            val lon = first(listOf("lon", "lng", "longitude"))?.toDoubleOrNull() ?: return fail(400, "lon is required")
            listOf(places.minByOrNull { Math.hypot(it["latitude"].asDouble - lat, it["longitude"].asDouble - lon) }!!)
        } else {
            val query = first(listOf("q", "query", "text"))?.lowercase() ?: return fail(400, "q is required")
            places.filter { p -> query.split(' ', ',').filter { it.isNotBlank() }.all { p.str("name")!!.lowercase().contains(it) } }
        }
        return answer(obj("results" to found))
    }

    private fun order(body: JsonObject) = orders.firstOrNull { it.str("id") == body.str("order_id") }

    private fun newMessage(fill: JsonObject.(Int) -> Unit): Int {
        val id = (chat.maxOfOrNull { it["id"].asInt } ?: 0) + 1
        chat += obj("id" to id, "date" to System.currentTimeMillis() / 1000, "from" to "CLIENT", "status" to "SENT").apply { fill(id) }
        return id
    }

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply { fields.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }

    private fun ok(data: Any?) = answer(obj("isError" to false, "data" to data))

    private fun fail(code: Int, message: String) = answer(obj("isError" to true, "message" to message), code)

    private fun answer(json: JsonObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toString())

    private fun JsonObject.str(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        private const val API = "/api/shop/v30/"
        private const val GEO_HOST = "geocoder.example"
        private const val PAGE = 5
        private val SIGN_IN = setOf("client?signInByPhone", "client?sign_in_by_telegram")
        private val log = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }

        fun defaultSeed(): String = ShopServer::class.java.getResourceAsStream("shop-data.json")?.use { String(it.readBytes()) }
            ?: File("stubs/server/standin/shop-data.json").readText()

        private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Multipart fields by name, as raw bytes. */
        private fun parts(contentType: String, bytes: ByteArray): Map<String, ByteArray> {
            val boundary = "--" + contentType.substringAfter("boundary=").substringBefore(';').trim('"')
            return String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1).filter { !it.startsWith("--") }.associate { part ->
                val name = Regex("; name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: ""
                name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }

        /** A solid-colour RGB PNG. */
        fun png(width: Int, height: Int, rgb: Int): ByteArray {
            val row = ByteArray(1 + width * 3) { if (it == 0) 0 else (rgb shr (8 * (2 - (it - 1) % 3))).toByte() }
            val pixels = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { z -> repeat(height) { z.write(row) } } }
            val bytes = ByteArrayOutputStream()
            val out = DataOutputStream(bytes)
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            val header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(8.toByte()).put(2.toByte()).array()
            for ((type, data) in listOf("IHDR" to header, "IDAT" to pixels.toByteArray(), "IEND" to ByteArray(0))) {
                val typed = type.toByteArray() + data
                out.writeInt(data.size)
                out.write(typed)
                out.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            return bytes.toByteArray()
        }

        /** Starts the stand-in by hand: `ShopServer [port]`; prints the port and runs until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ShopServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("ShopServer port ${server.port}")
            println("Run the app with -D${HttpClientHolder.SERVER}=${server.address} (certificate ${HttpClientHolder.certFile(server.address)})")
            Thread.currentThread().join()
        }
    }
}
