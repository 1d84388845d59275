/*
 * Asks the injected UserAuthService for a password reset, using the email and locale from a
 * ResetPasswordModel, and returns the service's string reply as the result of this SafeUseCase.
 */
package com.zenrebex.reader.domain.signin.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.signin.models.ResetPasswordModel;

import signin.UserAuthService;

import javax.inject.Inject;

public class ResetPasswordUC extends SafeUseCase<ResetPasswordModel, String> {

    private final UserAuthService userAccount;

    @Inject
    public ResetPasswordUC(UserAuthService userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public String doExecute(@NonNull ResetPasswordModel model) throws UseCaseException {
        // The email and locale are passed on without any checks, and the returned string comes
        // back unchanged. Any UseCaseException from the call simply propagates.
        return userAccount.requestPasswordReset(model.getEmail(), model.getLocale());
    }

}
