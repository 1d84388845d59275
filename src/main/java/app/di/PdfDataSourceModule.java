package app.di;

import com.zenrebex.reader.datasources.reading.implementations.PDFBookReadingDSImpl;

import dagger.Binds;
import dagger.Module;
import datasource.PageDataSource;
import javax.inject.Named;
import app.di.scope.ReceiverScope;
import t9.k_2;

@Module
public abstract class PdfDataSourceModule {

    @Named(value = "PDFDS")
    @ReceiverScope
    @Binds
    @k_2
    public abstract PageDataSource bindPdfDataSource(@k_2 PDFBookReadingDSImpl dataSource);

}
