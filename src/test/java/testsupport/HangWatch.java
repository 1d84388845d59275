package testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.Map;

/**
 * Surefire's test listener: a test that runs five minutes (the whole suite takes a few) is taken as hung. The
 * threads of the app and the engine are printed, the stuck test's thread last, and the test JVM ends, so a hang fails
 * the build with what it waited on instead of running into the CI's time limit.
 */
@RunListener.ThreadSafe
public class HangWatch extends RunListener {
    private static final long LIMIT_MILLIS = 5 * 60_000;
    private volatile String running;
    private volatile long startedAt;
    private volatile Thread testThread;

    public HangWatch() {
        Thread watch = new Thread(this::watch, "hang-watch");
        watch.setDaemon(true);
        watch.start();
    }

    @Override
    public void testStarted(Description description) {
        running = description.getDisplayName();
        testThread = Thread.currentThread();
        startedAt = System.currentTimeMillis();
    }

    @Override
    public void testFinished(Description description) {
        running = null;
    }

    private void watch() {
        while (true) {
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                return;
            }
            String test = running;
            if (test != null && System.currentTimeMillis() - startedAt > LIMIT_MILLIS) {
                StringBuilder dump = new StringBuilder();
                for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                    if (thread.getKey() != Thread.currentThread() && isOurs(thread.getValue())) {
                        dump.append(stack(thread.getKey(), thread.getValue()));
                    }
                }
                System.err.println(dump + "" + stack(testThread, testThread.getStackTrace()) + "HUNG: " + test);
                System.err.flush();
                try {
                    // surefire sends the output on from its own thread
                    Thread.sleep(5_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Runtime.getRuntime().halt(3);
            }
        }
    }

    private static boolean isOurs(StackTraceElement[] frames) {
        for (StackTraceElement frame : frames) {
            if (frame.getClassName().startsWith("com.fenlerel") || frame.getClassName().startsWith("com.zenrebex")) {
                return true;
            }
        }
        return false;
    }

    private static String stack(Thread thread, StackTraceElement[] frames) {
        StringBuilder text = new StringBuilder("THREAD " + thread.getName() + " " + thread.getState() + "\n");
        for (int i = 0; i < Math.min(frames.length, 25); i++) {
            text.append("  at ").append(frames[i]).append('\n');
        }
        return text.toString();
    }
}
