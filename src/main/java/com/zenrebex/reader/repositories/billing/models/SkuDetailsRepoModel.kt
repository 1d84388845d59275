/*
 * Carries a product's store listing at the repository layer: title, SKU, type, formatted price
 * with micros and currency code, plus optional trial and introductory-price terms.
 */
package com.zenrebex.reader.repositories.billing.models

import app.repo.model.BaseRepoModel

data class SkuDetailsRepoModel(
    val title: String,
    val description: String?,
    val freeTrialPeriod: String?,
    val subscriptionPeriod: String,
    val introductoryPrice: String?,
    val introductoryPriceCycles: Int?,
    val introductoryPricePeriod: String?,
    val sku: String,
    val type: String,
    val price: String,
    val priceAmountMicros: Long,
    val introductoryPriceAmountMicros: Long?,
    val priceCurrencyCode: String,
) : BaseRepoModel()
