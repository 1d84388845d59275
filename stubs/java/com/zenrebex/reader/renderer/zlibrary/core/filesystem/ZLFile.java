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

    /** The file on the device that holds this one: a book file is one itself. */
    public ZLFile getPhysicalFile() {
        return this;
    }

    /** The file's name without its folder. */
    public String getShortName() {
        return file.getName();
    }
}
