/*
 * Base fragment for the reader's control panels. On attach, it takes the host context as the
 * ReaderControlsListener, and panels use that listener to drive paging, search, fonts, themes,
 * brightness, subscription and text-to-speech. A subclass that returns true from usesWindowInsets
 * gets the system window insets passed to applyMargins on every inset dispatch. Insets are
 * requested once the view exists, whether or not a listener was installed.
 */
package com.fenlerel.ubreader.reader

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel

open class ReaderControlsFragment : Fragment() {
    interface ReaderControlsListener {
        fun nextPage()
        fun previousPage()
        fun toggleControls()
        fun hideControls()
        fun isControlsVisible(): Boolean
        fun onSearchClosed()
        fun openTableOfContents()
        fun showSearch()
        fun showSettings()
        fun showUserMarks()
        fun search(searchString: String)
        fun onSearchResultClicked(index: Int)
        fun increaseFontSize()
        fun decreaseFontSize()
        fun setFontFamily(fontFamily: String)
        fun setTheme(theme: ReaderTheme)
        fun setAnimationType(animationType: AnimationType)
        fun getAnimationType(): AnimationType
        fun toggleBookmark()
        fun goToPage(pageNumber: Int)
        fun setScreenBrightness(brightness: Float)
        fun getScreenBrightness(): Float
        fun useDeviceBrightness(): Boolean
        fun getFontFamily(): String
        fun getReaderTheme(): ReaderTheme
        fun getBookInfo(): Media365BookInfoPresModel
        fun openSettings()
        fun startSubscription(subscriptionStartingPoint: String)
        fun isUserSubscribed(): Boolean
        fun startReadingAloud()
        fun stopReadingAloud()
        fun isTtsRunning(): Boolean
        fun showTtsControls()
        fun onTtsSpeedChanged(speed: Float)
        fun setTtsSpeechSpeed(speed: Int)
        fun getTtsSpeechSpeed(): Int
        fun getTtsSpeechRate(): Float
    }

    /**
     * This is assigned only in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var controlsListener: ReaderControlsListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host context does not implement ReaderControlsListener, this cast throws
        // ClassCastException.
        controlsListener = context as ReaderControlsListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (usesWindowInsets()) {
            // The listener runs on every inset dispatch, so margins follow changes such as
            // rotation or system bars appearing.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                applyMargins(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
        // This forces a fresh dispatch, so a listener set after the first inset pass still fires.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * The default is false, which means no inset listener is installed and applyMargins is never
     * called from here.
     */
    open fun usesWindowInsets(): Boolean = false

    // Only the vertical insets are applied as margins.
    open fun applyMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // requireView throws if the fragment has no view. Margins are replaced rather than added,
        // so a top inset of 63 sets topMargin to 63 on each dispatch, never 126.
        val params = requireView().layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = top
        params.bottomMargin = bottom
    }

}
