package testsupport;

import com.zenrebex.reader.datasources.db.old.DbConnectionHolder;
import com.zenrebex.reader.datasources.db.old.SettingsDao;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the app's statics from one test to the next in the same JVM, where a device starts
 * each app in a new process: forget the settings table's connection (SettingsDao over DbConnectionHolder,
 * where the library keeps its sort order and view type) that the previous test opened, so the next test
 * opens its own app's. A kept connection breaks the next test's database.
 */
public class FreshSettingsDatabase implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            for (Class<?> holder : new Class<?>[]{SettingsDao.class, DbConnectionHolder.class}) {
                java.lang.reflect.Field instance = holder.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
