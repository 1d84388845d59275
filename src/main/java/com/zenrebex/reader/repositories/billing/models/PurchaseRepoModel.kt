/*
 * Holds one purchase at the repository layer: its SKU, token, verification and acknowledgement
 * flags, and an optional source.
 */
package com.zenrebex.reader.repositories.billing.models

import app.repo.model.BaseRepoModel

data class PurchaseRepoModel @JvmOverloads constructor(
    val sku: String,
    val purchaseToken: String,
    val isPurchaseVerified: Boolean = false,
    val isVerificationRequestPassed: Boolean = false,
    val purchaseSource: String? = null,
    val isAcknowledged: Boolean
) : BaseRepoModel()
