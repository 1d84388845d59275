/*
 * Holds the outcome of one use-case run: a status, optional data, an optional exception and, only
 * for loading results, a LiveData that carries download progress. Instances come only from the
 * three factory methods. As an ErrorHandler, a loading wrapper takes progress reports from worker
 * threads and forwards them to its progress LiveData.
 */
package com.zenrebex.reader.presentation.common

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.usecases.DownloadProgress
import com.zenrebex.reader.domain.common.usecases.ErrorHandler

/**
 * The constructor is private, so the only status-to-field pairings are the ones the factories
 * build.
 */
class UCResultWrapper<T> private constructor(
    @JvmField val status: UCExecutionStatus,
    @JvmField val data: T?,
    @JvmField val exception: UseCaseException?,
    @JvmField val progressLiveData: MutableLiveData<DownloadProgress>?
) : ErrorHandler {

    @WorkerThread
    override fun handle(progress: DownloadProgress) {
        // Throws IllegalStateException on SUCCESS or ERROR wrappers. For LOADING, progressLiveData
        // cannot be null because loading() always creates one.
        check(status == UCExecutionStatus.LOADING) { "Wrong execution status: ${status.name}" }
        checkNotNull(progressLiveData) { "Null ProgressLiveData on status: ${status.name}" }
        // postValue is needed because this runs off the main thread, and it delivers the value on
        // the main thread.
        progressLiveData.postValue(progress)
    }

    /**
     * progressLiveData is left out, so two loading wrappers with equal data are equal even though
     * each holds a different LiveData. hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as UCResultWrapper<*>
        if (status != other.status) return false
        if (if (exception != null) exception != other.exception else other.exception != null) return false
        return if (data != null) data == other.data else other.data == null
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (exception?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UCResultWrapper{\n" +
                "\tstatus=$status\n" +
                "\t, exception='$exception'\n" +
                "\t, data=$data\n" +
                "\t, progressLiveData=$progressLiveData}"
    }

    companion object {
        @JvmStatic
        fun <T> loading(data: T?): UCResultWrapper<T> {
            return UCResultWrapper(
                UCExecutionStatus.LOADING,
                data, null, MutableLiveData()
            )
        }

        @JvmStatic
        fun <T> success(data: T?): UCResultWrapper<T> {
            return UCResultWrapper(UCExecutionStatus.SUCCESS, data, null, null)
        }

        @JvmStatic
        fun <T> error(exception: UseCaseException?, data: T?): UCResultWrapper<T> {
            return UCResultWrapper(UCExecutionStatus.ERROR, data, exception, null)
        }
    }
}
