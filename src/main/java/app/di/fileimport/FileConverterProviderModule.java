/*
 * Binds ReaderDataSource to FileConverterProviderImpl and includes FileConverterModule and
 * FileConverterRemoteModule, so installing this module also brings in their bindings.
 */
package app.di.fileimport;

import com.zenrebex.reader.repositories.file_import.implementations.FileConverterProviderImpl;

import reader.data.ReaderDataSource;

import androidx.annotation.NonNull;

import dagger.Binds;
import dagger.Module;

@Module(includes = {FileConverterModule.class, FileConverterRemoteModule.class})
public abstract class FileConverterProviderModule {

    @NonNull
    @Binds
    public abstract ReaderDataSource bindFileConverterProvider(@NonNull FileConverterProviderImpl providerImpl);
}
