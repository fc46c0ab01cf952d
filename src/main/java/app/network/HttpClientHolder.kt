package app.network

import okhttp3.OkHttpClient
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The shared client. With the system property `norneno.server` (`host:port` of the stand-in server,
 * stubs/server) every request goes through that server as an HTTP proxy, and only its certificate is
 * trusted: the PEM file named by `norneno.server.cert`, by default `<tmpdir>/norneno-server-<port>.pem`.
 * Unset, it is a plain OkHttpClient.
 */
object HttpClientHolder {
    const val SERVER = "norneno.server"
    const val CERT = "norneno.server.cert"

    private var key: String? = null
    private var client: OkHttpClient? = null

    fun certFile(server: String): File = System.getProperty(CERT)?.let { File(it) }
        ?: File(System.getProperty("java.io.tmpdir"), "norneno-server-${server.substringAfterLast(':')}.pem")

    @Synchronized
    fun get(): OkHttpClient {
        val server = System.getProperty(SERVER)?.takeIf { it.isNotBlank() }
        val cert = server?.let { certFile(it) }
        // A new stand-in (other address or certificate) gets a new client.
        val newKey = "$server|${cert?.path}|${cert?.lastModified()}"
        if (client == null || key != newKey) {
            client = if (server == null || cert == null) OkHttpClient() else standInClient(server, cert)
            key = newKey
        }
        return client!!
    }

    private fun standInClient(server: String, cert: File): OkHttpClient {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            cert.inputStream().use { setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(it)) }
        }
        val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }.trustManagers.first() as X509TrustManager
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        return OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.substringBeforeLast(':'), server.substringAfterLast(':').toInt())))
            .sslSocketFactory(context.socketFactory, trustManager)
            // The stand-in answers for every host with its one certificate.
            .hostnameVerifier { _, _ -> true }
            .build()
    }
}
