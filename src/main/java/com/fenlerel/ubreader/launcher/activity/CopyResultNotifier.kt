package com.fenlerel.ubreader.launcher.activity

/*
 * This class is used to notify the provided listener of the result of a file copy operation
 */
internal class CopyResultNotifier(
    private val listener: BaseFileImportActivity.CopyListener,
    private val path: String
) {
    /**
     * Passes the copied file's path to the listener unchanged.
     */
    fun run() {
        listener.onCopyResult(path)
    }
}
