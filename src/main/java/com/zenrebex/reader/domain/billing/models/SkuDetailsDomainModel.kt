/*
 * Carries one product's billing details as an immutable value, with equality, hashing and copy
 * generated from the listed fields.
 */
package com.zenrebex.reader.domain.billing.models

import com.fenlerel.ubreader.signin.domain.models.DomainModel

/**
 * Price is kept twice, as display text and as a Long micro amount; nullable fields may be absent.
 */
data class SkuDetailsDomainModel(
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
    val priceCurrencyCode: String
) : DomainModel()
