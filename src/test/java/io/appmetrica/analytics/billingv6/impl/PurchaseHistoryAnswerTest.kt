/*
 * Feeds purchase-history answers straight into PurchaseHistoryResponseListenerImpl. It checks what
 * ends up in the BillingInfoManager, what the UpdatePolicy is asked and how often the finish
 * callback runs. The manager and utils here keep their state in the test's fields, and both
 * executors run tasks inline, so every effect is visible once answer returns. Each answer
 * registers the listener in waitingListeners and expects it to be removed afterwards.
 */
package io.appmetrica.analytics.billingv6.impl

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchaseHistoryRecord
import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoManager
import io.appmetrica.analytics.billinginterface.internal.update.UpdatePolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor

/** A purchase-history answer through PurchaseHistoryResponseListenerImpl, with Google's billing client (never ready here). */
@RunWith(RobolectricTestRunner::class)
class PurchaseHistoryAnswerTest {
    /**
     * Keeps insertion order, so the checks can compare keys and values in sequence.
     */
    private val saved = LinkedHashMap<String, BillingInfo>()
    /**
     * Holds every map handed to the update policy, one entry per call.
     */
    private val asked = mutableListOf<Map<String, BillingInfo>>()
    private var firstInapp = false
    private var finished = 0
    /**
     * Returns what the policy says needs updating. The default empty map leaves the whole history
     * to be stored as it is.
     */
    private var toUpdate: (Map<String, BillingInfo>) -> Map<String, BillingInfo> = { emptyMap() }
    private val manager = object : BillingInfoManager {
        override fun update(infos: Map<String, BillingInfo>) = saved.putAll(infos)
        override fun get(id: String) = saved[id]
        override fun markFirstInappCheckOccurred() { firstInapp = true }
        override fun isFirstInappCheckOccurred() = firstInapp
    }
    private val utils = object : UtilsProvider {
        override fun getBillingInfoManager() = manager
        override fun getUpdatePolicy() = UpdatePolicy { _, infos, _ -> asked += infos; toUpdate(infos) }
        // Any attempt to send fails the test.
        override fun getBillingInfoSender() = throw AssertionError("nothing is sent here")
        override fun getUiExecutor() = Executor { it.run() }
        override fun getWorkerExecutor() = Executor { it.run() }
    }
    private val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener { _, _ -> }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    private val queue = BillingLibraryConnectionHolder()

    /**
     * Only productIds, purchaseToken and purchaseTime are set. The products text is spliced in
     * raw, so callers pass quoted ids.
     */
    private fun record(products: String, token: String, time: Long) =
        PurchaseHistoryRecord("""{"productIds":[$products],"purchaseToken":"$token","purchaseTime":$time}""", "sig")

    private fun answer(type: String, code: Int, records: List<PurchaseHistoryRecord>?) {
        // The last argument counts each time the listener reports that it is done.
        val listener = PurchaseHistoryResponseListenerImpl(BillingConfig(86400, 0), client, utils, type, queue) { finished++ }
        queue.waitingListeners.add(listener)
        listener.onPurchaseHistoryResponse(BillingResult.newBuilder().setResponseCode(code).build(), records)
        shadowOf(Looper.getMainLooper()).idle()
        // The listener is expected to remove itself from the queue whatever the answer was.
        assertTrue(queue.waitingListeners.isEmpty())
    }

    @Test
    fun storesTheHistoryWhenNothingNeedsUpdating() {
        // gold appears in both records. It keeps first place as a key but takes t2 and 200 from
        // the later record, while gems keeps t1 and 100.
        answer("inapp", BillingResponseCode.OK, listOf(record("\"gold\",\"gems\"", "t1", 100), record("\"gold\"", "t2", 200)))
        assertEquals(listOf("gold", "gems"), saved.keys.toList())
        assertEquals(listOf("t2", "t1"), saved.values.map { it.purchaseToken })
        assertEquals(listOf(200L, 100L), saved.values.map { it.purchaseTime })
        assertEquals(setOf(ProductType.INAPP), saved.values.map { it.type }.toSet())
        assertTrue(firstInapp)
        assertEquals(1, finished)
    }

    @Test
    fun failedAnswersAndUnreadyClientOnlyFinish() {
        // An error code, or OK with no records, finishes without asking the policy.
        answer("inapp", BillingResponseCode.ERROR, listOf(record("\"gold\"", "t1", 100)))
        answer("inapp", BillingResponseCode.OK, null)
        assertEquals(0, asked.size)

        toUpdate = { it }
        // With every record needing an update, nothing reaches saved and the first inapp check
        // stays unmarked. A type other than inapp or subs maps to UNKNOWN.
        answer("subs", BillingResponseCode.OK, listOf(record("\"pro\"", "t3", 300)))
        answer("other", BillingResponseCode.OK, listOf(record("\"x\"", "t4", 400)))
        assertEquals(listOf(ProductType.SUBS, ProductType.UNKNOWN), asked.map { it.values.single().type })
        assertTrue(saved.isEmpty())
        assertEquals(false, firstInapp)
        // One finish per answer, so four in all.
        assertEquals(4, finished)
    }
}
