package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.fenlerel.ubreader.features.FeaturesManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What a phone gives the app and Robolectric leaves out, as the app finds it on its first start:
 * a primary external storage volume, without the all-files access that the user has not granted;
 * binding that reaches the services the device has: the app's own, which Robolectric then creates
 * and binds for real, and no key app's (none is installed), which Robolectric would otherwise connect
 * with no service behind it. The key app's action is the one the app itself binds. Its network reaches
 * the internet (validated), as WorkManager's network constraint asks.
 */
public final class Device {
    private Device() {
    }

    public static void prepare(Application app) throws ReflectiveOperationException {
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        System.setProperty("robolectric.bindRealServices", "true");
        Field action = FeaturesManager.class.getDeclaredField("bindAction");
        action.setAccessible(true);
        shadowOf(app).declareActionUnbindable((String) action.get(null));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /**
     * Hands each intent the app started a service with to that service, running because the app
     * bound it, as Android does; Robolectric only records started services. A media button the
     * service takes then reaches its media session's callback as Android's media session service
     * passes it on (Robolectric's sessions take no buttons from their controllers).
     */
    public static void deliverStartedServices(Application app) throws ReflectiveOperationException {
        Object bound = read(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Map<?, ?> running = (Map<?, ?>) read(bound, "records");
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Object record = running.get(intent.getComponent());
            if (record != null) {
                Service service = (Service) read(record, "service");
                service.onStartCommand(intent, 0, 1);
                if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                    for (Field field : service.getClass().getDeclaredFields()) {
                        if (MediaSessionCompat.Callback.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            Object session = read(field.get(service), MediaSessionCompat.Callback.class, "mCallbackFwk");
                            ((MediaSession.Callback) session).onMediaButtonEvent(intent);
                        }
                    }
                }
            }
        }
    }

    private static Object read(Object owner, String name) throws ReflectiveOperationException {
        return read(owner, owner.getClass(), name);
    }

    private static Object read(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
