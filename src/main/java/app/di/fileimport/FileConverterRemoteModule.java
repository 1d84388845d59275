/*
 * Declares, as an interface holding one abstract binding, that RemoteBookApi requests receive
 * FileConverterRemoteDSImpl; BookInfoApiModule's bindings come along with it.
 */
package app.di.fileimport;

import com.zenrebex.reader.datasources.file_import.implementations.FileConverterRemoteDSImpl;
import com.zenrebex.reader.di.datasource.modules.BookInfoApiModule;

import app.data.local.RemoteBookApi;

import androidx.annotation.NonNull;

import dagger.Binds;
import dagger.Module;

@Module(includes = {BookInfoApiModule.class})
public interface FileConverterRemoteModule {

    @NonNull
    @Binds
    RemoteBookApi bindFileConverterRemote(@NonNull FileConverterRemoteDSImpl fileConverterRemoteDS);

}
