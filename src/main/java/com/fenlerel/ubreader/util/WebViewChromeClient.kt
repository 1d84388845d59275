/*
 * Passes two WebView events to a listener: console messages that look like uncaught JavaScript
 * errors, and requests to open a file chooser. Because onShowFileChooser returns true, the
 * listener takes over filePathCallback and must call it to finish or cancel the pick.
 */
package com.fenlerel.ubreader.util

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewChromeClient(private val listener: WebViewListener) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // For example, "Uncaught TypeError: x is undefined" triggers the listener, while any
        // uncaught message that mentions globalThis is ignored.
        if (consoleMessage?.message()?.startsWith("Uncaught ") == true && consoleMessage.message()?.contains("globalThis") != true) {
            listener.onUncaughtError()
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        listener.onFileChooserRequested(filePathCallback, fileChooserParams)
        return true
    }

    interface WebViewListener {
        fun onUncaughtError()
        fun onFileChooserRequested(filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams)
    }
}
