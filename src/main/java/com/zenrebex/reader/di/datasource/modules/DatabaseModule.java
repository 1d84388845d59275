/*
 * Builds the app's Room database. provideDatabase opens the database file, registers migrations
 * and a creation callback, and returns the built Media365DB. Room applies each registered
 * migration by its declared start and end versions, so the addMigrations order here does not set
 * the order they run in. Three migrations receive the Application and SettingsStore, which is why
 * provideDatabase takes both. Under AppScope the builder runs once per component.
 */
package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.migrations.DbMigration7To8;
import com.zenrebex.reader.datasources.db.migrations.Migration_1_2;
import com.zenrebex.reader.datasources.db.migrations.Migration_2_3;
import com.zenrebex.reader.datasources.db.migrations.Migration_3_4;
import com.zenrebex.reader.datasources.db.migrations.Migration_4_5;
import com.zenrebex.reader.datasources.db.migrations.Migration_5_6;
import com.zenrebex.reader.datasources.db.migrations.Migration_6_7;
import com.zenrebex.reader.datasources.db.migrations.Migration_8_9;
import com.zenrebex.reader.datasources.db.migrations.Migration_9_10;
import com.zenrebex.reader.datasources.db.migrations.PrefsMigration10To11;
import com.zenrebex.reader.datasources.db.migrations.Migration11To12;
import com.zenrebex.reader.datasources.db.migrations.Migration12To13;
import com.zenrebex.reader.datasources.db.migrations.Migration13To14;
import com.zenrebex.reader.datasources.db.migrations.Migration14To15;
import com.zenrebex.reader.datasources.db.migrations.Migration15To16;
import com.zenrebex.reader.datasources.db.migrations.Migration16To17;
import dagger.Module;
import dagger.Provides;
import app.repository.SettingsStore;

@Module
public class DatabaseModule {
    /**
     * DbMigration7To8, Migration_9_10 and PrefsMigration10To11 take SettingsStore. SettingsStore
     * must therefore not depend on Media365DB, or the graph forms a cycle.
     */
    @Provides @AppScope Media365DB provideDatabase(Application application, SettingsStore store) {
        // databaseBuilder takes the Application as context plus the file name; changing the name
        // makes Room open a new, empty database.
        return Room
                .databaseBuilder(application, Media365DB.class, "Media365.db")
                .addMigrations(new Migration_1_2())
                .addMigrations(new Migration_2_3())
                .addMigrations(new Migration_3_4())
                .addMigrations(new Migration_4_5())
                .addMigrations(new Migration_5_6())
                .addMigrations(new Migration_6_7())
                .addMigrations(new DbMigration7To8(application, store))
                .addMigrations(new Migration_8_9())
                .addMigrations(new Migration_9_10(application, store))
                .addMigrations(new PrefsMigration10To11(application, store))
                .addMigrations(new Migration11To12())
                .addMigrations(new Migration12To13())
                .addMigrations(new Migration13To14())
                .addMigrations(new Migration14To15())
                .addMigrations(new Migration15To16())
                .addMigrations(new Migration16To17())
                .addCallback(new RoomDatabase.Callback(){
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);

                        // Seed the root collection when the database is first created
                        ContentValues contentValues=new ContentValues();
                        // The row gets a title of Root and a parentId of 0; columns not set take
                        // their table defaults.
                        contentValues.put("title", "Root");
                        contentValues.put("parentId", 0);

                        // CONFLICT_ROLLBACK makes a constraint violation roll back the surrounding
                        // transaction instead of skipping the row.
                        db.insert("BookCollections",SQLiteDatabase.CONFLICT_ROLLBACK,contentValues);
                    }
                })
                .build();
    }
}
