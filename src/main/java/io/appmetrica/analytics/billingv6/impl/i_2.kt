package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider

/**
 * Waits for one purchase-history answer of product type [d] and hands it to g_2 on the worker
 * executor. It stays in queue [e] until g_2 has run.
 */
class i_2(
    @JvmField val a: BillingConfig,
    @JvmField val b: BillingClient,
    @JvmField val c: UtilsProvider,
    @JvmField val d: String,
    @JvmField val e: j_2,
    @JvmField val f: k_2
) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(result: BillingResult, records: List<PurchaseHistoryRecord>?) {
        c.workerExecutor.execute(g_2(this, result, records))
    }
}
