package com.fenlerel.ubreader.search;

/**
 * A folder of the file index (as a file: URI, or the base path of a folder of another source)
 * with the number of files directly inside it.
 */
class DirCountInfo {
    String path;
    int count;
}
