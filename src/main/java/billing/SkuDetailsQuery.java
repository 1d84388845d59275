/*
 * Queries product details for a SkuDetailsDomainModel and reports the typed outcome to an async
 * callback.
 */
package billing;

import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

/**
 * @param <RESULT> - тип результата
 */
public interface SkuDetailsQuery<RESULT> {

    void queryProductDetails(final SkuDetailsDomainModel inAppType, final AsyncUseCase.AsyncCallback<RESULT> callback);
}
