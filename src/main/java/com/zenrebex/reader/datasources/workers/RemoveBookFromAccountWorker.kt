/*
 * Runs as a WorkManager job that reads a book UUID and an auth token from its input data, calls
 * the book API's remove-from-account method, and turns the response's success flag into a work
 * result. The constructor is private, so the nested factory is the only way to build the worker,
 * and it takes a BookApi from its provider on each create call.
 */
package com.zenrebex.reader.datasources.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.zenrebex.reader.datasources.apis.BookApi
import com.zenrebex.reader.datasources.common.di.ChildWorkerFactory
import javax.inject.Inject
import javax.inject.Provider

/**
 * Removes a book from the user's account.
 */
class RemoveBookFromAccountWorker private constructor(
    context: Context,
    parameters: WorkerParameters,
    private val bookInfoApi: BookApi,
) : Worker(context, parameters) {

    override fun doWork(): Result {
        return try {
            val bookUuid = inputData.getString(bookUuidKey)
            val token = inputData.getString(authTokenKey)

            // A missing input key gives null, which is passed on as is; any exception ends in
            // failure rather than retry, so WorkManager does not rerun the job.
            val deleted = bookInfoApi.removeFromAccount(
                bookUuid, token
            ).isSuccessful

            if (deleted) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            Result.failure()
        }
    }

    class RemoveBookFromAccountWorkerFactory @Inject constructor(
        private val bookInfoApiProvider: Provider<BookApi>,
    ) : ChildWorkerFactory {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker =
            RemoveBookFromAccountWorker(
                appContext,
                params,
                bookInfoApi = bookInfoApiProvider.get()
            )
    }

    companion object {
        const val bookUuidKey = "ARG_BOOK_UUID"
        const val authTokenKey = "ARG_X_AUTH_TOKEN"
    }
}
