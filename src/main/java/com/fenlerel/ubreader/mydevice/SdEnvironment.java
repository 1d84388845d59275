/*
 * Finds the storage volumes that are mounted and keeps a static map from each mount path to its
 * label, removability and primary flag. A scan first asks StorageManager through reflection. If
 * that is not possible, it reports the primary external storage and then adds mount points parsed
 * from the output of the shell `mount` command. Each scan replaces the shared volumeMap, and the
 * lookup methods (card state, label, removable, mounted) only read the map from the latest scan.
 * startWatching places FileObservers on the path prefixes and on every mounted path. Their events
 * schedule a RescanTask one second later, which calls back the StorageListener when the number of
 * mounted paths changes.
 */
package com.fenlerel.ubreader.mydevice;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.os.storage.StorageManager;

import com.fenlerel.ubreader.launcher.utils.FileUtils;
import com.fenlerel.ubreader_west.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.fenlerel.ubreader.util.StorageUtils;

public class SdEnvironment {
    /**
     * One record in volumeMap; primary is set only when the path equals the primary external
     * storage directory, and entries parsed from mount output always get removable true.
     */
    static class VolumeEntry {
        String label;
        String path;
        boolean removable;
        boolean primary;
    }

    /**
     * Used in two ways: to find where the mount point starts inside a `mount` output line, checked
     * in this order, and as the directories that VolumeObserver watches.
     */
    private static final String[] CARD_PATH_PREFIXES = new String[]{
            "/mnt/", "/Removable/", "/storage/"};

    /**
     * Adds one mount point from a `mount` output line to roots and volumes. The filesystem type
     * must appear as a space-delimited word, and lines naming asec or apk are skipped. Example:
     * "/dev/block/vold/179:1 /storage/sdcard1 vfat rw 0 0" has no /mnt/ or /Removable/, so the
     * path runs from "/storage/" to the next space, giving "/storage/sdcard1" labelled "Sdcard1".
     */
    private static void parseMountEntry(List<String> roots,
                                        HashMap<String, VolumeEntry> volumes, String line) {
        // The lower-case copy is used only for the filters, so the path taken from the original
        // line keeps its case.
        String line_lc = line.toLowerCase();
        if (!line_lc.contains(" vfat ") && !line_lc.contains(" texfat ")
                && !line_lc.contains(" tntfs "))
            return;
        if (line_lc.contains("asec") || line_lc.contains("apk"))
            return;

        // The first prefix found anywhere in the line wins, even if a later prefix occurs earlier
        // in it.
        int start = -1;
        for (String prefix : CARD_PATH_PREFIXES) {
            start = line.indexOf(prefix);
            if (start != -1) {
                break;
            }
        }
        if (start == -1)
            return;
        int end = line.indexOf(' ', start);
        if (end == -1)
            return;
        String path = line.substring(start, end);
        // The primary external storage is skipped here because the caller has already added it
        // with its own label.
        if (path.equals(Environment.getExternalStorageDirectory()
                .getAbsolutePath()))
            return;
        roots.add(path);
        VolumeEntry entry = new VolumeEntry();
        entry.path = path;
        // getCardLabel looks in the volumeMap from the previous scan first, so a known label
        // survives; otherwise the label is derived from the path.
        entry.label = getCardLabel(path);
        entry.removable = true;
        volumes.put(path, entry);
    }

    /**
     * Called on the Timer's background thread from RescanTask, never on the UI thread.
     */
    static interface StorageListener {
        void onVolumesChanged();
    }

    /**
     * Created lazily by scheduleRescan, then cancelled and cleared by the task that was the latest
     * one when it ran.
     */
    static private Timer rescanTimer;
    /**
     * Strong references that keep the observers alive while they watch; null when not watching.
     */
    private static ArrayList<VolumeObserver> volumeObservers;
    /**
     * The paths seen by the last startWatching; RescanTask compares against its size, and null
     * means watching has stopped.
     */
    private static ArrayList<String> cardPaths;

    private static StorageListener listener;

    /**
     * Only this latest task does any work. Earlier tasks still fire but return at once, so a burst
     * of events leads to one rescan a second after the last event.
     */
    static private RescanTask rescanTask;

    /**
     * Cached on first use; parseMountEntryLegacy compares against it, so a scan must set it before
     * any mount parsing.
     */
    static private String externalStoragePath;

    /**
     * Replaced as a whole by every scan, never updated in place; null until the first scan.
     */
    static private Map<String, VolumeEntry> volumeMap;

    static class RescanTask extends TimerTask {
        final Context context;
        final boolean onlySdCard;

        RescanTask(Context context, boolean onlySdCard) {
            this.context = context;
            this.onlySdCard = onlySdCard;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            synchronized (SdEnvironment.class) {
                // A task that was replaced by a later scheduleRescan call stops here; the check
                // runs under the same class lock as scheduleRescan.
                if (this != SdEnvironment.getRescanTask()) {
                    return;
                }
            }

            Context context = this.context;
            // This scan also replaces volumeMap, so lookups see the new volumes even when no
            // notification follows.
            ArrayList<String> cardPaths = SdEnvironment.getMountedVolumePaths(context, onlySdCard);

            ArrayList previousPaths = SdEnvironment.getCardPaths();
            if (previousPaths != null) {
                // Only the number of paths is compared, so a change that keeps the count, such as
                // one card replaced by another, sends no notification.
                if (cardPaths.size() != previousPaths.size()) {
                    // Rebuilds the observers and cardPaths from a fresh scan, passing the same
                    // listener back so it stays registered.
                    SdEnvironment.startWatching(SdEnvironment.getStorageListener(), context, onlySdCard);
                    StorageListener storageListener = SdEnvironment.getStorageListener();
                    if (storageListener != null) {
                        storageListener.onVolumesChanged();
                    }
                }
            }

            synchronized (SdEnvironment.class) {
                // If a newer task was scheduled while this one ran, the timer is left running for
                // it.
                if (this == SdEnvironment.getRescanTask()) {
                    SdEnvironment.getRescanTimer().cancel();
                    SdEnvironment.setRescanTimer(null);
                    SdEnvironment.setRescanTask(null);
                }
            }
        }
    }

    static RescanTask getRescanTask() {
        return rescanTask;
    }

    static ArrayList getCardPaths() {
        return cardPaths;
    }

    static StorageListener getStorageListener() {
        return listener;
    }

    static Timer getRescanTimer() {
        return rescanTimer;
    }

    static void setRescanTask(RescanTask rescanTask) {
        SdEnvironment.rescanTask = rescanTask;
    }

    static void setRescanTimer(Timer rescanTimer) {
        SdEnvironment.rescanTimer = rescanTimer;
    }

    /**
     * Holds the context weakly so a watcher does not keep it alive; it starts watching as soon as
     * it is built.
     */
    static class VolumeObserver extends FileObserver {
        final WeakReference<Context> context;
        final boolean onlySdCard;

        VolumeObserver(String path, Context context, boolean onlySdCard) {
            super(path);
            this.context = new WeakReference<Context>(context);
            this.onlySdCard = onlySdCard;
            startWatching();
        }

        @Override
        public void onEvent(int event, String path) {
            try {
                System.out.println(path + " " + event);
                // Events that come without a child path are ignored.
                if (path == null) {
                    return;
                }
                // 0xFFF is FileObserver.ALL_EVENTS, so events that carry only flag bits above that
                // mask are dropped.
                if ((event & 0xFFF) == 0) {
                    return;
                }
                Context context = this.context.get();
                // Rescans are requested only while a listener is registered and the context still
                // exists.
                if (SdEnvironment.getStorageListener() == null || context == null) {
                    return;
                }
                SdEnvironment.requestRescan(context, onlySdCard);
            } catch (Throwable x) {
            }
        }
    }

    /**
     * Each call replaces rescanTask, so any task still pending becomes stale; the delay is 1000
     * ms.
     */
    private static synchronized void scheduleRescan(Context context, boolean onlySdCard) {
        if (rescanTimer == null) {
            SdEnvironment.setRescanTimer(new Timer());
        }
        SdEnvironment.setRescanTask(new RescanTask(context, onlySdCard));
        SdEnvironment.getRescanTimer().schedule(SdEnvironment.getRescanTask(), 1000);
    }

    static void requestRescan(Context context, boolean onlySdCard) {
        scheduleRescan(context, onlySdCard);
    }

    /**
     * Stops the current watchers first. A null listener therefore only unregisters, and a non-null
     * one gets a new set of watchers. The listener and cardPaths are set last: until then
     * stopWatchingAll has nulled the listener, so events from the new observers are ignored.
     */
    private static void setupVolumeWatchers(StorageListener storageListener,
                                            Context context, boolean onlySdCard) {
        if (volumeObservers != null) {
            stopWatchingAll();
        }
        if (storageListener != null) {
            volumeObservers = new ArrayList<VolumeObserver>();
        } else {
            return;
        }

        for (String path : CARD_PATH_PREFIXES) {
            volumeObservers.add(new VolumeObserver(path, context,
                    onlySdCard));
        }
        ArrayList<String> cardPaths = getMountedVolumePaths(context,
                onlySdCard);
        for (int i = 0; i < cardPaths.size(); i++) {
            volumeObservers.add(new VolumeObserver(cardPaths.get(i), context,
                    onlySdCard));
        }
        listener = storageListener;
        SdEnvironment.cardPaths = cardPaths;
    }

    static void startWatching(StorageListener storageListener, Context context,
                              boolean onlySdCard) {
        setupVolumeWatchers(storageListener, context, onlySdCard);
    }

    /**
     * Needs volumeObservers to be non-null, which its caller checks. Clearing listener and
     * cardPaths keeps a pending RescanTask from notifying.
     */
    @SuppressWarnings("unchecked")
    private static void stopWatchingAll() {
        for (int i = 0; i < volumeObservers.size(); i++) {
            volumeObservers.get(i).stopWatching();
        }
        volumeObservers = null;
        listener = null;
        cardPaths = null;
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so only a
     * running process is destroyed.
     */
    private static void destroyProcess(Process process) {
        if (process != null) {
            try {
                try {
                    process.exitValue();
                } catch (IllegalThreadStateException x) {
                    process.destroy();
                }
            } catch (Throwable x) {
            }
        }
    }

    /**
     * Returns null on any reflection failure, which makes getVolumesFromStorageManager return null
     * so that callers fall back.
     */
    private static Object[] getVolumeList(StorageManager manager) {
        try {
            Method method = manager.getClass().getMethod("getVolumeList");
            return (Object[]) method.invoke(manager);
        } catch (Throwable x) {
            return null;
        }
    }

    private static String getVolumePath(Object storageVolume) {
        try {
            Method method = storageVolume.getClass().getMethod("getPath");
            return (String) method.invoke(storageVolume);
        } catch (Throwable x) {
            return null;
        }
    }

    /**
     * A read-only mount counts as mounted; a null path, a null state or any reflection failure
     * gives false.
     */
    private static boolean isVolumeMounted(StorageManager manager, String path) {
        try {
            Method method = manager.getClass().getMethod("getVolumeState",
                    String.class);
            String state = (String) method.invoke(manager, path);
            return state.equals(Environment.MEDIA_MOUNTED)
                    || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        } catch (Throwable x) {
            return false;
        }
    }

    /**
     * Treated as removable when it cannot be determined.
     */
    private static boolean isVolumeRemovable(Object storageVolume) {
        try {
            Method method = storageVolume.getClass()
                    .getMethod("isRemovable");
            return (Boolean) method.invoke(storageVolume);
        } catch (Throwable x) {
            return true;
        }
    }

    private static String getVolumeDescription(Context context,
                                               Object storageVolume) {
        String description = null;
        try {
            Method method = storageVolume.getClass().getMethod(
                    "getDescriptionId");
            int id = (Integer) method.invoke(storageVolume);
            description = context.getString(id);
        } catch (Throwable x) {
        }

        if (description != null && description.length() > 0) {
            return description;
        }

        try {
            Method method = storageVolume.getClass().getMethod("getDescription");
            description = (String) method.invoke(storageVolume);
            if (description.startsWith("@")) {
                int id = context.getResources().getIdentifier(
                        description.substring(1), null, "android");
                if (id != 0) {
                    description = context.getString(id);
                }
            }
        } catch (Throwable x) {
        }
        return description;
    }

    /**
     * Returns null only when there is no StorageManager or the volume list cannot be read, meaning
     * "use the fallback". An empty list is still a valid answer and also replaces volumeMap.
     */
    private static ArrayList<String> getVolumesFromStorageManager(Context context) {
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return null;
        }
        if (externalStoragePath == null) {
            externalStoragePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        Object[] storageVolumes = getVolumeList(storageManager);
        if (storageVolumes == null) {
            return null;
        }
        ArrayList<String> roots = new ArrayList<String>();
        Map<String, VolumeEntry> volumes = new HashMap<String, VolumeEntry>(
                storageVolumes.length + 5);
        for (Object volume : storageVolumes) {
            if (volume != null) {
                String path = getVolumePath(volume);
                String label = getVolumeDescription(context, volume);
                boolean mounted = isVolumeMounted(storageManager, path);
                // A label is derived from the path only for a mounted volume with a path; volumes
                // without a label are left out below.
                if (label == null || label.length() == 0) {
                    if (path != null && mounted) {
                        label = getCardLabel(path);
                    }
                }
                if (path != null && label != null && mounted) {
                    boolean removable = isVolumeRemovable(volume);
                    VolumeEntry entry = new VolumeEntry();
                    entry.label = label;
                    entry.path = path;
                    entry.removable = removable;
                    entry.primary = path.equals(externalStoragePath);
                    roots.add(path);
                    volumes.put(path, entry);
                }
            }
        }
        volumeMap = volumes;
        return roots;
    }

    /**
     * With onlySdCard false, a StorageManager answer is returned as is, even when empty. The
     * fallback always reports the primary storage if it is mounted, and runs `mount` only when
     * onlySdCard is false. So with onlySdCard true, the primary storage is the only result.
     */
    public synchronized static ArrayList<String> getMountedVolumePaths(
            Context context, boolean onlySdCard) {
        if (!onlySdCard) {
            ArrayList<String> roots = getVolumesFromStorageManager(context);
            if (roots != null) {
                return roots;
            }
        }

        ArrayList<String> roots = new ArrayList<String>();
        HashMap<String, VolumeEntry> volumes = new HashMap<String, VolumeEntry>(1);
        if (externalStoragePath == null) {
            externalStoragePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)
                || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            roots.add(externalStoragePath);
            VolumeEntry entry = new VolumeEntry();
            entry.path = externalStoragePath;
            entry.primary = true;

            // Here the label comes from localized string resources, unlike getExternalVolumePaths,
            // which uses enum names.
            if (!StorageUtils.isPrimaryStorageRemovable()) {
                entry.label = context.getText(R.string.internal_storage).toString();
                entry.removable = false;
            } else {

                entry.label = context.getText(R.string.external_storage)
                        .toString();
                entry.removable = true;
            }
            volumes.put(externalStoragePath, entry);
        }

        if (!onlySdCard) {
            Process process = null;
            InputStream inputStream = null;
            try {
                // Error output is merged into standard output, so one stream holds everything.
                ProcessBuilder processBuilder = new ProcessBuilder()
                        .command("mount").redirectErrorStream(true);
                process = processBuilder.start();
                inputStream = process.getInputStream();
                byte[] output = readAll(inputStream);

                // The whole output is read before waitFor, and it is parsed only when `mount`
                // exits with 0.
                if (process.waitFor() == 0) {
                    inputStream = new ByteArrayInputStream(output);
                    StringBuilder buffer = new StringBuilder();
                    byte[] buf = new byte[4096];
                    // Bytes are cast to char one at a time and lines are split on '\n'. A read
                    // shorter than the buffer ends the loop. For example, 5000 bytes are read as
                    // 4096 and then 904; with exactly 4096 bytes, the next read returns -1 and the
                    // loop stops.
                    for (;;) {
                        int bytesRead = inputStream.read(buf);
                        for (int i = 0; i < bytesRead; i++) {
                            char ch = (char) buf[i];
                            if (ch == '\n') {
                                parseMountEntryLegacy(roots, volumes,
                                        buffer.toString());
                                buffer.delete(0, buffer.length());
                            } else {
                                buffer.append(ch);
                            }
                        }
                        if (bytesRead != buf.length) {
                            break;
                        }
                    }
                    // Parses a last line that has no trailing newline.
                    if (buffer.length() > 0) {
                        parseMountEntryLegacy(roots, volumes, buffer.toString());
                    }
                }
            } catch (Throwable x) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable x) {
                    }
                }
                destroyProcess(process);
            }
        }
        // Any failure inside the `mount` step keeps the entries parsed so far and the primary
        // entry.
        volumeMap = volumes;
        return roots;
    }

    /**
     * Works like getMountedVolumePaths with onlySdCard false, but its fallback differs.
     * Removability comes from isExternalStorageRemovable, labels are enum names, and lines are
     * parsed with the case-insensitive parseMountEntry.
     */
    public synchronized static List<String> getExternalVolumePaths(Context context) {
        ArrayList<String> roots = getVolumesFromStorageManager(context);
        if (roots != null) {
            return roots;
        }

        roots = new ArrayList<String>();
        HashMap<String, VolumeEntry> volumes = new HashMap<String, VolumeEntry>(1);
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)
                || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            String root = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            roots.add(root);
            VolumeEntry entry = new VolumeEntry();
            entry.path = root;
            entry.primary = true;
            if (!isExternalStorageRemovable()) {
                // The label is the constant name, for example "internal_storage", not a localized
                // string.
                entry.label = VolumeInfoName.internal_storage.name();
                entry.removable = false;
            } else {
                entry.label = VolumeInfoName.external_storage.name();
                entry.removable = true;
            }
            volumes.put(root, entry);
        }

        Process process = null;
        InputStream inputStream = null;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder().command("mount").redirectErrorStream(true);
            process = processBuilder.start();
            inputStream = process.getInputStream();
            byte[] output = readAll(inputStream);

            if (process.waitFor() == 0) {
                inputStream = new ByteArrayInputStream(output);
                StringBuilder buffer = new StringBuilder();
                byte[] buf = new byte[4096];
                for (;;) {
                    int bytesRead = inputStream.read(buf);
                    for (int i = 0; i < bytesRead; i++) {
                        char ch = (char) buf[i];
                        if (ch == '\n') {
                            parseMountEntry(roots, volumes, buffer.toString());
                            buffer.delete(0, buffer.length());
                        } else {
                            buffer.append(ch);
                        }
                    }
                    if (bytesRead != buf.length) {
                        break;
                    }
                }
                if (buffer.length() > 0) {
                    parseMountEntry(roots, volumes, buffer.toString());
                }
            }
        } catch (Throwable x) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable x) {
                    x.printStackTrace();
                }
            }
            destroyProcess(process);
        }
        volumeMap = volumes;
        return roots;
    }

    /**
     * Returns 0 for a non-removable card, 1 for the primary removable card and 2 for any other
     * or unknown card.
     */
    public static int getCardState(String cardPath) {
        // volumeMap is read into a local once, so one map is checked even if a scan replaces it at
        // the same time.
        Map<String, VolumeEntry> volumes = volumeMap;
        VolumeEntry entry = null;
        if (volumes != null) {
            entry = volumes.get(cardPath);
        }
        if (entry == null) {
            return 2;
        } else if (!entry.removable) {
            return 0;
        } else if (entry.primary) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Falls back to the last path segment, with underscores turned into spaces, trimmed and the
     * first letter upper-cased: "/storage/ext_sd" gives "Ext sd". A path whose last segment is
     * empty or blank makes substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    private synchronized static String getCardLabel(String path) {
        VolumeEntry entry = null;
        if (volumeMap != null) {
            entry = volumeMap.get(path);
        }
        if (entry != null) {
            return entry.label;
        }
        int pos = path.lastIndexOf('/');
        String result = path.substring(pos + 1).replace('_', ' ').trim();
        return result.substring(0, 1).toUpperCase(Locale.ENGLISH)
                + result.substring(1);
    }

    private synchronized static boolean isPrimaryCard(String path) {
        VolumeEntry entry = null;
        if (volumeMap != null) {
            entry = volumeMap.get(path);
        }
        return entry != null && entry.primary;
    }

    /**
     * Gives false only when the platform method exists and reports non-removable storage; any
     * failure counts as removable.
     */
    private static boolean isExternalStorageRemovable() {
        try {
            if (Environment.class.getMethod("isExternalStorageRemovable") != null
                    && !Environment.isExternalStorageRemovable()) {
                return false;
            }
        } catch (Throwable x) {
        }
        return true;
    }

    /**
     * Paths that are not in the latest scan, or any path before the first scan, count as
     * removable.
     */
    public synchronized static boolean isRemovableCard(String cardPath) {
        VolumeEntry entry = null;
        if (volumeMap != null) {
            entry = volumeMap.get(cardPath);
        }
        return entry == null || entry.removable;
    }

    /**
     * The primary card is reported writable without a probe. Any other card is probed by creating
     * a file named from ".cardWritable.tmp" through FileUtils.getUniqueFile and then deleting it;
     * the card counts as writable only if both steps succeed.
     */
    public static boolean isCardWritable(String cardPath) {
        if (isPrimaryCard(cardPath)) {
            return true;
        }
        File file = FileUtils
                .getUniqueFile(new File(cardPath).getPath() + File.separator
                        + ".cardWritable.tmp");
        try {
            boolean result = file.createNewFile();
            return result ? file.delete() : result;
        } catch (IOException x) {
            return false;
        }
    }

    /**
     * Answers from the latest scan only, not from the live mount state. One trailing slash is
     * removed so that "/storage/sdcard1/" matches the key "/storage/sdcard1".
     */
    public synchronized static boolean isCardMounted(String path) {
        if (path.length() == 0)
            return false;
        if (path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);
        }
        if (volumeMap != null)
            return volumeMap.get(path) != null;
        return false;
    }

    public enum VolumeInfoName {
        internal_storage, external_storage
    }

    /**
     * Same rules as parseMountEntry, except the filesystem and asec/apk filters are
     * case-sensitive. The primary path compared against is the cached externalStoragePath.
     */
    private static void parseMountEntryLegacy(ArrayList<String> rootList,
                                              HashMap<String, VolumeEntry> volumeList, String line) {
        if (!line.contains(" vfat ") && !line.contains(" texfat ")
                && !line.contains(" tntfs ")) {
            return;
        }
        if (line.contains("asec") || line.contains("apk")) {
            return;
        }
        int start = -1;
        for (String prefix : CARD_PATH_PREFIXES) {
            start = line.indexOf(prefix);
            if (start != -1) {
                break;
            }
        }
        if (start == -1) {
            return;
        }
        int end = line.indexOf(' ', start);
        if (end == -1) {
            return;
        }
        String path = line.substring(start, end);
        if (path.equals(externalStoragePath)) {
            return;
        }

        rootList.add(path);
        VolumeEntry vi = new VolumeEntry();
        vi.path = path;
        vi.label = getCardLabel(path);
        vi.removable = true;
        volumeList.put(path, vi);
    }

    /** Reads the process output to its end and closes it, so the process can't block on a full pipe. */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = inputStream.read(chunk)) != -1; ) {
            output.write(chunk, 0, n);
        }
        inputStream.close();
        return output.toByteArray();
    }
}
