/*
 * Opens a billing connection, reporting through a value-less async callback, and closes it.
 */
package billing;

import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

public interface BillingConnection {

    void connect(AsyncUseCase.AsyncCallback<Void> callback);

    void disconnect();
}
