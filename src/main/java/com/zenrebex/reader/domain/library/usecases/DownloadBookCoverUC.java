/*
 * Downloads a book's cover and stores it locally. doExecute fetches a Bitmap from the cover URL
 * through BookRepository, then asks BookInfoRepository to save it under a name derived from the
 * URL and the server UUID. It returns the string that saveCover gives back.
 */
package com.zenrebex.reader.domain.library.usecases;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import repository.BookInfoRepository;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class DownloadBookCoverUC extends SafeUseCase<Media365BookInfo, String> {

    private final BookRepository bookInfoProvider;

    private final BookInfoRepository bookInfoRepository;

    @Inject
    DownloadBookCoverUC(BookRepository bookInfoProvider, BookInfoRepository bookInfoRepository) {
        this.bookInfoProvider = bookInfoProvider;
        this.bookInfoRepository = bookInfoRepository;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public String doExecute(@NonNull Media365BookInfo data) throws UseCaseException {
        return downloadCover(data);
    }

    private String downloadCover(@NonNull Media365BookInfo info) throws BaseUCException {

        String coverImageUrl = info.getCoverImageURL();
        Timber.e("downloadBookCover: %s", coverImageUrl);
        Bitmap imageBitmap = bookInfoProvider.getCover(coverImageUrl);
        return bookInfoRepository.saveCover(buildCoverFileName(info), imageBitmap);
    }

    /**
     * The name is the URL's String.hashCode as a signed decimal, then the server UUID, then the
     * webp extension. For example, a URL hashing to -1234 with a UUID of abc gives
     * "-1234.abc.webp". The same URL and UUID always produce the same file name.
     */
    private String buildCoverFileName(Media365BookInfo info) {
        // Locale.ROOT keeps the %d digits and minus sign in ASCII whatever the device locale is,
        // so the name does not change between locales.
        return String.format(Locale.ROOT, "%d.%s.webp",
                info.getCoverImageURL().hashCode(),
                info.getServerUUID());
    }
}
