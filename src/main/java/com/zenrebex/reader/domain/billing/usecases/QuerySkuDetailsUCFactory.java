/*
 * Dagger Factory for QuerySkuDetailsUC. Its provider is typed as
 * ProductPurchaser<SkuDetailsDomainModel>, so only a purchaser yielding SkuDetailsDomainModel
 * results can be bound to it.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.ProductPurchaser;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuerySkuDetailsUCFactory implements Factory<QuerySkuDetailsUC> {
  private final Provider<ProductPurchaser<SkuDetailsDomainModel>> provider;

  public QuerySkuDetailsUCFactory(
      Provider<ProductPurchaser<SkuDetailsDomainModel>> productPurchaserProvider) {
    this.provider = productPurchaserProvider;
  }

  @Override
  public QuerySkuDetailsUC get() {
    // Gets a purchaser and builds a new QuerySkuDetailsUC on each call, reaching the
    // package-private constructor from within the same package.
    return newInstance(provider.get());
  }

  public static QuerySkuDetailsUCFactory create(
      Provider<ProductPurchaser<SkuDetailsDomainModel>> productPurchaserProvider) {
    return new QuerySkuDetailsUCFactory(productPurchaserProvider);
  }

  /**
   * Static path for callers that already hold a suitable ProductPurchaser.
   */
  public static QuerySkuDetailsUC newInstance(
      ProductPurchaser<SkuDetailsDomainModel> productPurchaser) {
    return new QuerySkuDetailsUC(productPurchaser);
  }
}
