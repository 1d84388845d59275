/*
 * Before each test, a database is opened through the app's own factory and preferences, and it is
 * closed after the test. Every DAO call goes through offMainThread on one worker thread, and the
 * test blocks for its value.
 */
package com.zenrebex.reader.datasources.db;

import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import app.data.entity.UserEntity;

import com.zenrebex.common.enums.LicenseLevel;
import com.zenrebex.reader.datasources.implementations.CollectionLocalDSImpl;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;
import app.repo.model.CollectionRepoModel;
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory;
import com.zenrebex.reader.di.datasource.modules.DatabaseModule;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Media365DBTest {
    /**
     * A single thread runs the jobs one at a time, in the order they were sent.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Media365DB db;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        db = DatabaseFactory.provideDatabase(new DatabaseModule(), app,
                new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app)));
    }

    @After
    public void close() {
        db.close();
        worker.shutdown();
    }

    /** Room refuses queries on the main thread, which runs the test. */
    private <T> T offMainThread(Callable<T> job) throws Exception {
        // get blocks until the job is done, and rethrows the job's failure wrapped in an
        // ExecutionException.
        return worker.submit(job).get();
    }

    /**
     * Every user made here has id 0 and the same uuid and token. They differ only in name and in
     * the logged flag.
     */
    static UserEntity user(String name, boolean logged) {
        return new UserEntity(0, "uuid-1", name, null, null, true, "token", null, null, logged, "email",
                LicenseLevel.PREMIUM_SUBSCRIPTION);
    }

    @Test
    public void upsertUpdatesOnlyAKnownUser() throws Exception {
        // With no user stored yet, upsert gives 0.
        assertEquals(0L, (long) offMainThread(() -> db.userDao().upsert(user("Ann", true))));
        // Stores a row, so the next upsert finds a known user.
        long id = offMainThread(() -> db.userDao().insertOrFail(user("Ann", false)));

        // The second upsert, with a new name, gives the stored row's id.
        assertEquals(id, (long) offMainThread(() -> db.userDao().upsert(user("Anna", true))));
    }

    @Test
    public void collectionUpdateKeepsTheShelf_subShelvesAreEveryLevelBelow() throws Exception {
        CollectionLocalDSImpl shelves = new CollectionLocalDSImpl(db.bookCollectionDao());
        // A is made with 1 as its last value, and B is made with A's id in that place.
        long a = offMainThread(() -> shelves.insertItem(new CollectionRepoModel(0, "A", null, 1)));
        long b = offMainThread(() -> shelves.insertItem(new CollectionRepoModel(0, "B", null, a)));

        // The rename changes exactly one row and keeps A's id in that place.
        assertEquals(1, (int) offMainThread(() -> shelves.updateItem(new CollectionRepoModel(b, "B2", null, a))));
        assertEquals("B2", offMainThread(() -> shelves.getArchivedShelves(a)).get(0).getCollectionTitle());
        // Under 1, both A and the renamed B are counted.
        assertEquals(2, offMainThread(() -> shelves.getShelvesByUser(1)).size());
    }
}
