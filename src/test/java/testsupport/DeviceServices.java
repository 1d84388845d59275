package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.fenlerel.ubreader.features.FeaturesManager;

import java.lang.reflect.Field;

/**
 * Binding reaches the services the device has, as on a device: the app's own, which Robolectric then
 * creates and binds for real, and no key app's (none is installed), which Robolectric would otherwise
 * connect with no service behind it. The key app's action is the one the app itself binds.
 */
public final class DeviceServices {
    private DeviceServices() {
    }

    public static void install(Application app) throws ReflectiveOperationException {
        System.setProperty("robolectric.bindRealServices", "true");
        Field action = FeaturesManager.class.getDeclaredField("bindAction");
        action.setAccessible(true);
        shadowOf(app).declareActionUnbindable((String) action.get(null));
    }
}
