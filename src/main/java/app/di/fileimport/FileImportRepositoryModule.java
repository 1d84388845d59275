/*
 * Binds BookFileSource to FileImportRepositoryImpl and includes FileImportDataSourceModule, so its
 * CoverSource binding is installed alongside.
 */
package app.di.fileimport;

import com.zenrebex.reader.repositories.file_import.implementations.FileImportRepositoryImpl;

import reader.data.BookFileSource;

import androidx.annotation.NonNull;

@dagger.Module(includes = FileImportDataSourceModule.class)
public abstract class FileImportRepositoryModule {

    @NonNull
    @dagger.Binds
    public abstract BookFileSource bindFileImportRepository(@NonNull FileImportRepositoryImpl repositoryImpl);
}
