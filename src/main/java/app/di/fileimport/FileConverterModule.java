/*
 * Makes ConversionRecorder satisfy BookRecordDao requests, and includes DatabaseModule so its
 * bindings join the same graph.
 */
package app.di.fileimport;

import com.zenrebex.reader.datasources.file_import.implementations.ConversionRecorder;
import app.data.local.BookRecordDao;

import androidx.annotation.NonNull;

import dagger.Binds;
import dagger.Module;

@Module(includes = DatabaseModule.class)
public abstract class FileConverterModule {

    @NonNull
    @Binds
    public abstract BookRecordDao bindFileConverter(@NonNull ConversionRecorder fileConverter);
}
