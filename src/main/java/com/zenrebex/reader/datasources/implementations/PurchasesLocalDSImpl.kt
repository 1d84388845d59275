/*
 * Keeps purchases in the local database through ActivePurchaseDaoBase and mirrors subscription and
 * premium state into PurchasePrefs. Saving upserts rows and sets the subscription flags.
 * deletePurchases only sets the premium flags and does not touch the database. Every method
 * rethrows failures wrapped in BaseRepoException.
 */
package com.zenrebex.reader.datasources.implementations

import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase
import com.zenrebex.reader.datasources.db.old.PurchasePrefs
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.repository.PurchaseRepository
import datamapping.ModelMapper
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class PurchasesLocalDSImpl @Inject constructor(
    private val purchasesDAO: ActivePurchaseDaoBase
) : PurchaseRepository {
    @Throws(BaseRepoException::class)
    override fun savePurchases(purchases: List<PurchaseRepoModel>?) {
        try {
            // Stays false for a null list or one with no yearly sku, so both prefs below are then
            // cleared.
            var yearSubsPurchased = false
            if (purchases != null) {
                for (purchase in purchases) {
                    // The first yearly subscription is not stored; it only sets the flags below
                    if (! yearSubsPurchased) {
                        if (purchase.sku == "com.fenlerel.ubreader.subs.year") {
                            yearSubsPurchased = true
                            continue
                        }
                    }

                    val purchaseDs = ModelMapper.toPurchaseDs(purchase)
                    // Upserts keyed on sku plus purchase token, so a repeated purchase updates its
                    // row instead of inserting a duplicate.
                    val potentialInserted = purchasesDAO.findByKey(purchase.sku, purchase.purchaseToken)
                    if (potentialInserted != null) {
                        purchasesDAO.update(purchaseDs)
                    } else {
                        purchasesDAO.insertOrFail(purchaseDs)
                    }
                }
            }

            PurchasePrefs.setNoPaymentAdvers(yearSubsPurchased)
            PurchasePrefs.setSubscribed(yearSubsPurchased)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    @Throws(BaseRepoException::class)
    override fun observeHasPurchases(): Flow<Boolean> =
        try {
            // The try covers only obtaining the flow; errors raised while the flow is collected
            // are not wrapped here.
            purchasesDAO.observeHasUnverified()
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }

    @Throws(BaseRepoException::class)
    override fun updatePurchases(purchases: List<PurchaseRepoModel>?) {
        try {
            // Deletes the given purchases through the DAO; a null or empty list does nothing.
            if (! purchases.isNullOrEmpty()) {
                val list = ModelMapper.toPurchaseDsList(purchases)
                purchasesDAO.deleteList(list)
            }
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    @Throws(BaseRepoException::class)
    override fun deletePurchases(purchases: List<PurchaseRepoModel>?) {
        try {
            var isPurchased = false

            purchases?.forEach {
                val sku = it.sku
                val isPremiumPurchase = "com.fenlerel.ubreader.premium" == sku || "com.zenrebex.premium" == sku
                if (isPremiumPurchase) {
                    PurchasePrefs.setPurchasedProduct(sku)
                    isPurchased = true
                    PurchasePrefs.setPurchased(isPurchased)
                    // forEach is inline, so this returns from deletePurchases itself and skips the
                    // setPurchased(false) below. Example: if the second entry has one of the two
                    // premium skus, that sku is stored, purchased is set true, and later entries
                    // are ignored.
                    return
                }
            }

            PurchasePrefs.setPurchased(isPurchased)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    @Throws(BaseRepoException::class)
    override fun getPurchases(): List<PurchaseRepoModel> =
        try {
            ModelMapper.toPurchaseModels(purchasesDAO.getAll())
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
}
