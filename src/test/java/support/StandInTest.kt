package support

import com.google.gson.Gson
import com.google.gson.JsonObject
import app.network.ApiClient
import com.norneno.domain.App
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ShopServer

/**
 * Tests that reach the stand-in server: each test starts one in process, on the app's own
 * setting (HttpClientHolder), and runs commands through a controller as the screens do.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    lateinit var server: ShopServer
    val app: App get() = App.instance

    @Before
    fun startServer() {
        server = ShopServer().start()
        ApiClient.reset()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Restarts the stand-in on its seed data as [edit] changes it. */
    fun reseed(edit: JsonObject.() -> Unit) {
        server.stop()
        server = ShopServer(Gson().fromJson(ShopServer.defaultSeed(), JsonObject::class.java).apply(edit).toString()).start()
        ApiClient.reset()
    }

    /** Ends the stand-in while the app's API client still points at it: requests fail to connect. */
    fun goOffline() {
        ApiClient.getApi()
        server.stop()
    }

    fun controller(): IController =
        NorneNoController(app, null, NorneNoAsyncManager(NorneNoCacheManager(app), null), null, null)

    /** The answer, or the error, that [command] brings back through [controller]. */
    fun <T> run(command: AbsCommand<T>, loadCache: Boolean = true, controller: IController = controller()): Result<T> {
        var result: Result<T>? = null
        val callback = BaseLoadCallback<T>().apply {
            onSuccess = { result = Result.success(it) }
            onError = { result = Result.failure(it) }
        }
        controller.execute(command, callback, loadCache)
        idleUntil { result != null }
        return result!!
    }

    fun <T> answer(command: AbsCommand<T>, loadCache: Boolean = true): T = run(command, loadCache).getOrThrow()
}
