/*
 * WorkManager job that signs a user out on the server, using the auth token placed in its input
 * data. The constructor is private, so workers are created only through the nested factory. Every
 * worker from one factory shares the SignOutApi that the factory obtained when it was built.
 */
package com.fenlerel.ubreader.signin.datasources.models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenlerel.ubreader.data.sources.api.ApiCall;
import com.fenlerel.ubreader.data.sources.api.SignOutApi;
import com.fenlerel.ubreader.data.sources.api.SignOutResult;
import com.fenlerel.ubreader.signin.work.factory.WorkerFactory;

import javax.inject.Inject;
import javax.inject.Provider;

public class SignOutWorker extends Worker {

    public static final String AUTH_TOKEN_ARG = "ARG_X_AUTH_TOKEN";

    private SignOutApi signOutApi;

    private SignOutWorker(@NonNull Context context, @NonNull WorkerParameters workerParams, SignOutApi signOutApi) {
        super(context, workerParams);
        this.signOutApi = signOutApi;
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            // getString returns null when the input lacks AUTH_TOKEN_ARG, and that null is passed
            // to signOut as it is.
            String authToken = getInputData().getString(AUTH_TOKEN_ARG);
            ApiCall<Void, SignOutResult> signOut = signOutApi.signOut(authToken);

            // Success needs both a successful call and a signed-out result; any exception also
            // ends in failure, so WorkManager does not retry this work.
            return signOut.isSuccessful() && signOut.isSignedOut() ?
                    Result.success() : Result.failure();

        } catch (Exception ignored) {}

        return Result.failure();
    }

    public static class SignOutWorkerFactory implements WorkerFactory {

        private SignOutApi signOutApi;

        @Inject
        public SignOutWorkerFactory(Provider<SignOutApi> signOutApiProvider) {
            // The provider is read once here, not once per worker.
            signOutApi = signOutApiProvider.get();
        }

        @Override
        public ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
            return new SignOutWorker(context, workerParameters, signOutApi);
        }

    }


}
