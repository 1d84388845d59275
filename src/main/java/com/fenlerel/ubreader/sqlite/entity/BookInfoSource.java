package com.fenlerel.ubreader.sqlite.entity;

import java.io.File;

/** What a library entry (a book, its description or a folder) tells of its book. */
public interface BookInfoSource {
    String getTitle();

    int getFlags();

    File getFile();

    boolean isEpubSample();

    void setEpubSample(boolean value);
}
