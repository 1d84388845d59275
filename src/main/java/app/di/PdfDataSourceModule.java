/*
 * Binds PDFBookReadingDSImpl as the PageDataSource qualified @Named("PDFDS") in ReceiverScope; a
 * requester gets it only by using that name.
 */
package app.di;

import com.zenrebex.reader.datasources.reading.implementations.PDFBookReadingDSImpl;

import dagger.Binds;
import dagger.Module;
import com.zenrebex.reader.datasources.reading.PageDataSource;
import javax.inject.Named;
import app.di.scope.ReceiverScope;
import org.jetbrains.annotations.NotNull;

@Module
public abstract class PdfDataSourceModule {

    @Named(value = "PDFDS")
    @ReceiverScope
    @Binds
    @NotNull
    public abstract PageDataSource bindPdfDataSource(@NotNull PDFBookReadingDSImpl dataSource);

}
