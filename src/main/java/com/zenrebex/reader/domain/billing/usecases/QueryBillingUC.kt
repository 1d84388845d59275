/*
 * Refreshes the user's purchases: it fetches in-app purchases and consumes those whose sku matches
 * BOOK_PACKAGE_REGEX. It then fetches subscriptions and reconciles them with the cached copies,
 * persists both lists and returns them combined. The consumed book purchases stay in the stored
 * and returned in-app list. Fresh subscriptions are paired with cached ones by sku and purchase
 * token. A pair passes its cached verification, processed and auto-renew flags to the fresh
 * object. Cached entries with no fresh pair are deleted.
 */
package com.zenrebex.reader.domain.billing.usecases

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import javax.inject.Inject

class QueryBillingUC @Inject constructor(
        private val queryInAppPurchasesUC: QueryInAppPurchasesUC,
        private val storePremiumInAppPurchaseUC: StorePurchasesUC,
        private val querySubscriptionPurchasesUC: QuerySubscriptionPurchasesUC,
        private val queryStoredSubscriptionsUC: LoadCachedPurchasesUC,
        private val deleteStoredSubscriptionsUC: DeletePurchasesUC,
        private val consumePurchaseUC: ConsumePurchaseUC,
        private val storeSubscriptionsUC: StoreSubscriptionsUC) :
        CoroutineUseCase<Unit, List<PurchaseDomainModel>>() {

    companion object {
        /**
         * Anchored at both ends, so only digits may follow the prefix: "com.zenrebex.book.42"
         * matches, "com.zenrebex.book.42a" does not.
         */
        const val BOOK_PACKAGE_REGEX = "^com\\.media365\\.book\\.[0-9]+$"
    }

    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.NET

    private suspend fun getSubscriptionList(): List<PurchaseDomainModel> {
        val freshList = querySubscriptionPurchasesUC.executeSuspend(null)
        // If the cache returns null, nothing is deleted and the fresh list is returned as queried.
        val storedList = queryStoredSubscriptionsUC.execute(null)
        val staleList = ArrayList<PurchaseDomainModel>()

        storedList?.let { storedL ->
            val sLit = storedL.iterator()

            while (sLit.hasNext()) {
                val s = sLit.next()

                var foundSame = false

                // Each stored entry rescans the whole fresh list and stops at its first match.
                val flit = freshList.iterator()
                var f: PurchaseDomainModel
                while (flit.hasNext()) {
                    f = flit.next()
                    // compare fresh vs stored subscriptions
                    if ((f.sku == s.sku) && (f.purchaseToken
                                    == s.purchaseToken)) {
                        // fill out the rest of the info
                        f.isVerificationRequestPassed = s.isVerificationRequestPassed
                        // Copying these flags keeps the locally tracked verification state across
                        // a refresh, since the fresh objects replace the cached ones in storage.
                        f.processed = s.processed
                        f.autoRenewing = s.autoRenewing
                        foundSame = true
                        break
                    }
                }
                // A stored entry is stale when no fresh purchase has both its sku and its token.
                // For example, the same sku with a new token deletes the old cached row.
                if (!foundSame) {
                    staleList.add(s)
                }
            }

            // delete stale subscriptions
            deleteStoredSubscriptionsUC.execute(staleList)
        }

        // The returned objects are the fresh instances, mutated in place by the merge above.
        return freshList
    }

    override suspend fun execute(param: Unit?): List<PurchaseDomainModel> {

        //get IAPs
        val iapList = queryInAppPurchasesUC.executeSuspend(null)
        val iapIt = iapList.iterator()

        // consume all book purchases
        while (iapIt.hasNext()) {
            val p = iapIt.next()
            if (p.sku.matches(Regex(BOOK_PACKAGE_REGEX))) {
                // forcefully consume them
                consumePurchaseUC.executeSuspend(p.purchaseToken)
            }
        }

        //store IAPs
        storePremiumInAppPurchaseUC.execute(iapList)

        // get subscriptions
        val subList = getSubscriptionList()
        val subIt = subList.iterator()

        while (subIt.hasNext()) {
            val p = subIt.next()
            // Set before storing, so the flag is persisted with each subscription.
            p.subscription = true
        }

        // store subscriptions
        storeSubscriptionsUC.execute(subList)

        val iapListSize = iapList.size
        val subListSize = subList.size

        // Presized to the sum. For example, 2 in-app purchases and 3 subscriptions give capacity
        // 5, with in-app entries first.
        var resultList: ArrayList<PurchaseDomainModel> =
                ArrayList(iapListSize + subListSize)

        // combine both lists
        if (iapListSize > 0) resultList.addAll(iapList)
        if (subListSize > 0) resultList.addAll(subList)

        return resultList
    }
}
