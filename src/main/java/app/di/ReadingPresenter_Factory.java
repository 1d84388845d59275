/*
 * Dagger Factory that builds a BookEngine through ReadingComponent.provideReadingPresenter from
 * the document type, the page data source and the book repository. The document type and the
 * repository are fetched eagerly on each get(). The PageDataSource is passed as a Lazy, so its
 * provider is only called once the engine first asks for it.
 */
package app.di;

import com.zenrebex.reader.common.DocumentType;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import com.zenrebex.reader.datasources.reading.PageDataSource;
import app.reader.engine.BookEngine;
import app.repository.BookRepository;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class ReadingPresenter_Factory implements Factory<BookEngine> {
    private final ReadingComponent module;

    private final Provider<DocumentType> documentType;

    private final Provider<PageDataSource> dataSource;

    private final Provider<BookRepository> pageRenderer;

    public ReadingPresenter_Factory(ReadingComponent module, Provider<DocumentType> documentType,
                                    Provider<PageDataSource> dataSource, Provider<BookRepository> pageRenderer) {
        this.module = module;
        this.documentType = documentType;
        this.dataSource = dataSource;
        this.pageRenderer = pageRenderer;
    }

    @Override
    public BookEngine get() {
        // DoubleCheck.lazy calls dataSource.get() at most once per Lazy and returns that same
        // instance afterwards. A fresh Lazy is made on every get(), so two engines built here do
        // not share one through it.
        return provideReadingPresenter(module, documentType.get(), DoubleCheck.lazy(dataSource), pageRenderer.get());
    }

    public static ReadingPresenter_Factory create(ReadingComponent module, Provider<DocumentType> documentType,
                                                  Provider<PageDataSource> dataSource, Provider<BookRepository> pageRenderer) {
        return new ReadingPresenter_Factory(module, documentType, dataSource, pageRenderer);
    }

    public static BookEngine provideReadingPresenter(ReadingComponent instance, DocumentType documentType,
                                                     Lazy<PageDataSource> dataSource, BookRepository pageRenderer) {
        // A null result from the component method becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideReadingPresenter(documentType, dataSource, pageRenderer));
    }
}
