package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider

/**
 * Waits for one purchase-history answer of product type [type] and hands it to
 * PurchaseHistoryResponseRunnable on the worker executor. It stays in
 * [billingLibraryConnectionHolder] until that has run.
 */
class PurchaseHistoryResponseListenerImpl(
    @JvmField val config: BillingConfig,
    @JvmField val billingClient: BillingClient,
    @JvmField val utilsProvider: UtilsProvider,
    @JvmField val type: String,
    @JvmField val billingLibraryConnectionHolder: BillingLibraryConnectionHolder,
    @JvmField val updateBillingProgressCallback: UpdateBillingProgressCallback
) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(result: BillingResult, records: List<PurchaseHistoryRecord>?) {
        utilsProvider.workerExecutor.execute(PurchaseHistoryResponseRunnable(this, result, records))
    }
}
