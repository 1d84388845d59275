package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.fenlerel.ubreader.features.FeaturesManager;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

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
}
