/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** An image stored as an entry of a book's zip file, such as an EPUB's cover. */
public class ZLStreamImage implements ZLImage {
    private final String zipPath;
    private final String entryName;

    public ZLStreamImage(String zipPath, String entryName) {
        this.zipPath = zipPath;
        this.entryName = entryName;
    }

    /** The image's bytes, or null when the entry can't be read. */
    public InputStream getInputStream() {
        try (ZipFile zip = new ZipFile(zipPath)) {
            final ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream stream = zip.getInputStream(entry)) {
                return new ByteArrayInputStream(stream.readAllBytes());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
