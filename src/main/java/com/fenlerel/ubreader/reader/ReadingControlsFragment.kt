package com.fenlerel.ubreader.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.fenlerel.ubreader_west.R

/**
 * The reading screen's controls over the page: a top bar with the book's title, search and the
 * page's bookmark, and below it the panel that shows one child at a time (the first controls,
 * text settings, marks or reading aloud). Hidden until the reader taps the page's middle.
 */
class ReadingControlsFragment : ReaderControlsFragment() {

    var isControlsVisible: Boolean = false
        private set

    private var title: String? = null
    private var chapterTitle: String? = null
    private var pageProgress: Pair<Int, Int>? = null
    private var bookmarked = false
    private var book: Media365BookInfoPresModel? = null
    private var ttsState: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reading_controls_container, container, false)
    }

    override fun usesWindowInsets(): Boolean = true

    override fun applyMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val toolbar = view?.findViewById<View>(R.id.reading_controls_appbar) ?: return
        toolbar.setPadding(left, top, right, 0)
        view?.findViewById<View>(R.id.fl_reading_controls_container)?.setPadding(left, 0, right, bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.reading_controls_toolbar)
        toolbar.inflateMenu(R.menu.menu_reading_controls)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_reading_search -> controlsListener.showSearch()
                R.id.action_reading_bookmark -> controlsListener.toggleBookmark()
                R.id.action_reading_toc -> controlsListener.openTableOfContents()
            }
            true
        }
        view.findViewById<View>(R.id.btn_remove_ads_premium_snackbar).setOnClickListener {
            controlsListener.startSubscription("reading_controls_preview")
        }
        if (childFragmentManager.findFragmentById(R.id.fl_reading_controls_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_reading_controls_container, ReadingControlsInitialFragment())
                .commitNow()
        }
        updateViews()
    }

    private fun updateViews() {
        val root = view ?: return
        root.visibility = if (isControlsVisible) View.VISIBLE else View.GONE
        val toolbar = root.findViewById<Toolbar>(R.id.reading_controls_toolbar)
        toolbar.title = title
        toolbar.subtitle = chapterTitle
        toolbar.menu.findItem(R.id.action_reading_bookmark)?.setIcon(
            if (bookmarked) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off
        )
        val controls = childFragmentManager.findFragmentById(R.id.fl_reading_controls_container)
        if (controls is ReadingControlsInitialFragment && controls.view != null) {
            chapterTitle?.let { controls.setChapterTitle(it) }
            pageProgress?.let { controls.setProgress(it) }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
        updateViews()
    }

    /**
     * The chapter shown in the controls' progress line.
     */
    fun updateTitle(title: String?) {
        chapterTitle = title
        updateViews()
    }

    fun setBook(book: Media365BookInfoPresModel) {
        this.book = book
    }

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
        updateViews()
    }

    /**
     * The page is 1-based, as the controls' binding takes it (it makes the seek bar 0-based).
     */
    fun updatePageProgress(page: Int, pageCount: Int) {
        pageProgress = Pair(page, pageCount)
        updateViews()
    }

    /**
     * A book read in preview shows how many of its pages are left, with a button to subscribe.
     */
    fun updateProgress(subscribeVisible: Boolean, isLimited: Boolean, pagesLeft: Int) {
        val root = view ?: return
        root.findViewById<View>(R.id.goPremiumSnackbarContentWrapper).visibility =
            if (isLimited) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.go_premium_tv).text = getString(R.string.preview_pages_left, pagesLeft)
        root.findViewById<View>(R.id.btn_remove_ads_premium_snackbar).visibility =
            if (subscribeVisible) View.VISIBLE else View.GONE
    }

    fun toggleControls() {
        if (isControlsVisible) hideControls() else showControls()
    }

    fun showControls() {
        isControlsVisible = true
        activity?.window?.decorView?.systemUiVisibility = getShownSystemUiVisibility()
        updateViews()
    }

    /**
     * Hides the controls; a panel opened over the first controls stays until back closes it.
     */
    fun hideControls() {
        isControlsVisible = false
        activity?.window?.decorView?.systemUiVisibility = getHiddenSystemUiVisibility()
        updateViews()
    }

    /**
     * Shows a panel in place of the first controls; back returns to them.
     */
    fun showPanel(panel: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_reading_controls_container, panel)
            .addToBackStack(null)
            .commit()
        if (!isControlsVisible) {
            showControls()
        }
    }

    /**
     * Closes the marks panel once a mark was picked, and the controls with it.
     */
    fun hideMarkControls() {
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        hideControls()
    }

    fun showTtsControls() {
        showPanel(TtsControlsFragment())
    }

    fun onTtsStarted() {
        showTtsControls()
    }

    fun onTtsPaused() {
        ttsState = android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
    }

    fun onTtsStopped() {
        ttsState = android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
        hideControls()
    }

    /** The reading-aloud controls, when shown, show the state on their play button. */
    fun onTtsStateChanged(state: Int) {
        ttsState = state
        val controls = childFragmentManager.findFragmentById(R.id.fl_reading_controls_container)
        if (controls is TtsControlsFragment && controls.view != null) {
            controls.updatePlayState(state)
        }
    }

    @Suppress("DEPRECATION")
    fun getShownSystemUiVisibility(): Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    @Suppress("DEPRECATION")
    fun getHiddenSystemUiVisibility(): Int = getShownSystemUiVisibility() or
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
