/*
 * Purchases by details token and activity hash code, returning RESULT via an async callback.
 */
package billing;

import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

public interface ProductPurchaser<RESULT> {

    void purchase(final String productDetailsToken, final String activityHashCode, final AsyncUseCase.AsyncCallback<RESULT> callback);
}
