package app.di;

import app.di.scope.ReceiverScope;
import app.reader.engine.BookEngine;
import app.repository.BookRepository;
import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.datasources.reading.PageDataSource;
import com.zenrebex.reader.repositories.reading.implementations.BookProviderImpl;
import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import javax.inject.Named;

/**
 * Gives the reading screen its book engine: a PDF is read page by page from the PDF data source,
 * which is opened only then.
 */
@Module
public class ReadingComponent {

    @Provides
    @ReceiverScope
    public BookEngine provideReadingPresenter(DocumentType documentType,
                                              @Named("PDFDS") Lazy<PageDataSource> dataSource,
                                              BookRepository pageRenderer) {
        if (documentType != DocumentType.PDF) {
            throw new IllegalArgumentException("No page engine reads " + documentType);
        }
        return new BookProviderImpl(dataSource.get(), pageRenderer);
    }
}
