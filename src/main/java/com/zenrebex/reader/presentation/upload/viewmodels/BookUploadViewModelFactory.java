/*
 * Dagger factory that builds a BookUploadViewModel from four providers, taking one instance from
 * each and passing them to the ViewModel's constructor.
 */
package com.zenrebex.reader.presentation.upload.viewmodels;

import com.zenrebex.reader.domain.upload.usecases.CheckBookInfoUC;
import com.zenrebex.reader.domain.upload.usecases.DetectBookLanguageUC;
import com.zenrebex.reader.domain.upload.usecases.SaveBookInfoUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class BookUploadViewModelFactory implements Factory<BookUploadViewModel> {
    /**
     * Providers are held unresolved, and nothing is fetched from them until get() runs.
     */
    private final Provider<AppExecutors> executorsProvider;

    private final Provider<SaveBookInfoUC> metadataUCProvider;

    private final Provider<DetectBookLanguageUC> languagesUCProvider;

    private final Provider<CheckBookInfoUC> updateUCProvider;

    public BookUploadViewModelFactory(Provider<AppExecutors> executorsProvider,
                                      Provider<SaveBookInfoUC> metadataUCProvider,
                                      Provider<DetectBookLanguageUC> languagesUCProvider, Provider<CheckBookInfoUC> updateUCProvider) {
        this.executorsProvider = executorsProvider;
        this.metadataUCProvider = metadataUCProvider;
        this.languagesUCProvider = languagesUCProvider;
        this.updateUCProvider = updateUCProvider;
    }

    /**
     * Static form of the constructor with the same argument order.
     */
    public static BookUploadViewModelFactory create(Provider<AppExecutors> executorsProvider,
                                                    Provider<SaveBookInfoUC> metadataUCProvider,
                                                    Provider<DetectBookLanguageUC> languagesUCProvider, Provider<CheckBookInfoUC> updateUCProvider) {
        return new BookUploadViewModelFactory(executorsProvider, metadataUCProvider, languagesUCProvider, updateUCProvider);
    }

    /**
     * The order of arguments matches the ViewModel constructor: executors, save use case, language
     * use case, then check use case.
     */
    public static BookUploadViewModel newInstance(AppExecutors executors, SaveBookInfoUC metadataUC, DetectBookLanguageUC languagesUC, CheckBookInfoUC updateUC) {
        return new BookUploadViewModel(executors, metadataUC, languagesUC, updateUC);
    }

    /**
     * Calls every provider on each invocation and always returns a new ViewModel; the factory
     * keeps no instance, so any AppScope reuse has to come from whatever holds the factory.
     */
    @Override
    public BookUploadViewModel get() {
        return newInstance(executorsProvider.get(), metadataUCProvider.get(), languagesUCProvider.get(), updateUCProvider.get());
    }
}
