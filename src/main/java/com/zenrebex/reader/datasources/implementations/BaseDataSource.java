/*
 * Gives data sources one shared step that turns an ApiResponse into its body or into a data-source
 * exception, so subclasses only map the result and translate exceptions.
 */
package com.zenrebex.reader.datasources.implementations;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.ServerResponse;
import com.zenrebex.reader.datasources.exceptions.NetworkRequestFailedDSException;
import com.zenrebex.reader.datasources.exceptions.ServerResponseSuccessFalseDSException;
import com.zenrebex.reader.datasources.exceptions.UserUnauthorizedDSException;

public abstract class BaseDataSource {

    /**
     * The checks run in a fixed order: null response, then unauthorized, then failed request, then
     * server-reported failure. The first match throws and carries errorMessage. Because
     * unauthorized is tested before isSuccessful, a reply that is both unauthorized and
     * unsuccessful raises UserUnauthorizedDSException.
     */
    protected <T, P extends ServerResponse<T>> T unwrap(ApiResponse<T, P> apiResponse)
            throws UserUnauthorizedDSException, ServerResponseSuccessFalseDSException, NetworkRequestFailedDSException {
        if (apiResponse == null) {
            throw new NetworkRequestFailedDSException("No response object present");
        }

        if (apiResponse.isUnauthorized()) {
            throw new UserUnauthorizedDSException(apiResponse.errorMessage);
        }

        if (!apiResponse.isSuccessful()) {
            throw new NetworkRequestFailedDSException(apiResponse.errorMessage);
        }

        if (!apiResponse.isServerSuccess()) {
            throw new ServerResponseSuccessFalseDSException(apiResponse.errorMessage);
        }

        return apiResponse.body;
    }
}
