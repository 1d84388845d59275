/*
 * File helpers for copying streams, deleting trees, picking non-clashing file names, matching
 * paths to the real letter case on disk, and classifying paths as hidden or inside the external
 * storage Android folder. Name handling works on '/'-separated strings; getUniqueFile combines
 * getFileName, getFileExtension and getFileNameWithoutExtension to build each candidate name.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
  private static final int bufferSize = 2048;
  private static final long oneMegabyte = 1024 * 1024;
  private static final int smallBufferSize = 1024;

  private static final String androidDirPath =
      Environment.getExternalStorageDirectory().getPath() + "/Android";

  private FileUtils() {}

  /**
   * Copies in 2048-byte chunks until read reports end of stream; neither stream is closed here, so
   * the caller owns both.
   */
  public static void copyStream(InputStream from, OutputStream to) throws IOException {
    byte[] buffer = new byte[bufferSize];
    while (true) {
      int readBytes = from.read(buffer);
      if (readBytes == -1) {
        break;
      }

      to.write(buffer, 0, readBytes);
    }
  }

  public static boolean deleteRecursively(final File file) {
    // listFiles is null for plain files, so only directories recurse. Results of child deletes are
    // ignored; the return value is that of the final delete, which fails on a directory still
    // holding entries.
    File[] files = file.listFiles();
    if (files != null) {
      for (final File f : files) deleteRecursively(f);
    }

    return file.delete();
  }

  /**
   * Get the extension of a file.
   *
   * @param fileName The name of the file to get the extension.
   * @return The extension of the file.
   */
  @Deprecated
  public static String getFileExtension(String fileName) {
    String ext = "";

    if (fileName != null) {
      int dot = fileName.lastIndexOf('.');
      // Requiring dot > 0 means a name that only starts with a dot, such as ".nomedia", has no
      // extension; "a.tar.gz" gives "gz" and "name." gives "".
      if (dot > 0) {
        ext = fileName.substring(dot + 1);
      }
    }

    return ext;
  }

  private static String getFileName(String filePath) {
    int sep = filePath.lastIndexOf('/');
    return sep == -1 ? filePath : filePath.substring(sep + 1);
  }

  private static String getFileNameWithoutExtension(String filePath) {
    return stripExtension(filePath, true);
  }

  private static String stripExtension(String path, boolean withDots) {
    String fileName = getFileName(path);
    int dot = withDots ? fileName.lastIndexOf('.') : fileName.indexOf('.');
    return dot == -1 ? fileName : fileName.substring(0, dot);
  }

  /**
   * Rebuilds an absolute path from the names actually found on disk, so "/sdcard/books" can
   * resolve to "/sdcard/Books". A relative path, or one with a segment that matches nothing, comes
   * back unchanged.
   */
  public static String resolveCaseInsensitivePath(String path) {
    StringBuilder resolved = new StringBuilder(path.length());

    return path.length() >= 1
                    && path.charAt(0) == '/'
                    && resolvePathSegment(resolved, path, 0, new File("/"))
            ? resolved.toString()
            : path;
  }

  private static boolean resolvePathSegment(
      StringBuilder resolved, String path, int start, File file) {
    int length = path.length();
    if (start == length) {
      return true;
    }

    int end = path.indexOf('/', start + 1);
    if (end == -1) {
      end = length;
    }

    String segment = path.substring(start + 1, end);
    // Several entries may match case-insensitively, such as "Books" and "books"; each is tried in
    // turn and the builder is cut back before the next try, so a dead end leaves no partial
    // segments behind.
    String[] list = file.list(new CaseInsensitiveFilter(segment));
    if (list != null && list.length > 0) {
      int resolvedLength = resolved.length();

      for (String resolvedSegment : list) {
        resolved.append('/').append(resolvedSegment);
        if (resolvePathSegment(resolved, path, end, new File(file, resolvedSegment))) {
          return true;
        }
        resolved.setLength(resolvedLength);
      }
    }

    return false;
  }

  public static File getUniqueFile(String path) {
    String ptr = path;
    int i = 0;
    File file;
    // Each pass rebuilds the candidate from the original path, so numbers increase instead of
    // piling up: if "book.epub" and "book(1).epub" exist, the result is "book(2).epub".
    while ((file = new File(ptr)).exists()) {
      String extension = getFileExtension(getFileName(path));
      ptr = new StringBuilder(file.getParentFile().getPath())
              .append(File.separator)
              .append(getFileNameWithoutExtension(path))
              .append('(')
              .append(++i)
              .append(')')
              .append(extension.isEmpty() ? "" : "." + extension)
              .toString();
    }

    return file;
  }

  static class CaseInsensitiveFilter implements FilenameFilter {
    final String expectedName;

    CaseInsensitiveFilter(String expectedName) {
      this.expectedName = expectedName;
    }

    @Override
    public boolean accept(File file, String filename) {
      return expectedName.equalsIgnoreCase(filename);
    }
  }

  public static boolean isInAndroidDir(String path) {
    if (path != null && path.startsWith(androidDirPath)) {
      int len = androidDirPath.length();
      // The boundary check keeps sibling names sharing the prefix, such as ".../AndroidData", from
      // counting as inside the Android folder.
      return path.length() == len || path.charAt(len) == '/';
    }
    return false;
  }

  public static boolean moveFileIfAbsent(
      @NonNull final File oldFile, @NonNull final File newFile) {
    // Never overwrites: if newFile exists nothing is moved. renameTo reports failure by returning
    // false rather than throwing.
    return !newFile.exists() && oldFile.renameTo(newFile);
  }

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * A path is hidden when one of its names starts with a dot, as "/sdcard/.cache/books".
   */
  public static boolean isHidden(String path) {
    return path.startsWith(".") || path.contains("/.");
  }
}
