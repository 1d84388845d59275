/*
 * Performs the sign-out that AuthRepositoryImpl.scheduleSignOut queues. WorkManager obtains each
 * worker through SignOutWorkerFactory. doWork reads the session token from the job's input data
 * and calls AuthApi.signOut. The job succeeds only when the response is both successful and
 * server-successful. Any other outcome, including an exception, returns failure, which WorkManager
 * does not retry.
 */
package com.zenrebex.reader.datasources.signin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.AuthApi;
import com.zenrebex.reader.datasources.apis.EmptyResponse;
import com.zenrebex.reader.datasources.common.di.ChildWorkerFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public class SignOutWorker extends Worker {

    /**
     * This key is package-private so that scheduleSignOut can store the token under the same name
     * doWork reads.
     */
    static final String TOKEN_ARG_NAME = "ARG_X_AUTH_TOKEN";
    private final AuthApi userInfoApi;

    public static class SignOutWorkerFactory implements ChildWorkerFactory {
        private final AuthApi userInfoApi;

        @Inject
        public SignOutWorkerFactory(Provider<AuthApi> userInfoApiProvider) {
            // The provider is resolved once, when the factory is constructed. Every worker this
            // factory creates shares that single AuthApi.
            userInfoApi = userInfoApiProvider.get();
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new SignOutWorker(appContext, params, userInfoApi);
        }
    }

    private SignOutWorker(@NonNull Context context, @NonNull WorkerParameters workerParams, AuthApi userInfoApi) {
        super(context, workerParams);
        this.userInfoApi = userInfoApi;
    }

    @Override
    public @NonNull
    Result doWork() {
        try {
            // If the key is missing, getString returns null, and that null is passed to signOut
            // unchanged.
            String token = getInputData().getString(TOKEN_ARG_NAME);
            ApiResponse<Void, EmptyResponse> response = userInfoApi.signOut(token);
            return response.isSuccessful() && response.isServerSuccess() ? Result.success() : Result.failure();
        } catch (Exception e) {
            return Result.failure();
        }
    }
}
