/*
 * Builds the FileItem arrays the device browser shows: the storage roots on the start screen and
 * the readable contents of one folder. Roots come from primary external storage, the app's default
 * book folder beneath it and any mounted volumes, with duplicate paths dropped. Folder and root
 * labels get a document count suffix. The count comes first from a direct scan of the folder and
 * otherwise from the optional FileIndexStore, which may be null.
 */
package com.fenlerel.ubreader.mydevice;

import android.content.Context;
import android.os.Environment;

import com.zenrebex.files.FileType;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.io.Scheme;
import com.fenlerel.ubreader.search.FileIndexStore;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.util.ArrayList;

public class FileListing {
    public final static String FILE_URI_PREFIX = Scheme.FILE.getScheme() + "://";

    /**
     * Adds one StorageRootItem for each mounted volume unless an entry already in result has the
     * same path, so call it after the primary roots are added. The label is the last path segment
     * with underscores turned to spaces and its first character uppercased, so /storage/ext_sd
     * becomes 'Ext sd'. This assumes that segment is non-empty after trimming.
     */
    private static void addSdCardRoots(Context context, FileIndexStore fileDAO, ArrayList<FileItem> result) {
        if (AppBuildProperties.getInstance().showExternalStorages()) {
            ArrayList<String> sdCardList = SdEnvironment.getMountedVolumePaths(context, false);
            CharSequence desc = context.getText(R.string.external_files_description);
            for (int i = 0; i < sdCardList.size(); i++) {
                String path = sdCardList.get(i);
                boolean found = false;
                for (FileItem item : result) {
                    if (item.getPath().equals(path)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String sdcardName = path.substring(path.lastIndexOf('/') + 1).replace('_', ' ').trim();
                    sdcardName = sdcardName.substring(0, 1).toUpperCase() + sdcardName.substring(1);
                    sdcardName += buildCountSuffix(fileDAO, path);
                    result.add(new StorageRootItem(path, sdcardName, R.drawable.ic_sdcard_vector, desc));
                }
            }
        }
    }

    /**
     * Returns null when the path is not a directory or its listing fails, and throws
     * SDCardRemovedException when the path no longer exists. Hidden entries are skipped.
     * Subfolders are kept with a count suffix in their name and no FileType, while plain files are
     * kept only when their type passes FileType.isAnyDocument. Order follows File.listFiles.
     */
    public static FileItem[] listFiles2(FileIndexStore fileDAO, String file) {
        File folder = new File(file);

        if (!folder.exists()) {
            throw new SDCardRemovedException();
        }

        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files == null) {
                return null;
            }

            ArrayList<FileItem> list = new ArrayList<>();
            for (File f : files) {
                if (isHiddenFile(f)) {
                    continue;
                }

                if (f.isDirectory()) {
                    list.add(new LocalFileItem(f, f.getName() + buildCountSuffix(fileDAO, f.getPath()), null));
                }
                else {
                    FileType fileType = FileType.fromFile(f);
                    if (FileType.isAnyDocument(fileType)) {
                        list.add(new LocalFileItem(f, fileType));
                    }
                }
            }
            return list.toArray(new FileItem[list.size()]);
        } else {
            return null;
        }
    }

    public static FileItem[] getRootItems(Context context, FileIndexStore fileDAO) {
        ArrayList<FileItem> result = new ArrayList<>();

        String extStorageState = Environment.getExternalStorageState();
        if (extStorageState.equals(Environment.MEDIA_MOUNTED) || extStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            String digitalSoftLibFolder = Environment.getExternalStorageDirectory().getPath() + AppBuildProperties.getInstance().getDefaultBookFolder();
            File libFolder = new File(digitalSoftLibFolder);
            // The book folder is created on first use. If it exists as a plain file or mkdir
            // fails, the entry is left out.
            if ((libFolder.exists() && libFolder.isDirectory()) || (!libFolder.exists() && libFolder.mkdir())) {
                String sdcardName = context.getString(R.string.digital_editions);
                sdcardName = sdcardName + buildCountSuffix(fileDAO, libFolder.getPath());
                result.add(new StorageRootItem(digitalSoftLibFolder, sdcardName, R.drawable.ic_pc_vector, context.getText(R.string.digital_editions_description)));
            }
        }
        if (AppBuildProperties.getInstance().showExternalStorages()) {
            // Primary storage is listed only while mounted, read-only included. It is added before
            // addSdCardRoots so that a volume with the same path is not added twice.
            if (extStorageState.equals(Environment.MEDIA_MOUNTED)
                    || extStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

                String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                String sdcardName = context.getText(R.string.local_files).toString();
                sdcardName = sdcardName + buildCountSuffix(fileDAO, sdcardPath);

                result.add(new StorageRootItem(sdcardPath, sdcardName, R.drawable.ic_phone_vector, context.getText(R.string.local_files_description)));
            }

        }

        addSdCardRoots(context, fileDAO, result);

        FileItem[] array = result.toArray(new FileItem[result.size()]);
        return array;
    }

    /**
     * Lighter variant of getRootItems with no book folder and no count suffix on the primary
     * entry, which is listed only when mounted writable; mounted volumes still follow
     * showExternalStorages.
     */
    public static FileItem[] getBasicRootItems(Context context, FileIndexStore fileDAO) {
        ArrayList<FileItem> result = new ArrayList<>();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            result.add(new StorageRootItem(
                    Environment.getExternalStorageDirectory().getPath(),
                    context.getText(R.string.local_files).toString(),
                    R.drawable.ic_phone_vector,
                    context.getText(R.string.local_files_description)));
        }
        addSdCardRoots(context, fileDAO, result);
        FileItem[] array = result.toArray(new FileItem[result.size()]);
        return array;
    }

    /**
     * Counts only document files directly inside the folder, not in subfolders. An unreadable or
     * missing folder counts 0.
     */
    private static int countMediaFiles(String folder) {
        File[] files = new File(folder).listFiles();
        int count = 0;
        if (files != null) {

            for (File f : files) {
                if (!f.isDirectory() && FileType.isAnyDocument(FileType.fromFile(f))) {
                    ++count;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Gives ' (n)' for a positive count, else ''. The direct scan wins when it finds anything, so
     * 3 documents give ' (3)' without touching the index. A scan result of 0 falls through to
     * fileDAO.countFilesUnder, which is skipped when fileDAO is null.
     */
    private static String buildCountSuffix(FileIndexStore fileDAO, String folder) {
        int count = countMediaFiles(folder);
        if (count > 0) {
            return " (" + count + ")";
        }
        if (fileDAO == null) {
            return "";
        }
        count = fileDAO.countFilesUnder(folder);
        if (count > 0) {
            return " (" + count + ")";
        }
        return "";
    }

    private static boolean isHiddenFile(final File file) {
        // A null entry counts as visible.
        return file == null ? false : file.isHidden();
    }

}
