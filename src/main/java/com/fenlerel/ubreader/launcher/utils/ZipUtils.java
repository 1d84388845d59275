/*
 * Reports whether a zip archive holds a META-INF/rights.xml entry; a missing, unreadable or
 * non-zip file yields false instead of an exception.
 */
package com.fenlerel.ubreader.launcher.utils;

import java.io.IOException;
import java.util.zip.ZipFile;

public final class ZipUtils {
    private ZipUtils() {
        // blank
    }

    public static boolean hasRightsFile(final String zipFilePath) {
        try (final ZipFile zipFile = new ZipFile(zipFilePath)) {
            return zipFile.getEntry("META-INF/rights.xml") != null;
        } catch (IOException e) {
            return false;
        }
    }
}
