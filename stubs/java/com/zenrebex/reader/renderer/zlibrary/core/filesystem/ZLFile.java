/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.filesystem;

import java.io.File;

/** A book file on the device. */
public class ZLFile {
    private final File file;

    private ZLFile(File file) {
        this.file = file;
    }

    public static ZLFile createFileByPath(String path) {
        return new ZLFile(new File(path));
    }

    public String getPath() {
        return file.getPath();
    }
}
