/*
 * Turns the billing client's product-details callback into work on the worker executor.
 * PurchaseHistoryResponseRunnable creates this listener, adds it to the connection holder's
 * waiting set before it queries, and passes an UpdateStorageRunnable as billingInfoSentListener.
 */
package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryRecord
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

/**
 * The product-details answer for the records of one history answer: on success the update
 * callback stores the infos; in every case it leaves the waiting listeners and the update finishes.
 */
class ProductDetailsResponseListenerImpl(
    @JvmField val type: String,
    @JvmField val billingClient: BillingClient,
    @JvmField val utilsProvider: UtilsProvider,
    @JvmField val billingInfoSentListener: Runnable,
    @JvmField val purchaseHistoryRecords: List<PurchaseHistoryRecord>,
    @JvmField val billingLibraryConnectionHolder: BillingLibraryConnectionHolder,
    @JvmField val updateBillingProgressCallback: UpdateBillingProgressCallback
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        // The storage work and the bookkeeping run on the worker executor, not inside the callback
        // itself.
        utilsProvider.workerExecutor.execute(object : SafeRunnable() {
            override fun runSafety() {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingInfoSentListener.run()
                }
                // this@ names the outer listener, which is the object held in waitingListeners. A
                // bare this would be the SafeRunnable and would remove nothing.
                billingLibraryConnectionHolder.removeListener(this@ProductDetailsResponseListenerImpl)
                // Reached for every response code, and after any storage, so the progress callback
                // hears of the finish only once the infos are saved.
                updateBillingProgressCallback.onUpdateFinished()
            }
        })
    }
}
