package io.appmetrica.analytics.billingv6.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo

/** Stores the infos of one history answer once their product details have come. */
class UpdateStorageRunnable(
    @JvmField val billingInfos: Map<String, BillingInfo>,
    @JvmField val billingInfoToUpdate: Map<String, BillingInfo>,
    @JvmField val historyListener: PurchaseHistoryResponseListenerImpl
) : Runnable {

    override fun run() {
        StorageUpdater.updateStorage(
            billingInfos, billingInfoToUpdate, historyListener.type, historyListener.utilsProvider.billingInfoManager
        )
    }
}
