/*
 * Supplies Dagger with a FileConversionDao, taken from the Media365DB that the included database
 * module provides, and keeps one instance per fragment scope.
 */
package app.di.fileimport

import app.di.scope.FragmentScope
import com.zenrebex.reader.datasources.db.Media365DB
import com.zenrebex.reader.datasources.db.dao.FileConversionDao
import com.zenrebex.reader.di.datasource.modules.DatabaseModule as DbModule
import dagger.Module
import dagger.Provides

@Module(includes = [
	(DbModule::class)
])
class DatabaseModule {

	@Provides
	@FragmentScope
	fun provideConversionDao(db: Media365DB): FileConversionDao {
		return db.fileConversionDao()
	}
}
