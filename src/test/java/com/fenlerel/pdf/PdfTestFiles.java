package com.fenlerel.pdf;

/** Loads the engine's library as MSReaderApp does. */
public final class PdfTestFiles {
    private static boolean loaded;

    private PdfTestFiles() {
    }

    public static synchronized void loadEngine() {
        if (!loaded) {
            System.loadLibrary("");
            loaded = true;
        }
    }
}
