package app.di;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;

import dagger.Module;
import dagger.Provides;

/**
 * What the EPUB renderer is handed by the reading screens: the system it runs on, one for the app.
 */
@Module
public abstract class ReadingModule {

    @Provides
    @AppScope
    static SystemInfo provideSystemInfo() {
        return new SystemInfo() {
        };
    }
}
