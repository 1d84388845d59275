package com.fenlerel.ubreader.launcher.activity

/*
 * This class is used to notify the provided listener of an unknown error within the copy flow
 */
internal class UnknownErrorNotifier(private val listener: BaseFileImportActivity.CopyListener) {
    /**
     * No error details are passed, only a generic callback.
     */
    fun run() {
        listener.showUnknownError()
    }
}
