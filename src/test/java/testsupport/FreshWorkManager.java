package testsupport;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps androidx statics from one test to the next in the same JVM, where a device starts
 * each app in a new process: forget the WorkManager that the previous test's MSReaderApp initialized,
 * so that the next MSReaderApp can initialize its own.
 */
public class FreshWorkManager implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        WorkManagerImpl.setDelegate(null);
    }
}
