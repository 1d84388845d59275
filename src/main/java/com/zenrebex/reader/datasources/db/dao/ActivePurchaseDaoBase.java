/*
 * Declares the queries for the ActivePurchases table and routes the generic single and list delete
 * and update operations through them, so rows are always matched by the skuDetails and
 * purchaseToken pair rather than by the generated id. The list variants loop over the single-row
 * methods and add up their affected-row counts.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.data.entity.PurchaseEntity;
import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class ActivePurchaseDaoBase implements BaseDao<PurchaseEntity> {

  /**
   * Matches on the same pair of columns that the delete and update paths below use as the row key;
   * the generated _id is not used for matching.
   */
  @Query("SELECT * FROM ActivePurchases WHERE skuDetails = :skuDetails AND purchaseToken = :purchaseToken")
  public abstract PurchaseEntity findByKey(String skuDetails, String purchaseToken);


  @Query("DELETE FROM ActivePurchases WHERE skuDetails = :skuDetails AND purchaseToken = :purchaseToken")
  public abstract int deleteByKey(String skuDetails, String purchaseToken);

  @Query("UPDATE ActivePurchases SET skuDetails = :skuDetails, purchaseToken = :purchaseToken, "
      + "isPurchaseVerified = :isPurchaseVerified, "
      + "isVerificationRequestPassed = :isVerificationRequestPassed, "
      + "purchaseSource = :purchaseSource, "
      + "isAcknowledged = :isAcknowledged "
      + "WHERE skuDetails = :skuDetails AND purchaseToken = :purchaseToken")
  public abstract int updatePurchase(String skuDetails, String purchaseToken,
      boolean isPurchaseVerified, boolean isVerificationRequestPassed, String purchaseSource,
      boolean isAcknowledged);


  @Query("SELECT COUNT(*) FROM ActivePurchases WHERE isVerificationRequestPassed = 0 OR isPurchaseVerified <> 0")
  public abstract Flow<Boolean> observeHasUnverified();


  @Query("SELECT * FROM ActivePurchases")
  public abstract List<PurchaseEntity> getAll();

  /**
   * Each element is deleted by its own call, and in the implementation each call opens its own
   * transaction, so an exception part way through leaves earlier rows already deleted; an empty
   * list returns 0.
   */
  @Override
  public int deleteList(List<PurchaseEntity> entity) {
    int count = 0;
    for (PurchaseEntity p : entity) {
      count += delete(p);
    }
    return count;
  }

  @Override
  public int updateList(List<PurchaseEntity> entity) {
    int count = 0;
    for (PurchaseEntity p : entity) {
      count += update(p);
    }
    return count;
  }

  @Override
  public int delete(PurchaseEntity entity) {
    return deleteByKey(entity.getSkuDetails(), entity.getPurchaseToken());
  }

  /**
   * Rewrites every non-id column of the row found by the entity's key pair; if no row has that
   * pair, nothing changes and 0 is returned.
   */
  @Override
  public int update(@NonNull PurchaseEntity entity) {
    return updatePurchase(entity.getSkuDetails(), entity.getPurchaseToken(),
        entity.isPurchaseVerified(), entity.isVerificationRequestPassed(),
        entity.getPurchaseSource(), entity.isAcknowledged());
  }
}
