package app.data.local;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import app.conversion.ConversionProgressListener;
import app.repo.model.ConversionRepoModel;
import app.repo.model.ConversionStatusRepoModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * API for fetching books remotely.
 */
public interface RemoteBookApi {

    /**
     * Suspending function: the result is the suspended marker or Unit. Progress is reported
     * through the listener.
     */
    @Nullable
    Object uploadBook(@NotNull String docPath, @NotNull String fileName, @NotNull ConversionProgressListener listener, @NotNull Continuation<? super Unit> $completion)
            throws BaseRepoException;

    /**
     * Suspending function: the result is the suspended marker or the ConversionRepoModel, which is
     * otherwise delivered through the continuation.
     */
    @Nullable
    Object fetchBook(@NotNull String url, @NotNull String destinationPath, @NotNull ConversionProgressListener listener, @NotNull Continuation<? super ConversionRepoModel> $completion)
            throws BaseRepoException;

    /**
     * Fetches the remote processing status for the given conversion identifier.
     */
    @Nullable
    Object fetchRemoteStatus(@NotNull String conversionId, @NotNull Continuation<? super ConversionStatusRepoModel> $completion) throws BaseRepoException;
}
