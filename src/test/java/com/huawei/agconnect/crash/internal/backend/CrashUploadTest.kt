package com.huawei.agconnect.crash.internal.backend

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.network.HttpClientHolder
import com.google.gson.Gson
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash
import com.huawei.agconnect.crash.internal.CrashFileManager
import com.huawei.agconnect.crash.internal.bean.DeviceInfo
import com.huawei.agconnect.crash.internal.bean.Event
import com.huawei.agconnect.crash.internal.bean.EventBody
import com.huawei.agconnect.crash.internal.bean.HeaderInfo
import com.huawei.agconnect.crash.internal.log.LogFileManager
import com.huawei.agconnect.exception.AGCException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.zip.InflaterInputStream

/** Stored crash, native and log files go to the collector (a MockWebServer here). */
@RunWith(RobolectricTestRunner::class)
class CrashUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val collector = MockWebServer()
    private lateinit var host: String
    /**
     * Builds a fresh, well-formed event body on each read from the collected device and header
     * info.
     */
    private val json get() = Gson().toJson(EventBody(Event(DeviceInfo.collect(app)), HeaderInfo.collect()))
    private val crashDir get() = CrashFileManager.INSTANCE.getCrashDir(app)
    private val nativeDir get() = AGConnectNativeCrash(app).getCrashDir(app)
    private val logDir get() = LogFileManager.getInstance().getLogDir(AGConnectInstance.getInstance().context)

    @Before
    fun start() {
        val held = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        collector.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false)
        // Turning off protocol negotiation keeps the server on HTTP/1.1 over TLS.
        collector.setProtocolNegotiationEnabled(false)
        // Port 0 lets the system choose a free port, which host then records.
        collector.start(InetAddress.getByName("127.0.0.1"), 0)
        host = "127.0.0.1:${collector.port}"
        HttpClientHolder.certFile(host).writeText(held.certificatePem())
        System.setProperty(HttpClientHolder.SERVER, host)
        hosts(host)
        // Empties every store so that each test sees only the files it writes; the !! fails if a
        // directory is missing.
        listOf(crashDir, nativeDir, logDir).forEach { dir -> dir.listFiles()!!.forEach { it.delete() } }
    }

    @After
    fun stop() {
        System.clearProperty(HttpClientHolder.SERVER)
        System.clearProperty(HOSTS)
        HttpClientHolder.certFile(host).delete()
        collector.shutdown()
    }

    private fun hosts(value: String) = System.setProperty(HOSTS, value)

    private fun names(dir: File) = dir.list()!!.sorted()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Polls every 20 ms for up to 20 s and then throws an IllegalStateException naming what
        // timed out.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(20)
        }
    }

    private fun runScheduledUpload() {
        CrashUploader.getInstance().scheduleUpload(app)
        // The paused main looper is advanced five seconds so the upload scheduled on it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    @Test
    fun scheduledUploadSendsStoredFilesAndDropsTheSentOnes() {
        File(crashDir, "c1").writeText(json)
        File(crashDir, "c2").writeText("not json")
        for (i in 1..5) File(nativeDir, "n$i").writeText("""{"summary":"SIGSEGV $i","eventtime":5,"stack":"#00 pc 000$i"}""")
        // Seven files are valid (c1, n1 to n5, l1); c2 and n6 are malformed.
        File(nativeDir, "n6").writeText("[")
        File(logDir, "l1").writeText(json)
        // One empty success response for each of the seven expected uploads.
        repeat(7) { collector.enqueue(MockResponse()) }
        // The first host cannot resolve, so every upload has to move on to the local server.
        hosts("nohost.invalid,$host")
        runScheduledUpload()
        val sent = (1..7).map { collector.takeRequest(20, TimeUnit.SECONDS)!! }
        for (request in sent) {
            assertEquals("/v1/crashlogs", request.path)
            assertEquals("100000000", request.getHeader("App-Id"))
            assertEquals("100000001", request.getHeader("x-hasdk-productid"))
            assertEquals("100000002", request.getHeader("x-hasdk-clientid"))
            assertEquals("deflater", request.getHeader("Content-Encoding"))
            assertTrue(request.getHeader("x-hasdk-token")!!.isNotEmpty())
            // Each request carries a 32-character Request-Id.
            assertEquals(32, request.getHeader("Request-Id")!!.length)
        }
        // Bodies are zlib-deflated JSON; each is inflated and its event object taken.
        val events = sent.map { JSONObject(InflaterInputStream(it.body.inputStream()).reader().readText()).getJSONObject("event") }
        // Native files arrive as events of type NDK; sorting by summary removes any dependence on
        // send order.
        val native = events.filter { it.optString("type") == "NDK" }.sortedBy { it.getString("summary") }
        assertEquals((1..5).map { "SIGSEGV $it" }, native.map { it.getString("summary") })
        // Each native stack string comes back as the first frame of a stack array.
        assertEquals((1..5).map { "#00 pc 000$it" }, native.map { it.getJSONArray("stack").getJSONObject(0).getString("stack") })
        // After sending, only the malformed crash file c2 remains, while the native and log stores
        // are emptied, n6 included.
        waitFor("sent files deleted") { names(crashDir) == listOf("c2") && names(nativeDir).isEmpty() && names(logDir).isEmpty() }
        val stores = listOf(crashDir, nativeDir, logDir).map { it.absolutePath + "/" }
        // Reads every open descriptor's link under /proc/self/fd (Linux only); links that cannot
        // be read become "" and match no store.
        val open = File("/proc/self/fd").listFiles()!!.map { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrDefault("") }
        assertEquals(emptyList<String>(), open.filter { link -> stores.any { link.startsWith(it) } })
    }

    @Test
    fun refusedUploadsKeepTheTenNewestFilesOfEachStore() {
        // Every request is answered with HTTP 500.
        collector.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        })
        val now = System.currentTimeMillis()
        // c0 to c11 have modification times one second apart, so c0 is the oldest and c11 the
        // newest.
        for (i in 0 until 12) File(crashDir, "c$i").apply { writeText(json); setLastModified(now - 100_000 + i * 1000) }
        // Eleven native files, n10 to n20, written in that order.
        for (i in 10 until 21) File(nativeDir, "n$i").writeText("""{"summary":"s$i"}""")
        runScheduledUpload()
        waitFor("excess files deleted") { names(crashDir).size == 10 && names(nativeDir).size == 10 }
        // 23 = 12 crash + 11 native files, so each file gets one attempt, including the ones the
        // trim removes.
        waitFor("every upload tried") { collector.requestCount == 23 }
        // A short pause so that any late deletion would show in the listings below.
        Thread.sleep(200)
        // c0 and c1, the two oldest, are gone; sorted() matches names(), where "c10" and "c11"
        // sort before "c2".
        assertEquals((2 until 12).map { "c$it" }.sorted(), names(crashDir))
        // Of the native files, n10, the first written, is the one removed.
        assertEquals((11 until 21).map { "n$it" }, names(nativeDir))
    }

    private fun upload(): Exception? {
        val request = UploadRequest(app).apply { populate(EventBody.creatByJson(json)); setToken("token") }
        val task = CrashBackend.getInstance().upload(app, request)
        // The task completes with a null exception on success.
        waitFor("upload") { task.isComplete }
        return task.exception
    }

    private fun code(e: Exception?) = (e as AGCException).code

    @Test
    fun backendMovesOnOnlyFromUnknownHostsAndFailsWithCodes() {
        collector.enqueue(MockResponse())
        hosts("nohost.invalid,$host")
        assertNull(upload())
        // The unresolvable host is skipped, and exactly one request reaches the server.
        assertEquals(1, collector.requestCount)

        hosts("a.invalid,b.invalid")
        // When no host resolves, the failure carries code 1.
        assertEquals(1, code(upload()))
        // Binds and closes a socket to get a local port that refuses connections.
        val closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        hosts("127.0.0.1:$closedPort,$host")
        assertEquals(1, code(upload()))
        // A refused connection fails with code 1 without going on to the next host, so the
        // server's count stays at 1.
        assertEquals(1, collector.requestCount)

        collector.enqueue(MockResponse().setResponseCode(500))
        hosts(host)
        // An HTTP 500 answer gives code 2.
        assertEquals(2, code(upload()))
        hosts(List(11) { host }.joinToString(","))
        assertTrue(upload() is IOException)
        // With eleven hosts listed, the upload fails with an IOException and no request reaches
        // the server.
        assertEquals(2, collector.requestCount)

        hosts(host)
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, the failure carries code 0.
        assertEquals(0, code(upload()))
    }

    private companion object {
        /**
         * The system property these tests set to the comma-separated list of collector hosts.
         */
        const val HOSTS = "agconnect.service.analytics.collector_url"
    }
}
