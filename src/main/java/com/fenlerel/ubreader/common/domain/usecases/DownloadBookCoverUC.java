/*
 * Fetches a book's cover image through Glide as a Bitmap, blocking the calling thread until it is
 * decoded, then writes it as WebP into the app's internal files directory and returns that file's
 * absolute path. An interrupt or load failure during the fetch becomes RetrieveBookCoverException.
 * If the output file cannot be opened, the use case returns null instead of throwing. The file
 * name comes from the cover URL's hash and the book's server UUID, so fetching the same cover for
 * the same book again overwrites the earlier file.
 */
package com.fenlerel.ubreader.common.domain.usecases;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.core.usecase.options.UseCaseExtras;
import com.fenlerel.ubreader.signin.base.usecases.SyncUseCase;
import com.fenlerel.ubreader.signin.domain.exceptions.UseCaseException;

import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class DownloadBookCoverUC extends SyncUseCase<String, Media365BookInfo> {

    private final Context mContext;

    @Inject
    DownloadBookCoverUC(Application context) {
        mContext = context;
    }

    @Override
    public String execute(@NonNull Media365BookInfo input, @Nullable UseCaseExtras extras)
            throws UseCaseException {
        return downloadCover(input);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    private String downloadCover(@NonNull Media365BookInfo book) throws RetrieveBookCoverException {
        try {
            String coverURL = book.getCoverImageURL();
            Timber.d("downloadBookCover: %s", coverURL);
            // submit().get() waits for Glide to finish; a failed load comes back as
            // ExecutionException and is turned into RetrieveBookCoverException below.
            Bitmap bmp = Glide.with(mContext)
                    .asBitmap()
                    .load(coverURL)
                    .submit()
                    .get();
            return saveBitmapToFile(book, bmp);
        } catch (InterruptedException | ExecutionException e) {
            Timber.w(e, "downloadBookCover: failed for : %s", book.getTitle());
            throw new RetrieveBookCoverException();
        }
    }

    /**
     * Returns the absolute path on success, or null when the FileOutputStream cannot be created;
     * the finally block closes the stream on both paths.
     */
    private String saveBitmapToFile(Media365BookInfo book, Bitmap bmp) {
        File file = getCoverFile(book);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private File getCoverFile(Media365BookInfo book) {
        return new File(mContext.getFilesDir(), buildCoverFileName(book));
    }

    /**
     * Locale.ROOT keeps the digits ASCII. String.hashCode can be negative, so a hash of -123 with
     * UUID u gives "-123.u.webp". A changed cover URL gives a new name and leaves the old file in
     * place.
     */
    private String buildCoverFileName(Media365BookInfo book) {
        return String.format(Locale.ROOT, "%d.%s.webp",
                book.getCoverImageURL().hashCode(), book.getServerUUID());
    }

    public static class RetrieveBookCoverException extends UseCaseException {
    }
}
