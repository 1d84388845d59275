package config

import android.app.Application
import com.fenlerel.ubreader_west.R
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Where the file converter is reached: under the book service's base URL (the setting
 * media365_base_url), at converter/. The service takes no API key, so the key is empty.
 */
@Module
class ConverterConfigModule {

    @Provides
    @Named("zamzarBaseUrl")
    fun provideBaseUrl(application: Application): String =
        application.getString(R.string.media365_base_url) + "converter/"

    @Provides
    @Named("zamzarApiKey")
    fun provideApiKey(): String = ""
}
