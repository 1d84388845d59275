package com.fenlerel.ubreader.search;

/**
 * A file of one folder as the file index stores it: its name, its id at its source (empty for a
 * local file) and when it was last opened.
 */
class FileInfo {
    String name;
    String fileId;
    long accessed;
}
