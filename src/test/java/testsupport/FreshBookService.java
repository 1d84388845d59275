package testsupport;

import bookservice.BookServiceStub;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * The book service stand-in runs on for the whole JVM, where each test is a first start against the
 * service: forget the accounts, books and records that the previous tests left in it (a catalogue of
 * their books, some without covers, in the next test's rows).
 */
public class FreshBookService implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            for (Object stub : ((Map<?, ?>) read(BookServiceStub.class, null, "RUNNING")).values()) {
                Object store = read(stub.getClass(), stub, "store");
                synchronized (store) {
                    for (Field field : store.getClass().getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers())) continue;
                        Object value = read(store.getClass(), store, field.getName());
                        if (value instanceof Map) ((Map<?, ?>) value).clear();
                        if (value instanceof Collection) ((Collection<?>) value).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
