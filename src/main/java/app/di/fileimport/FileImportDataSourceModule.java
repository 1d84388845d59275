/*
 * Binds CoverSource to AppDataSource, so any component installing this module injects
 * AppDataSource wherever CoverSource is requested.
 */
package app.di.fileimport;

import app.data.local.CoverSource;

import com.zenrebex.reader.datasources.file_import.implementations.AppDataSource;

import androidx.annotation.NonNull;

@dagger.Module
public abstract class FileImportDataSourceModule {

    @NonNull
    @dagger.Binds
    public abstract CoverSource bindFileImportDS(@NonNull AppDataSource remoteDSImpl);
}
