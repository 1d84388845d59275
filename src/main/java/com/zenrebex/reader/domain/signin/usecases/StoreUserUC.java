/*
 * Saves a UserModel through UserSessionRepository as a SafeUseCase. It first tries an insert and
 * falls back to an update, then writes the resulting id into the model and returns that same
 * model.
 */
package com.zenrebex.reader.domain.signin.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;

import signin.UserSessionRepository;

import javax.inject.Inject;

public class StoreUserUC extends SafeUseCase<UserModel, UserModel> {

    private final UserSessionRepository userRepository;

    @Inject
    public StoreUserUC(UserSessionRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    @NonNull
    public BaseUseCase.ExecutionType getExecutionType() {
        // Marks this use case as a DISK operation, in contrast to the NET type of the
        // reset-password use case.
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public UserModel doExecute(@NonNull UserModel model) throws UseCaseException {
        long id;

        // Any id of 0 or below sends the flow to updateUser. A positive id is kept as it is.
        id = userRepository.insertUser(model);
        // insert did not produce a row, so update the existing user instead
        if (id <= 0)
            id = userRepository.updateUser(model);

        // For example, if the insert returns 42, the model's id becomes 42. If the insert returns
        // 0 and the update returns 1, the id becomes 1. Whatever the update returns is stored,
        // even if it is 0 or below. The caller's object is changed in place.
        model.setId(id);
        return model;
    }

}
