package testsupport;

import com.fenlerel.ubreader.core.events.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps the app's statics from one test to the next in the same JVM, and leaves the screens of a test
 * undestroyed, where a device starts each app in a new process: forget the viewer's event bus subscribers that the
 * previous test's screens registered (a PDF viewer's page listener then took the next test's go-to-page events).
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            synchronized (EventBus.class) {
                ((Map<?, ?>) subscribers.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
