/*
 * Base reading screen shared by the concrete readers, generic over the anchor type T that marks a
 * position in the text. Touches pass through ExtendedGestureDetector and GestureEventForwarder
 * back into the on...At callbacks here. Those callbacks choose between page turns, controls, the
 * text selection menu and the subclass's gestureListener. Selection actions turn the selected text
 * into copies, highlights, notes, quotes or outside lookups, and marks are stored through
 * UserMarksViewModel after their anchors are converted to strings. The reading status from
 * readerViewModel drives preview expiry, banner and rewarded ads and the rate-us prompt, while
 * page changes are written back into mediaBook and stored. Subclasses supply the renderer,
 * selection, paging and TTS parts through the abstract members and must set mediaBook
 * (initMediaBook) before onCreate runs here; views and fragments are bound in onPostCreate.
 */
package com.fenlerel.ubreader.reader

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.SearchRecentSuggestions
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.ads.exceptions.RewardedAdsException
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.presentation.rate.RateUsViewModel
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingAdViewModel
import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel
import com.zenrebex.reader.renderer.customWidgets.ExtendedGestureDetector
import com.zenrebex.reader.renderer.customWidgets.GestureEventForwarder
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.common.widget.GoPremiumSnackbar
import com.fenlerel.ubreader.features.FeaturesManager
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity
import com.fenlerel.ubreader.launcher.utils.AppUtils
import com.fenlerel.ubreader.launcher.utils.NetworkUtils
import com.fenlerel.ubreader.launcher.utils.ShareUtils
import com.fenlerel.ubreader.notifications.scheduledNotifications.AlarmNotificationScheduler
import com.fenlerel.ubreader.reader.marks.UserMarksFragment
import com.fenlerel.ubreader.reader.marks.UserMarksAdapter
import com.fenlerel.ubreader.reader.tts.TtsController
import com.fenlerel.ubreader.service.NotificationPrefs
import com.fenlerel.ubreader.ui.BaseActivity
import com.fenlerel.ubreader.ui.ads.AdBannerUnderPagesProvider
import com.fenlerel.ubreader.ui.ads.AdProviderType
import com.fenlerel.ubreader.ui.ads.AdType
import com.fenlerel.ubreader.ui.ads.RewardedAdViewModel
import com.fenlerel.ubreader.ui.settings.SettingsActivity
import com.fenlerel.ubreader.util.ImageLoaderUtils
import com.fenlerel.ubreader.util.NotificationPermissionHelper
import com.fenlerel.util.ExternalLinks
import com.fenlerel.ubreader_west.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import com.zenrebex.reader.presentation.rate.RateUsDialogFragment
import app.domain.model.BookReadingStatus
import app.domain.model.ReaderItem
import stats.ReadingSessionStats
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.internal.Ref

abstract class AbstractReadingActivity<T> : BaseActivity(), HasAndroidInjector, GestureEventForwarder.GestureCallback,
    ReaderControlsFragment.ReaderControlsListener, TtsController.Listener, BaseReaderViewModel.OnReadingProgressListener,
    AdBannerUnderPagesProvider.AdBannerEventListener, UserMarksAdapter.Listener<T> {

    /**
     * Start of the current visible session, reset in each onResume; onPause records the time since
     * then, e.g. resumed at 1000 ms and paused at 61000 ms records 60000 ms of reading.
     */
    private var sessionStartMillis: Long = System.currentTimeMillis()
    /**
     * Preview pages left, taken from the last successful reading status; null until one arrives,
     * and onStop logs it only when set.
     */
    private var lastPageNumber: Int? = null
    /**
     * Set from the reading status's preview expiry; it gates the rate-us prompt, the pages-left
     * log in onStop and saveReadingProgress.
     */
    private var isBookFinished: Boolean = false
    /**
     * True until the first onResume and again from each onPause; the TTS page callbacks use the
     * while-paused page turns when it is set.
     */
    private var isPaused: Boolean = true

    /**
     * Width of the screen edges in which a tap turns the page.
     */
    private var edgeWidth = 0f
    /**
     * Refreshed from readerViewModel on every onResume; onKeyDown turns pages with the volume keys
     * only while this is true.
     */
    private var volumeKeyPagingEnabled: Boolean = true
    private lateinit var textSelectionMenuView: View
    private lateinit var textSelectionPrimaryMenuView: ViewGroup
    private lateinit var textSelectionSecondaryMenuView: ViewGroup
    /**
     * Latest marks delivered to onUserMarksChanged; findUserMark searches this list when a tapped
     * mark id is resolved.
     */
    var userMarks: List<UserMarkDomainModel<T>> = emptyList()

    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>

    @Inject
    @field:Named("ReadingActivityViewModelFactory")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Null until setupToc runs, so every later use goes through a safe call.
     */
    private var tocAdapter: TocAdapter<T>? = null
    protected lateinit var gestureDetector: ExtendedGestureDetector
    lateinit var scaleDetector: ScaleGestureDetector
    lateinit var mediaBook: Media365BookInfoPresModel
    private lateinit var controlsFragment: ReadingControlsFragment
    lateinit var infoBarFragment: ReadingInfoBarFragment
    private lateinit var drawer: DrawerLayout
    /**
     * Non-null exactly while reading aloud: set in startReadingAloud and cleared in
     * stopReadingAloud; handleTtsTouch, onKeyDown and isTtsRunning test it.
     */
    protected var ttsController: TtsController? = null
    /**
     * Created in onCreate only when the book file exists and reading is not disabled;
     * showNoInternetIfNeeded and the retry button use it.
     */
    private lateinit var mNoInternetConnectionDialog: AlertDialog

    @Inject
    lateinit var userViewModel: LoggedUserViewModel

    @Inject
    lateinit var mIsSubscribedViewModel: IsSubscribedViewModel

    lateinit var mUserMarksViewModel: UserMarksViewModel
    lateinit var mRateUsViewModel: RateUsViewModel
    private lateinit var mAdsViewModel: ReadingAdViewModel
    private lateinit var mRewardedAdsVm: RewardedAdViewModel
    /**
     * Mirrors the status's action-button flag; while set, onResume and the retry button ask the
     * rewarded ad view model to resume.
     */
    private var isRewardedAdPending: Boolean = false
    /**
     * Loaded ad waiting to be shown; set by the rewardedAdState observer, cleared after one show
     * or by clearRewardedAd.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Set only by RewardedAdDismissCallback, when the ad closes without the reward callback having
     * run.
     */
    private var adDismissed = false
    /**
     * Last note dialog shown; kept so isNoteDialogShowing can block selection actions while it is
     * open.
     */
    private var noteDialog: AlertDialog? = null
    protected lateinit var readingMargins: ReadingMargins
    /**
     * When a subclass sets this before onCreate here, the file check, the margins, the no-internet
     * dialog and the drawer closing are all skipped.
     */
    protected var isReadingDisabled: Boolean = false
    private lateinit var notificationPermissionDelegate: NotificationPermissionHelper
    /**
     * Holds only the keep-screen-on timeout, so clearing all its callbacks restarts or cancels
     * that timer.
     */
    private val hideHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the delayed system UI hide posted from onWindowFocusChanged, so losing focus can
     * drop it.
     */
    private val systemUiHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built on first use, since it needs rootCoordinatorLayout and mediaBook; the Lazy itself is
     * kept so dismissPremiumSnackbar can test isInitialized without building the snackbar.
     */
    private val gestureViewLazy: Lazy<GoPremiumSnackbar> = lazy {
        GoPremiumSnackbar.make(rootCoordinatorLayout, isMedia365Book()) { startSubscription(it) }
    }
    private val gestureView by gestureViewLazy

    /**
     * Not cancelable, so only its buttons close it: Leave finishes the activity, and the neutral
     * button opens the subscription screen with the "read_offline" starting point while the dialog
     * stays up.
     */
    private fun createNoInternetDialog(): AlertDialog {
        return AlertDialog.Builder(this).setTitle(R.string.no_internet_connection_title)
            .setMessage(R.string.no_internet_open_media_book)
            .setNegativeButton(R.string.button_leave) { dialog: DialogInterface, _: Int ->
                finish()
                dialog.dismiss()
            }
            // The retry click is handled once the dialog is shown, so that it does not dismiss it
            .setPositiveButton(R.string.button_retry) { _: DialogInterface, _: Int -> }
            .setNeutralButton(R.string.buy_pro) { _: DialogInterface, _: Int -> startSubscription("read_offline") }
            .setCancelable(false).create()
    }

    /**
     * The result arrives later through the rewardedAdState observer registered in onCreate, not as
     * a return value.
     */
    private fun loadRewardedAd() {
        mRewardedAdsVm.resume()
    }

    /**
     * All menu items share one listener that dispatches on the clicked view's id. Needs mediaBook,
     * because the quote item is hidden for books without a serverUUID, and saveQuote reads
     * serverUUID with !!.
     */
    private fun bindTextSelectionViews() {
        textSelectionMenuView = findViewById(R.id.text_selection_layout)
        textSelectionPrimaryMenuView = findViewById(R.id.text_selection_primary_menu)
        textSelectionSecondaryMenuView = findViewById(R.id.text_selection_secondary_menu)

        val selectionMenuClickListener = createSelectionClickListener(
            textSelectionPrimaryMenuView,
            textSelectionSecondaryMenuView
        )

        textSelectionPrimaryMenuView.findViewById<View>(R.id.text_selection_copy_tv).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionPrimaryMenuView.findViewById<View>(R.id.text_selection_note_tv).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionPrimaryMenuView.findViewById<View>(R.id.text_selection_quote_tv).apply {
            setOnClickListener(selectionMenuClickListener)
            visibility = if (mediaBook.serverUUID == null) View.GONE else View.VISIBLE
        }
        textSelectionPrimaryMenuView.findViewById<View>(R.id.text_selection_more_iv).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionPrimaryMenuView.findViewById<View>(R.id.text_selection_highlight_tv).setOnClickListener(
            selectionMenuClickListener
        )

        textSelectionSecondaryMenuView.findViewById<View>(R.id.text_selection_search_google_tv).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionSecondaryMenuView.findViewById<View>(R.id.text_selection_translate).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionSecondaryMenuView.findViewById<View>(R.id.text_selection_search_wiki_tv).setOnClickListener(
            selectionMenuClickListener
        )
        textSelectionSecondaryMenuView.findViewById<View>(R.id.text_selection_share_tv)
            .setOnClickListener(selectionMenuClickListener)
        textSelectionSecondaryMenuView.findViewById<View>(R.id.text_selection_back_iv)
            .setOnClickListener(selectionMenuClickListener)
    }

    /**
     * Checks whether the ad holder already contains the go premium view (id 2) or a banner ad view (id 1).
     */
    private fun hasBannerAdView(): Boolean {
        val adContainer = findViewById<ViewGroup>(R.id.adViewHolder)
        return adContainer.findViewById<View?>(2) != null || adContainer.findViewById<View?>(1) != null
    }

    /**
     * Serves both new NOTE marks from the selection menu and existing marks tapped in
     * onSingleTapAt. Save writes the edited text into the mark, stores it and clears the
     * selection; Cancel only closes, leaving the selection as it was.
     */
    private fun showNoteDialog(mark: UserMarkDomainModel<T>) {
        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_create_edit_note, null)
        val noteEditText: EditText = dialogView.findViewById(R.id.dialog_create_edit_note_et)
        noteEditText.setText(mark.noteText)
        // Puts the cursor after the existing text, e.g. at 12 for a 12-character note; a null note
        // leaves it at the start.
        if (mark.noteText != null) {
            noteEditText.setSelection(mark.noteText!!.length)
        }
        noteDialog = builder.setTitle(R.string.note)
            .setView(dialogView)
            .setPositiveButton(R.string.lbl_save) { _: DialogInterface, _: Int ->
                mark.noteText = noteEditText.editableText.toString()
                saveUserMark(mark)
                clearSelection()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * In fullscreen mode the info bar collapses to height 0, otherwise it takes the dimension
     * height; the theme is reapplied each time. Runs from onPostCreate and every onResume, so a
     * fullscreen change made elsewhere shows up on return.
     */
    private fun updateInfoBarHeight() {
        val params = infoBarFragment.requireView().layoutParams
        if (readerViewModel.isFullscreenModeEnabled) {
            params.height = 0
        } else {
            params.height = resources.getDimensionPixelSize(R.dimen.reading_bottom_info_bar_height)
        }
        infoBarFragment.requireView().layoutParams = params
        infoBarFragment.applyTheme(getReaderTheme())
    }

    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * New marks get id 0 and no note text; anchors and text come from the current selection, and
     * currentPosition is stored as the chapter.
     */
    private fun createUserMark(type: UserMarkType): UserMarkDomainModel<T> {
        return UserMarkDomainModel(
            0L, type, markStartAnchor, markEndAnchor, null,
            selectedTextContent, currentPosition, Date(), mediaBook.id
        )
    }

    private fun isMedia365Book(): Boolean {
        return mediaBook.serverUUID != null
    }

    private fun isNoteDialogShowing(): Boolean {
        return noteDialog?.isShowing ?: false
    }

    /**
     * Actions run only with a live selection, no note dialog open and no quote save in progress; a
     * null quote status, before any save, counts as not loading.
     */
    private fun canUseSelectionAction(): Boolean {
        val result = mUserMarksViewModel.quoteSaveStatus.value
        return result?.status != UCExecutionStatus.LOADING && hasSelection() && !isNoteDialogShowing()
    }

    private fun isLeftEdgeTap(x: Float): Boolean = x <= edgeWidth

    /**
     * With a 1080 px wide screen and edgeWidth 160, taps at x up to 160 count as the left edge and
     * taps at x from 920 as the right edge.
     */
    private fun isRightEdgeTap(x: Float): Boolean = x >= resources.displayMetrics.widthPixels - edgeWidth

    /**
     * True only within the top edgeWidth pixels, the same band width used for the side edges.
     */
    private fun isTopEdgeTap(y: Float): Boolean = y <= edgeWidth

    /**
     * Pending starts or resumes rewarded ad loading; not pending disables it and drops any ad
     * already loaded, so showRewardedAd finds nothing.
     */
    private fun updateRewardedAdState(pending: Boolean) {
        isRewardedAdPending = pending
        if (pending) {
            loadRewardedAd()
            return
        }
        clearRewardedAd()
    }

    /**
     * This activity is passed as the listener, so the outcome comes back through onAdLoaded2,
     * onAdReady or onAdFailed.
     */
    private fun loadBannerAd() {
        AdBannerUnderPagesProvider.INSTANCE.loadAd(this, mediaBook.serverUUID, this)
    }

    /**
     * Appends the app name and a formatted about-version line to the selected text, then hands it
     * to ShareUtils with the book title as subject.
     */
    private fun shareSelection() {
        val version = String.format(getString(R.string.about_version), "5.12.3102")
        val text = selectedTextContent + "\n\n(" + getString(R.string.app_name) + " (" + version + "))"
        ShareUtils.startShareIntent(this, mediaBook.title, text)
    }

    private fun showBannerShimmer() {
        // The shimmer is shown only while the container holds neither a banner nor the premium
        // view, so a reload over a visible ad does not cover it.
        if (!hasBannerAdView()) {
            val shimmer = findViewById<ShimmerFrameLayout>(R.id.adViewHolderShimmer)
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        }
    }

    /**
     * Shows the go premium view in the ad container when no ad could be loaded.
     */
    private fun showGoPremiumSnackbar(adContainer: ViewGroup) {
        // Added at most once; later failures find the view with id 2 and skip.
        if (adContainer.findViewById<View?>(2) == null) {
            val inflater = LayoutInflater.from(this)
            val promoView = inflater.inflate(R.layout.go_premium_snackbar, adContainer, false)
            promoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.smart_banner_height)
            )
            promoView.id = 2
            adContainer.visibility = View.VISIBLE
            adContainer.addView(promoView)
            // View.findViewById also matches the view it is called on, so with the id set to 2
            // above this returns promoView itself and the listener covers the whole promo.
            val promoText = promoView.findViewById<View?>(2)
            if (promoText != null) {
                val isBookOnline = mediaBook.serverUUID != null
                promoText.setOnClickListener {
                    // The starting point tells apart books with a serverUUID from the user's own
                    // books.
                    startSubscription(if (isBookOnline) "no_fill_media365_book" else "no_fill_own_book")
                }
            }
        }
    }

    private fun getPageContainer(): View {
        return findViewById(R.id.page_container)
    }

    private fun scheduleNoInternetDialog() {
        // Posted to the main looper, so the dialog is shown after the current callback returns.
        Handler(mainLooper).post {
            mNoInternetConnectionDialog.show()
            // The positive button exists only after show(); setting its listener here replaces the
            // dialog's default handling, so a retry while still offline leaves the dialog open.
            mNoInternetConnectionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                if (NetworkUtils.hasInternetConnection(this)) {
                    // Once online, the reading status is reloaded and a pending rewarded ad is
                    // requested again from a cleared result.
                    loadReadingStatus()
                    if (isRewardedAdPending) {
                        mRewardedAdsVm.clearAdResult()
                        mRewardedAdsVm.resume()
                    }
                    mNoInternetConnectionDialog.dismiss()
                }
            }
        }
    }

    private fun showNoInternetIfNeeded(book: Media365BookInfoPresModel) {
        // Only non-subscribed users reading a book with a serverUUID that is not purchased are
        // stopped, and only when the dialog is not already up and there is no connection.
        if (!isUserSubscribed() && book.serverUUID != null && !book.isPurchased) {
            if (!mNoInternetConnectionDialog.isShowing && !NetworkUtils.hasInternetConnection(this)) {
                scheduleNoInternetDialog()
            }
        }
    }

    /**
     * Left, top and bottom come from the system window insets; the drawer's own right padding is
     * kept.
     */
    private fun applyNavViewInsets(insets: WindowInsetsCompat) {
        val drawerView = findViewById<View>(R.id.nav_view_content)
        drawerView.setPadding(
            insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
            drawerView.paddingRight, insets.systemWindowInsetBottom
        )
    }

    /**
     * Each loaded ad is shown at most once, because rewardedAd is cleared right after show().
     * RewardedAdDismissCallback reads whether the reward callback ran when the ad is closed.
     */
    private fun showRewardedAd() {
        val ad = rewardedAd
        if (ad != null) {
            // Shared with the dismiss callback; it stays false unless the reward listener below
            // runs.
            val rewarded = Ref.BooleanRef()
            mRewardedAdsVm.clearAdResult()
            // The reward listener hides the controls if shown and shows the premium snackbar over
            // the page.
            ad.show(this) {
                rewarded.element = true
                if (areControlsShown()) {
                    toggleControls()
                }
                gestureView.show()
            }
            ad.fullScreenContentCallback = RewardedAdDismissCallback(rewarded, this)
            // Cleared right after show(), so later page changes do not show the same ad again.
            rewardedAd = null
        }
    }

    private fun getSearchFragment(): SearchFragment? {
        return supportFragmentManager.findFragmentByTag(READING_SEARCH_TAG) as SearchFragment?
    }

    private fun showToast(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends the selected text to Google Translate if it is installed, otherwise opens it externally.
     */
    private fun translateSelection() {
        // Lists every activity able to process plain text and takes the first one from the
        // translate app's package, sending it an explicit read-only PROCESS_TEXT intent with the
        // selection.
        val processTextIntent = Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        for (info in packageManager.queryIntentActivities(processTextIntent, PackageManager.MATCH_ALL)) {
            if (info.activityInfo.packageName == "com.google.android.apps.translate") {
                val activityInfo = info.activityInfo
                val name = activityInfo.name
                val packageName = activityInfo.packageName
                val intent = Intent().setPackage(packageName).setClassName(packageName, name)
                    .setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                    .putExtra(Intent.EXTRA_PROCESS_TEXT, selectedTextContent)
                    .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
                startActivity(intent)
                return
            }
        }
        // Reached only when no such activity is installed.
        ExternalLinks.translate(this, selectedTextContent, R.string.internal_error)
    }

    private fun showRateUsDialog() {
        // Controls are hidden first; the tag check keeps a second dialog from being added while
        // one is attached.
        hideControlsIfShown()
        if (supportFragmentManager.findFragmentByTag("RATE_US_FRAGMENT_TAG") == null) {
            RateUsDialogFragment.create(true).show(supportFragmentManager, "RATE_US_FRAGMENT_TAG")
        }
    }

    private fun showRewardAnnouncement() {
        // Passes the decor view's current system UI flags, which the dialog applies to its own
        // window in onCreateDialog.
        AutoDismissDialogFragment.getInstance(window.decorView.windowSystemUiVisibility)
            .show(supportFragmentManager, AutoDismissDialogFragment.getTagName())
    }

    /**
     * Places the selection menu above the selection if there is room, else below it.
     */
    private fun showTextSelectionMenu() {
        val startPoint = firstTouchPoint
        val endPoint = lastTouchPoint
        val pageContainer = getPageContainer()
        // Left edge follows the selection start but is capped so the primary menu stays inside,
        // e.g. start x 900, container width 1080 and menu width 400 give x 680.
        textSelectionMenuView.x = Math.min(
            startPoint.x,
            pageContainer.width.toFloat() - textSelectionPrimaryMenuView.width
        )
        val itemHeight = resources.getDimension(R.dimen.text_selection_items_height)
        // Room is reserved for the secondary menu, one item height per child.
        val secondaryMenuHeight = textSelectionSecondaryMenuView.childCount * itemHeight
        val aboveY = startPoint.y - itemHeight
        val fitsAbove = aboveY >= 0f
        val belowY = endPoint.y + itemHeight + secondaryMenuHeight
        val fitsBelow = belowY < pageContainer.height
        // Example with item height 100, four secondary items (400), start y 50, end y 300 and
        // container height 1900: above gives -50 and does not fit, below gives 800 < 1900, so y is
        // 800 - 400 = 400. If neither fits, y is half of belowY.
        textSelectionMenuView.y = if (fitsAbove) {
            Math.min(aboveY, pageContainer.height - secondaryMenuHeight)
        } else if (fitsBelow) {
            belowY - secondaryMenuHeight
        } else {
            belowY / 2f
        }
        // Always opens on the primary menu, whatever was shown last.
        textSelectionSecondaryMenuView.visibility = View.GONE
        textSelectionPrimaryMenuView.visibility = View.VISIBLE
        textSelectionMenuView.visibility = View.VISIBLE
    }

    private fun clearRewardedAd() {
        // Stops the view model from loading and drops the held ad, so onReadingProgressChanged has
        // nothing to show.
        mRewardedAdsVm.disable()
        rewardedAd = null
    }

    private fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun toggleControls() {
        controlsFragment.toggleControls()
    }

    /**
     * Back and more swap the two menus without touching the selection. Copy clears the selection
     * even when the action is refused, while the other actions clear it only when they ran; note
     * and quote leave the clearing to the dialog's Save or to the save result.
     */
    private fun createSelectionClickListener(primaryMenu: View, secondaryMenu: View): View.OnClickListener {
        return View.OnClickListener { clicked ->
            when (clicked.id) {
                R.id.text_selection_back_iv -> {
                    secondaryMenu.visibility = View.GONE
                    primaryMenu.visibility = View.VISIBLE
                }
                R.id.text_selection_copy_tv -> {
                    if (canUseSelectionAction()) {
                        val clipService = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipService.setPrimaryClip(ClipData.newPlainText(mediaBook.title, selectedTextContent))
                    }
                    clearSelection()
                }
                R.id.text_selection_highlight_tv -> {
                    if (canUseSelectionAction()) {
                        saveUserMark(createUserMark(UserMarkType.HIGHLIGHT))
                        clearSelection()
                    }
                }
                R.id.text_selection_more_iv -> {
                    primaryMenu.visibility = View.GONE
                    secondaryMenu.visibility = View.VISIBLE
                }
                R.id.text_selection_note_tv -> {
                    if (canUseSelectionAction()) {
                        showNoteDialog(createUserMark(UserMarkType.NOTE))
                    }
                }
                R.id.text_selection_quote_tv -> {
                    if (canUseSelectionAction()) {
                        saveQuote()
                    }
                }
                R.id.text_selection_search_google_tv -> {
                    if (canUseSelectionAction()) {
                        ExternalLinks.searchGoogle(this, selectedTextContent)
                        clearSelection()
                    }
                }
                R.id.text_selection_search_wiki_tv -> {
                    if (canUseSelectionAction()) {
                        ExternalLinks.searchWiki(this, selectedTextContent)
                        clearSelection()
                    }
                }
                R.id.text_selection_share_tv -> {
                    if (canUseSelectionAction()) {
                        shareSelection()
                        clearSelection()
                    }
                }
                R.id.text_selection_translate -> {
                    if (canUseSelectionAction()) {
                        translateSelection()
                        clearSelection()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun closeSearch(): Boolean {
        // Returns true when a search fragment was removed, so onBackPressed stops at that step.
        val searchFragment = supportFragmentManager.findFragmentByTag(READING_SEARCH_TAG)
        if (searchFragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(searchFragment)
                .commit()
            return true
        }
        return false
    }

    /**
     * Converts T anchors into string anchors through extractText, the form UserMarksViewModel
     * saves and deletes. The start anchor must yield non-null text; the end anchor may be null.
     */
    private fun toStringMark(mark: UserMarkDomainModel<T>): UserMarkDomainModel<String> {
        val startAnchor = extractText(mark.startPosition)!!
        val endAnchor = extractText(mark.endPosition)
        return UserMarkDomainModel(
            mark.id, mark.type, startAnchor, endAnchor, mark.noteText, mark.textSnippet,
            mark.chapter, mark.createdDate, mark.bookId
        )
    }

    /**
     * Lets the screen turn off after a period without user interaction.
     */
    private fun scheduleKeepScreenOnTimeout() {
        // Drops any pending timeout before posting a new one, so only the latest interaction
        // counts; after 600000 ms (10 minutes) without one, the keep-screen-on flag is removed.
        hideHandler.removeCallbacksAndMessages(null)
        hideHandler.postDelayed({ clearKeepScreenOn() }, INACTIVITY_TIMEOUT_MS)
    }

    /**
     * Linear search of userMarks by id; null when nothing matches.
     */
    private fun findUserMark(markId: Long): UserMarkDomainModel<T>? {
        for (mark in userMarks) {
            if (mark.id == markId) {
                return mark
            }
        }
        return null
    }

    private fun saveQuote() {
        val quote = selectedTextContent
        // Quotes longer than 200 characters are refused with a toast, e.g. a 201-character
        // selection, and no request is made.
        if (quote.length > MAX_QUOTE_LENGTH) {
            showToast(R.string.toast_quotes_error_length)
            return
        }
        // Reads user and serverUUID with !!, so it expects a logged user and a book with a
        // serverUUID.
        mUserMarksViewModel.saveQuote(userViewModel.user!!, mediaBook.serverUUID!!, quote).observe(this) { result ->
            val status = result.status
            if (status == UCExecutionStatus.SUCCESS) {
                // On success a QUOTE mark is saved too, but only while the selection still exists.
                if (hasSelection()) {
                    saveUserMark(createUserMark(UserMarkType.QUOTE))
                }
                showToast(R.string.toast_quotes_success_save)
            } else if (status == UCExecutionStatus.ERROR) {
                showToast(R.string.toast_quote_error_save)
            }
            // The selection is cleared once the save ends either way; while LOADING,
            // canUseSelectionAction keeps other selection actions blocked.
            if (result.status != UCExecutionStatus.LOADING) {
                clearSelection()
            }
        }
    }

    /**
     * Saves the search query in the search view suggestions.
     *
     * @param query The search query.
     */
    private fun saveSearchQuery(query: String) {
        SearchRecentSuggestions(this, "com.fenlerel.ubreader_west.reader.BookSearchSuggestionProvider", 1)
            .saveRecentQuery(query, null)
    }

    private fun updateBannerState(isBannerEnabled: Boolean) {
        // Enabled shows the ad wrapper with a shimmer and starts a banner load; disabled only
        // hides the wrapper.
        if (isBannerEnabled) {
            setAdWrapperVisible(true)
            showBannerShimmer()
            loadBannerAd()
            return
        }
        setAdWrapperVisible(false)
    }

    private fun loadReadingStatus() {
        // Ads count as enabled once the trial has expired. Each call observes a new LiveData; it
        // is called on each successful user update and from the no-internet retry.
        val isAdsEnabled = FeaturesManager.getInstance().isTrialExpired()
        val viewModel = readerViewModel
        viewModel.getBookReadingStatus(mediaBook, isAdsEnabled, userViewModel.user).observe(this) { result ->
            if (result.status == UCExecutionStatus.SUCCESS) {
                val status = result.data!!
                // Kept for the pages-left log in onStop.
                lastPageNumber = status.previewLeft
                // An expired preview with no pages left ends the screen, e.g. previewLeft 0; with
                // previewLeft 3 the controls still get the progress and reading goes on.
                if (status.isPreviewExpired && status.previewLeft <= 0) {
                    finishWithError(ERROR_CODE_BOOK_EXPIRED)
                    return@observe
                }
                controlsFragment.updateProgress(status.isSubscribeBtnVisible, status.isPreviewExpired, status.previewLeft)
                updateRewardedAdState(status.isActionButtonVisible)
                updateBannerState(status.isBannerViewVisible)
                isBookFinished = status.isPreviewExpired
                if (!isBookFinished) {
                    // The reading session is logged at most once per readerViewModel instance,
                    // through its isRateUsSessionLogged flag.
                    if (!viewModel.isRateUsSessionLogged) {
                        mRateUsViewModel.logReadingSession(isAdsEnabled)
                        viewModel.isRateUsSessionLogged = true
                    }
                    mRateUsViewModel.shouldShowRateUsDialog(isAdsEnabled).observe(this) { shouldShow ->
                        if (shouldShow && NetworkUtils.hasInternetConnection(this) && userViewModel.user != null) {
                            showRateUsDialog()
                        }
                    }
                }
            }
        }
    }

    private fun setAdWrapperVisible(visible: Boolean) {
        findViewById<View>(R.id.adWrapper).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun hideAdShimmer() {
        val shimmer = findViewById<ShimmerFrameLayout>(R.id.adViewHolderShimmer)
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
    }

    private fun hideTextSelectionMenu() {
        // Resets to the primary menu so the next show starts there.
        textSelectionMenuView.visibility = View.GONE
        textSelectionPrimaryMenuView.visibility = View.VISIBLE
        textSelectionSecondaryMenuView.visibility = View.GONE
    }

    private fun dismissPremiumSnackbar() {
        // Tests isInitialized first, so a tap never builds the snackbar just to dismiss it.
        if (gestureViewLazy.isInitialized() && gestureView.isShown) {
            gestureView.dismiss()
        }
    }

    override fun onGestureEnd() {
        gestureListener.onGestureEnd()
    }

    override fun setTtsSpeechSpeed(speed: Int) {
        readerViewModel.storeTtsSpeed(speed)
    }

    protected fun initMediaBook(savedInstanceState: Bundle?) {
        // Prefers the copy saved by onSaveInstanceState, so changes such as currentPage survive
        // recreation; otherwise the launching intent's extras must hold the book, or the !! or the
        // cast throws.
        var book = savedInstanceState?.getSerializable(EXTRA_BOOK_KEY)
        if (book == null) {
            book = intent.extras!!.getSerializable(EXTRA_BOOK_KEY)
        }
        mediaBook = book as Media365BookInfoPresModel
    }

    /**
     * Callback from [UserMarksAdapter.UserMarkListener].
     *
     * Called before performing actions related to this mark.
     */
    override fun onMarkClicked(mark: UserMarkDomainModel<T>) {
        controlsFragment.hideMarkControls()
    }

    /**
     * Return the animation type to be used in reading screen.
     *
     * @return the animation type
     */
    override fun getAnimationType(): AnimationType {
        return readerViewModel.animationType
    }

    override fun startSubscription(subscriptionStartingPoint: String) {
        // The starting point goes along as an extra to the subscription screen.
        val subscribeIntent = Intent(this, SubscribeActivity::class.java)
        subscribeIntent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", subscriptionStartingPoint)
        startActivity(subscribeIntent)
    }

    /**
     * Starts reading the book aloud, locking the screen to its current orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun startReadingAloud() {
        if (!isTtsSupported()) {
            return
        }
        onTtsStarted()
        // The orientation is locked to the current one while speaking; stopReadingAloud restores
        // the stored orientation, and onResume does so only when nothing is speaking.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        controlsFragment.onTtsStarted()
        // A new controller is made for each start and loaded with the book before startTts.
        val controller = TtsController(this, this)
        ttsController = controller
        controller.load(mediaBook)
        startTts()
    }

    /**
     * Sets the reading page animation type.
     *
     * @param animType the new animation type.
     */
    override fun setAnimationType(animType: AnimationType) {
        readerViewModel.animationType = animType
    }

    protected open fun isEngagementConditionMet(): Boolean {
        // Examples: 100 pages at page 15 is false, since above 20 pages page 20 is needed; 12
        // pages at page 5 is true; 30 pages at page 4 is false. Exactly 20 pages uses the lower
        // threshold of 5.
        if (mediaBook.currentPage != null && mediaBook.pagesCount != null) {
            val currentPage = mediaBook.currentPage!!
            val pagesCount = mediaBook.pagesCount!!
            if (pagesCount > PAGES_HIGH_THRESHOLD) {
                return currentPage >= PAGES_HIGH_THRESHOLD
            }
            if (currentPage >= PAGES_LOW_THRESHOLD) {
                return true
            }
        }
        return false
    }

    override fun stopReadingAloud() {
        // With no controller only the orientation and the subclass TTS state are reset.
        requestedOrientation = readerViewModel.screenOrientation
        ttsController?.stop()
        clearTtsState()
        ttsController = null
    }

    override fun onSearchResultClicked(index: Int) {
        // The keyboard is hidden and the search closed before the controls, so the page the
        // subclass moves to is visible.
        AppUtils.hideKeyboard(this)
        closeSearch()
        controlsFragment.hideControls()
    }

    fun areControlsShown(): Boolean {
        // False before onPostCreate binds the controls fragment, so early gestures are handled as
        // with hidden controls.
        if (::controlsFragment.isInitialized) {
            return controlsFragment.isControlsVisible
        }
        return false
    }

    protected fun finishWithError(errorCode: Int) {
        // Returns RESULT_CANCELED with the error code and the book, so the caller can tell why
        // reading ended.
        val intent = Intent()
        intent.putExtra(EXTRA_READING_ERROR_CODE_KEY, errorCode)
        intent.putExtra(EXTRA_BOOK_KEY, mediaBook)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun showSearch() {
        // Tagged so closeSearch, getSearchFragment and onPostCreate can find it; after recreation
        // onPostCreate links an existing one to searchResultsLiveData again.
        val searchFragment = SearchFragment()
        searchFragment.observeSearchResults(searchResultsLiveData)
        supportFragmentManager.beginTransaction()
            .add(R.id.fr_reading_container_fullscreen, searchFragment, READING_SEARCH_TAG)
            .commit()
    }

    final override fun onTtsPaused() {
        controlsFragment.onTtsPaused()
    }

    @ColorInt
    fun getColorCompat(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(this, colorRes)
    }

    override fun onLongPressAt(x: Float, y: Float) {
        // The subclass listener handles the press only while controls are hidden; if that leaves a
        // selection its menu is shown, otherwise any selection state is cleared.
        if (!areControlsShown()) {
            gestureListener.onLongPressAt(x, y)
        }
        if (hasSelection()) {
            showTextSelectionMenu()
            return
        }
        clearSelection()
    }

    fun refreshUserMarks() {
        mUserMarksViewModel.loadUserMarks(mediaBook)
    }

    override fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("EXTRA_KEY_STARTED_FROM_READER", true)
        startActivity(intent)
    }

    override fun onDoubleTapAt(x: Float, y: Float) {
        if (!areControlsShown()) {
            gestureListener.onDoubleTapAt(x, y)
        }
    }

    fun updatePageInfo(page: Int, pageCount: Int) {
        // Negative page numbers are ignored, leaving both displays unchanged.
        if (page >= 0) {
            infoBarFragment.showPageProgress(page, pageCount)
            controlsFragment.updatePageProgress(page, pageCount)
        }
    }

    fun isTextSelectionMenuVisible(): Boolean {
        return textSelectionMenuView.visibility == View.VISIBLE
    }

    override fun onAdFailed(errorCode: Int) {
        // The shimmer stops on any failure; for code 2 no premium view is added and the
        // no-internet dialog may show instead.
        hideAdShimmer()
        val adContainer = findViewById<ViewGroup>(R.id.adViewHolder)
        // 2 is the network error code of the ad request
        if (errorCode == 2) {
            showNoInternetIfNeeded(mediaBook)
            return
        }
        showGoPremiumSnackbar(adContainer)
    }

    /**
     * While reading aloud, touches only toggle the controls.
     */
    protected fun handleTtsTouch(event: MotionEvent?): Boolean {
        // While a controller exists every event is consumed, so no page turn or selection starts;
        // only up events toggle the controls.
        if (ttsController != null) {
            val action = event?.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                controlsFragment.toggleControls()
            }
            return true
        }
        return false
    }

    /**
     * Sets the reading theme.
     *
     * @param readerTheme the new reading theme.
     */
    override fun setTheme(readerTheme: ReaderTheme) {
        infoBarFragment.applyTheme(readerTheme)
        readerViewModel.readerTheme = readerTheme
    }

    open fun onUserMarksChanged(marks: List<UserMarkDomainModel<T>>) {
        // Keeps the list, the TOC adapter and the bookmark icon in step with each new delivery.
        userMarks = marks
        tocAdapter?.userMarks = marks
        updateBookmarkState()
    }

    final override fun showTtsControls() {
        if (isTtsSupported()) {
            controlsFragment.showTtsControls()
        }
    }

    /**
     * Bind the drawer with the table of contents.
     *
     * @param data the table of content items.
     */
    protected fun setupToc(data: List<Pair<ReaderItem, Any?>>, tocListener: TocAdapter.OnTocItemClickListener) {
        // Must run before openTableOfContents or onBackPressed can use the drawer, since both
        // check that it is initialized.
        drawer = findViewById(R.id.reading_drawer)
        val navView = findViewById<View>(R.id.inc_nav_view)

        val background = navView.findViewById<ImageView>(R.id.nav_view_background)
        val cover = navView.findViewById<ImageView>(R.id.nav_view_cover)
        val title = navView.findViewById<TextView>(R.id.nav_view_title)
        val tocList = navView.findViewById<RecyclerView>(R.id.toc_list)

        ImageLoaderUtils.loadBlurredImage(background, mediaBook.coverImageFilePath)
        // On tablets the cover is shown and the title centered; on phones the cover is hidden and
        // the title left-aligned.
        if (MSReaderApp.isTablet()) {
            ImageLoaderUtils.loadImage(cover, mediaBook.coverImageFilePath)
            title.gravity = Gravity.CENTER
        } else {
            cover.visibility = View.GONE
            title.gravity = Gravity.LEFT
        }
        title.text = mediaBook.title
        tocList.layoutManager = LinearLayoutManager(this)
        val adapter = TocAdapter<T>(this, data, currentPosition)
        tocAdapter = adapter
        adapter.userMarks = userMarks
        tocAdapter!!.selectedTitle = currentPosition
        tocList.adapter = tocAdapter
        tocAdapter!!.itemClickListener = tocListener

        // Locked closed so edge swipes cannot open it; openTableOfContents opens it, the listener
        // unlocks it while open so it can be swiped shut, and locks it again once closed.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        })
    }

    /**
     * Migrates the reading position and user marks stored by older versions.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun observeMarksMigration() {
        // Acts only when checkMigration succeeds with false. The flag is reset first; then the old
        // reading position goes to showNoteResult and the old marks to onMarksLoaded, each
        // arriving on its own.
        mUserMarksViewModel.checkMigration(mediaBook).observe(this) { markStatusResult ->
            if (markStatusResult.status == UCExecutionStatus.SUCCESS && markStatusResult.data == false) {
                mUserMarksViewModel.resetMigrationStatus()
                mUserMarksViewModel.queryReadingPosition(mediaBook).observe(this) { result ->
                    if (result.status != UCExecutionStatus.LOADING) {
                        val position = result.data
                        if (position != null) {
                            showNoteResult(position)
                        }
                    }
                }
                mUserMarksViewModel.queryOldUserMarks(mediaBook).observe(this) { marksResult ->
                    if (marksResult.status == UCExecutionStatus.SUCCESS) {
                        onMarksLoaded(marksResult.data!!)
                    }
                }
            }
        }
    }

    override fun onAdReady(uuid: UUID?, adProviderType: AdProviderType, adUnitId: String) {
        // The banner is reported only when both the ad's uuid and a logged user are known.
        if (uuid != null && userViewModel.user != null) {
            mAdsViewModel.notifyAdShown(
                uuid,
                userViewModel.user!!,
                adProviderType.getName(),
                adUnitId,
                AdType.BANNER.getName()
            )
        }
    }


    override fun getTtsSpeechSpeed(): Int {
        return readerViewModel.ttsSpeechSpeed
    }

    override fun toggleBookmark() {
        // A bookmarked page has its currentUserMark deleted, otherwise it is saved; the icon
        // follows through onUserMarksChanged.
        if (isCurrentPageBookmarked()) {
            onMarkDeleted(currentUserMark)
            return
        }
        saveUserMark(currentUserMark)
    }

    override fun useDeviceBrightness(): Boolean {
        return readerViewModel.isDeviceBrightnessEnabled
    }

    /**
     * Callback from [UserMarksAdapter.UserMarkListener].
     *
     * Deletes the given mark.
     */
    override fun onMarkDeleted(mark: UserMarkDomainModel<T>) {
        mUserMarksViewModel.deleteUserMark(toStringMark(mark))
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingActivityInjector
    }

    override fun onTtsNextPage() {
        // With a next page, a paused screen uses the subclass's while-paused turn; at the end of
        // the book reading aloud stops.
        if (isNextPageAvailable()) {
            if (isPaused) {
                turnNextPageWhilePaused()
                return
            }
            nextPage()
            return
        }
        controlsFragment.onTtsStopped()
        stopReadingAloud()
    }

    override fun onDownAt(x: Float, y: Float) {
        // A down keeps an existing selection but hides its menu until onUpAt or onDragAt shows it
        // again; without a selection the state is cleared.
        if (!areControlsShown()) {
            gestureListener.onDownAt(x, y)
        }
        if (!hasSelection()) {
            clearSelection()
            return
        }
        hideTextSelectionMenu()
    }

    override fun onTtsStateChanged(state: Int) {
        // A state equal to ACTION_TOGGLE_CONTROLS is handled as TTS stopping; every other state
        // goes to the controls.
        if (state == ACTION_TOGGLE_CONTROLS) {
            controlsFragment.onTtsStopped()
            return
        }
        controlsFragment.onTtsStateChanged(state)
    }

    override fun getScreenBrightness(): Float {
        return readerViewModel.readingScreenBrightness
    }

    override fun setScreenBrightness(brightness: Float) {
        val layoutParams = window.attributes
        // A value of 0 or more sets the window brightness as a fraction, e.g. 75 gives 0.75; a
        // negative value or device brightness mode hands control back to the system. The value is
        // stored either way.
        if (!(brightness < 0f) && !useDeviceBrightness()) {
            layoutParams.screenBrightness = brightness / 100f
        } else {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
        window.attributes = layoutParams
        readerViewModel.storeReadingScreenBrightness(brightness)
    }

    protected fun openHyperlink(hyperlink: String) {
        ExternalLinks.openUrl(this, hyperlink, R.string.internal_error)
    }

    override fun onTouchAt(x: Float, y: Float) {
        // A tap forwards to the subclass only with controls hidden, and drops any selection.
        if (!areControlsShown()) {
            gestureListener.onTouchAt(x, y)
        }
        if (hasSelection()) {
            clearSelection()
        }
    }

    override fun onScrollAt(x: Float, y: Float) {
        if (!areControlsShown()) {
            gestureListener.onScrollAt(x, y)
        }
        if (hasSelection()) {
            hideTextSelectionMenu()
        }
    }

    fun setClosingResult(resultCode: Int) {
        // Carries the engagement result, the book and a closing flag along with the given result
        // code.
        val intent = Intent()
        intent.putExtra(PARAM_ENGAGEMENT_MET_KEY, isEngagementConditionMet())
        intent.putExtra(EXTRA_BOOK_KEY, mediaBook)
        intent.putExtra("com.fenlerel.ubreader.actionClosingBook", true)
        setResult(resultCode, intent)
    }

    override fun isUserSubscribed(): Boolean {
        // Counts as not subscribed until the subscription state holds a value.
        val result = mIsSubscribedViewModel.subscriptionState.value
        if (result != null) {
            val subscribed = result.data as Boolean?
            if (subscribed != null) {
                return subscribed
            }
        }
        return false
    }

    override fun onSingleTapAt(x: Float, y: Float) {
        // Order matters: the snackbar is dismissed, shown controls close, links win, a selection
        // is cleared, a tapped mark opens its note, edges turn pages, and anything else toggles
        // the controls.
        dismissPremiumSnackbar()
        if (areControlsShown()) {
            toggleControls()
            return
        }
        if (isTapOnLink(x, y)) {
            return
        }
        // The mark id is looked up before the selection check but used only without a selection;
        // findUserMark!! expects the id to be present in userMarks.
        val markId = findMarkIdAt(x, y)
        if (hasSelection()) {
            clearSelection()
            return
        }
        if (markId != null) {
            val mark = findUserMark(markId)!!
            showNoteDialog(mark)
            return
        }
        if (isLeftEdgeTap(x)) {
            previousPage()
            return
        }
        if (isRightEdgeTap(x)) {
            // The top-right corner, within edgeWidth on both axes, toggles the bookmark instead of
            // turning the page.
            if (isTopEdgeTap(y)) {
                toggleBookmark()
                return
            }
            nextPage()
            return
        }
        toggleControls()
    }

    override fun onUpAt(x: Float, y: Float) {
        // Lifting a finger over a selection shows its menu, then the subclass gets the up while
        // the controls are hidden.
        if (hasSelection()) {
            showTextSelectionMenu()
        }
        if (!areControlsShown()) {
            gestureListener.onUpAt(x, y)
        }
    }

    override fun getTtsSpeechRate(): Float {
        // Maps the stored speed to a rate, e.g. speed 9 gives 1.0 and speed 4 gives 0.5.
        return (readerViewModel.ttsSpeechSpeed + 1).toFloat() / 10
    }

    override fun onBackPressed() {
        // Each press undoes one thing in turn: the selection, the search, the open drawer, then a
        // controls panel, before the screen closes.
        if (hasSelection()) {
            clearSelection()
            return
        }
        if (closeSearch()) {
            return
        }
        if (::drawer.isInitialized) {
            if (drawer.isDrawerOpen(Gravity.LEFT)) {
                drawer.closeDrawer(Gravity.LEFT)
                return
            }
        }
        // Entries on the controls fragment's child back stack are popped one per press.
        if (controlsFragment.childFragmentManager.backStackEntryCount > 0) {
            controlsFragment.childFragmentManager.popBackStack()
            return
        }
        // The closing result marks the book as closed before the activity finishes.
        setClosingResult(RESULT_BOOK_CLOSED)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reload the banner ad (id 1) so it fits the new screen size
        if (findViewById<AdView?>(1) != null) {
            AdBannerUnderPagesProvider.destroyAd(this)
            showBannerShimmer()
            AdBannerUnderPagesProvider.INSTANCE.loadAd(this, mediaBook.serverUUID, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mAdsViewModel = ViewModelProvider(this, viewModelFactory).get(ReadingAdViewModel::class.java)
        mRewardedAdsVm = ViewModelProvider(this, viewModelFactory).get(RewardedAdViewModel::class.java)
        mRewardedAdsVm.rewardedAdState.observe(this) { result ->
            if (result != null) {
                val status = result.status
                // A loaded ad is kept and announced; it is shown later from
                // onReadingProgressChanged.
                if (status == UCExecutionStatus.SUCCESS) {
                    rewardedAd = result.data
                    showRewardAnnouncement()
                    return@observe
                }
                if (status == UCExecutionStatus.ERROR) {
                    val error = result.exception
                    if (error is RewardedAdsException) {
                        // Code 2, the same value onAdFailed checks, leads to the no-internet
                        // check; any other rewarded ad error resets the view model.
                        if (error.errorCode == 2) {
                            showNoInternetIfNeeded(mediaBook)
                            return@observe
                        }
                        mRewardedAdsVm.reset()
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
        notificationPermissionDelegate = NotificationPermissionHelper(this)
        // mediaBook must already be set, since its localBookFilePath is read here; a missing file
        // ends with ERROR_CODE_FILE_NOT_FOUND.
        if (!isFinishing && !isReadingDisabled) {
            if (!File(mediaBook.localBookFilePath!!).exists()) {
                finishWithError(ERROR_CODE_FILE_NOT_FOUND)
                return
            }
            setResult(RESULT_OK)
            readingMargins = readerViewModel.readingMargins
            mNoInternetConnectionDialog = createNoInternetDialog()
            // Posted to the main looper, so it runs after this onCreate returns.
            Handler(Looper.getMainLooper()).post {
                findViewById<DrawerLayout>(R.id.reading_drawer).closeDrawer(Gravity.LEFT)
            }
        }
    }

    override fun onDestroy() {
        AdBannerUnderPagesProvider.INSTANCE.releaseAd(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume up turns forward and volume down turns back, but only while key paging is on and
        // TTS is not speaking; other keys go to the superclass.
        if (volumeKeyPagingEnabled) {
            val controller = ttsController
            if (controller == null || !controller.isSpeaking()) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    nextPage()
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    previousPage()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles data contained in an Intent received by this activity.
     *
     * @param intent the intent received by this activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A search query is searched, saved as a recent suggestion and passed to an open search
        // fragment.
        if (intent != null && Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (query != null) {
                search(query)
                saveSearchQuery(query)
                getSearchFragment()?.submitQuery(query)
            }
        }
    }

    override fun onPause() {
        isPaused = true
        // Records the time since the last onResume, then pauses ads and the screen timer and
        // schedules the resume-reading notification that onResume cancels.
        ReadingSessionStats.recordReadingTime(this, System.currentTimeMillis() - sessionStartMillis)
        AdBannerUnderPagesProvider.INSTANCE.pauseAd(this)
        hideHandler.removeCallbacksAndMessages(null)
        clearKeepScreenOn()
        mRewardedAdsVm.pause()
        if (NotificationPrefs.areNotificationsEnabled()) {
            AlarmNotificationScheduler(this).scheduleResumeReadingNotification()
        }
        super.onPause()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The view models, detectors and fragments are set up before bindTextSelectionViews and
        // the observers, which use them.
        mUserMarksViewModel = ViewModelProvider(this, viewModelFactory).get(UserMarksViewModel::class.java)
        mRateUsViewModel = ViewModelProvider(this, viewModelFactory).get(RateUsViewModel::class.java)
        scaleDetector = ScaleGestureDetector(this, scaleListener)
        gestureDetector = ExtendedGestureDetector(this, GestureEventForwarder(this))
        // Half of the screen density, doubled on tablets
        val halfDensity = (resources.displayMetrics.density * 160 / 2 + 0.5f).toInt().toFloat()
        edgeWidth = if (MSReaderApp.isTablet()) halfDensity * 2 else halfDensity

        controlsFragment = supportFragmentManager.findFragmentById(R.id.fr_reading_controls) as ReadingControlsFragment
        infoBarFragment = supportFragmentManager.findFragmentById(R.id.fr_reading_info_bar) as ReadingInfoBarFragment
        getSearchFragment()?.observeSearchResults(searchResultsLiveData)
        controlsFragment.setTitle(mediaBook.title)
        controlsFragment.setBook(mediaBook)

        bindTextSelectionViews()
        // Marks arrive through this observer; loadUserMarks below and refreshUserMarks start a
        // load.
        mUserMarksViewModel.userMarks.observe(this) { marks ->
            onUserMarksChanged(marks as List<UserMarkDomainModel<T>>)
        }
        mUserMarksViewModel.loadUserMarks(mediaBook)
        val rootLayout = findViewById<View>(R.id.reading_drawer)
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            applyInsets(insets)
            applyNavViewInsets(insets)
            insets
        }
        ViewCompat.requestApplyInsets(rootLayout)
        updateInfoBarHeight()
        // A book with a serverUUID and no logged user closes the screen; otherwise each successful
        // user update reloads the reading status.
        userViewModel.userState.observe(this) { result ->
            if (result.status == UCExecutionStatus.SUCCESS) {
                if (result.data == null && mediaBook.hasServerUUID) {
                    finish()
                    return@observe
                }
                loadReadingStatus()
            }
        }
        notificationPermissionDelegate.requestNotificationPermissionIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Starts a new reading session and resumes a pending rewarded ad and the banner.
        sessionStartMillis = System.currentTimeMillis()
        isPaused = false
        if (isRewardedAdPending) {
            mRewardedAdsVm.resume()
        }
        AdBannerUnderPagesProvider.INSTANCE.resumeAd(this)
        // Keeps the screen on now and posts the inactivity timeout that lets it turn off again.
        keepScreenOn()
        scheduleKeepScreenOnTimeout()

        // Restore the screen orientation only if we are done with TTS
        val controller = ttsController
        if (controller == null || !controller.isSpeaking()) {
            requestedOrientation = readerViewModel.screenOrientation
        }
        volumeKeyPagingEnabled = readerViewModel.isVolumeKeysNavigationEnabled
        val margins = readerViewModel.readingMargins
        // Margins changed in settings while away are applied once, by comparing with the value
        // kept since onCreate.
        if (margins != readingMargins) {
            readingMargins = margins
            onMarginsChanged()
        }
        if (NotificationPrefs.areNotificationsEnabled()) {
            AlarmNotificationScheduler(this).cancelResumeReadingNotification()
        }
        updateInfoBarHeight()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back by initMediaBook when the activity is recreated.
        outState.putSerializable(EXTRA_BOOK_KEY, mediaBook)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // The pages-left log runs only for a finished preview with a known count, never during a
        // configuration change, and reads user with !!.
        if (isBookFinished && lastPageNumber != null && !isChangingConfigurations) {
            readerViewModel.logPreviewPagesLeft(mediaBook, userViewModel.user!!, lastPageNumber!!)
        }
        if (isFinishing) {
            stopReadingAloud()
        }
        // The reading place is stored when the screen really stops, not on a rotation.
        if (!isChangingConfigurations && mediaBook.currentPage != null && mediaBook.pagesCount != null) {
            readerViewModel.openBook(userViewModel.user, mediaBook)
        }
        super.onStop()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // TTS mode takes every touch first; otherwise the gesture detector routes it into the
        // callbacks above.
        if (handleTtsTouch(event)) {
            return true
        }
        return gestureDetector.onTouchEvent(event)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        scheduleKeepScreenOnTimeout()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (areControlsShown()) {
                // With controls shown the system bars appear at once; otherwise they hide after
                // 300 ms, a post that losing focus cancels.
                window.decorView.systemUiVisibility = controlsFragment.getShownSystemUiVisibility()
            } else {
                systemUiHandler.postDelayed({
                    window.decorView.systemUiVisibility = controlsFragment.getHiddenSystemUiVisibility()
                }, 300L)
            }
        } else {
            systemUiHandler.removeCallbacksAndMessages(null)
        }
        // Brightness is reapplied on every focus change, so it follows the stored value after
        // dialogs or other windows.
        setScreenBrightness(getScreenBrightness())
    }

    fun updateToc(data: List<Pair<ReaderItem, Any?>>) {
        // Replaces the items and marks the current title; a no-op before setupToc.
        tocAdapter?.items = data
        tocAdapter?.selectedTitle = currentPosition
        tocAdapter?.notifyDataSetChanged()
    }

    override fun onTtsSpeedChanged(speed: Float) {
        ttsController?.setSpeed(speed)
    }

    override fun onReadingProgressChanged(currentGlobalPage: Int, pageCount: Int) {
        val currentPage = mediaBook.currentPage
        // A page counts as read only when moving forward from a known non-zero page, e.g. 10 to 11
        // records one page, while 11 to 10 or a start at 0 records none.
        if (currentPage != null && currentPage != 0 && currentPage < currentGlobalPage) {
            ReadingSessionStats.recordPageProgress(this, 1)
        }
        mediaBook.currentPage = currentGlobalPage
        mediaBook.pagesCount = pageCount
        // updateLastRead runs only after the book info has been stored successfully.
        readerViewModel.storeBookInfo(mediaBook).observe(this) { result ->
            if (result.status == UCExecutionStatus.SUCCESS) {
                readerViewModel.updateLastRead(mediaBook)
            }
        }
        updateBookmarkState()
        tocAdapter?.selectedTitle = currentPosition
        tocAdapter?.notifyDataSetChanged()
        // An ad loaded since the last page change is shown now, at most once.
        showRewardedAd()
    }

    override fun onDragAt(x: Float, y: Float) {
        if (hasSelection()) {
            showTextSelectionMenu()
        }
        if (!areControlsShown()) {
            gestureListener.onDragAt(x, y)
        }
    }

    /**
     * Navigate to the next page.
     */
    override fun nextPage() {
        // Here only the selection is cleared; the page itself is not turned in this class.
        clearSelection()
    }

    protected fun saveUserMark(userMark: UserMarkDomainModel<T>) {
        // Goes through toStringMark, so the start anchor must resolve to text.
        mUserMarksViewModel.saveUserMark(toStringMark(userMark))
    }

    /**
     * Retrieves the current reading book.
     *
     * @return the current book open for reading.
     */
    final override fun getBookInfo(): Media365BookInfoPresModel {
        return mediaBook
    }

    /**
     * Navigate to the previous page.
     */
    override fun previousPage() {
        clearSelection()
    }

    /**
     * Retrieves the current reading theme.
     *
     * @return the current reading theme.
     */
    override fun getReaderTheme(): ReaderTheme {
        return readerViewModel.readerTheme
    }

    fun updateBookmarkState() {
        // The controls' bookmark icon follows isCurrentPageBookmarked; called after marks change
        // and after page changes.
        controlsFragment.setBookmarked(isCurrentPageBookmarked())
    }

    protected fun hideControlsIfShown() {
        if (areControlsShown()) {
            controlsFragment.hideControls()
        }
    }

    override fun hideControls() {
        controlsFragment.hideControls()
    }

    override fun isControlsVisible(): Boolean = areControlsShown()

    /**
     * Opens the contents drawer that setupToc bound.
     */
    override fun openTableOfContents() {
        // Does nothing before setupToc has bound the drawer.
        if (::drawer.isInitialized) {
            hideControlsIfShown()
            drawer.openDrawer(Gravity.LEFT)
        }
    }

    override fun setFontFamily(fontFamily: String) {
        readerViewModel.fontFamily = fontFamily
    }

    override fun getFontFamily(): String = readerViewModel.fontFamily

    /**
     * The text settings open in the controls' panel.
     */
    override fun showSettings() {
        controlsFragment.showPanel(TextSettingsFragment())
    }

    /**
     * The book's bookmarks, highlights and notes open in the controls' panel, a tab each.
     */
    override fun showUserMarks() {
        controlsFragment.showPanel(UserMarksFragment<T>())
    }

    override fun isTtsRunning(): Boolean = ttsController != null

    override fun onTtsPreviousPage() {
        // Mirrors onTtsNextPage: a paused screen uses the while-paused turn, and at the start of
        // the book reading aloud stops.
        if (isPrevPageAvailable()) {
            if (isPaused) {
                turnPreviousPageWhilePaused()
                return
            }
            previousPage()
            return
        }
        controlsFragment.onTtsStopped()
        stopReadingAloud()
    }

    open fun clearSelection() {
        // Here only the menu is hidden; the selection state itself lives in the subclass.
        hideTextSelectionMenu()
    }

    fun setControlsTitle(title: String?) {
        controlsFragment.updateTitle(title ?: mediaBook.title)
    }

    override fun onAdLoaded2() {
        hideAdShimmer()
    }

    protected fun saveReadingProgress() {
        // Stores the book only after the preview has expired.
        if (isBookFinished) {
            readerViewModel.openBook(userViewModel.user, mediaBook)
        }
    }

    abstract fun isTtsSupported(): Boolean

    /**
     * Called before reading aloud starts; a selection does not stay over the spoken text.
     */
    protected open fun onTtsStarted() {
        clearSelection()
    }

    /**
     * Source of the reader settings, the reading status and book storage for every method here.
     */
    abstract val readerViewModel: BaseReaderViewModel

    /**
     * Mark for the current page that toggleBookmark saves or deletes.
     */
    abstract val currentUserMark: UserMarkDomainModel<T>

    abstract fun isCurrentPageBookmarked(): Boolean

    /**
     * Stored as the chapter of new marks and used as the selected TOC title.
     */
    abstract val currentPosition: String?

    abstract val gestureListener: GestureEventForwarder.GestureCallback

    /**
     * Decides, in the gesture callbacks and the selection menu, whether a text selection exists.
     */
    abstract fun hasSelection(): Boolean

    abstract fun applyInsets(windowInsetsCompat: WindowInsetsCompat)

    abstract fun onMarksLoaded(userMarks: List<UserMarkDomainModel<String>>)

    abstract fun showNoteResult(noteText: String)

    /**
     * Id of the mark under the tap, or null; onSingleTapAt expects any returned id to be in
     * userMarks.
     */
    abstract fun findMarkIdAt(x: Float, y: Float): Long?

    abstract val rendererView: ZLViewWidget

    abstract val rootCoordinatorLayout: CoordinatorLayout

    abstract val scaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener

    abstract val searchResultsLiveData: LiveData<UCResultWrapper<SearchResultsModel>>

    /**
     * Selection end; placement puts the menu below it when there is no room above.
     */
    abstract val lastTouchPoint: PointF

    abstract val markEndAnchor: T

    /**
     * Selection start; placement puts the menu above it and aligns its left edge with it.
     */
    abstract val firstTouchPoint: PointF

    abstract val markStartAnchor: T

    abstract fun isTapOnLink(x: Float, y: Float): Boolean

    abstract val selectedTextContent: String

    /**
     * Turns an anchor into its stored string; toStringMark requires non-null for start anchors.
     */
    abstract fun extractText(mark: T?): String?

    abstract fun clearTtsState()

    abstract fun onMarginsChanged()

    abstract fun turnNextPageWhilePaused()

    abstract fun turnPreviousPageWhilePaused()

    abstract fun isNextPageAvailable(): Boolean

    abstract fun isPrevPageAvailable(): Boolean

    abstract fun startTts()

    abstract override fun search(searchString: String)

    abstract override fun onSearchClosed()

    abstract override fun goToPage(pageNumber: Int)

    abstract override fun increaseFontSize()

    abstract override fun decreaseFontSize()


    /**
     * Set as the full screen callback in showRewardedAd; its dismissed ref is the flag the reward
     * listener sets there.
     */
    private class RewardedAdDismissCallback(
        private val dismissed: Ref.BooleanRef,
        private val activity: AbstractReadingActivity<*>
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()

            if (!dismissed.element) {
                // Closing without the reward ends the reading screen with result 11.
                activity.setResult(11)
                activity.finish()
                activity.adDismissed = true
            } else {
                val adsViewModel = activity.mAdsViewModel

                // After a rewarded view the show is reported with the book's serverUUID and the
                // user, both read with !!, and the view model is reset for the next ad.
                adsViewModel.notifyAdShown(
                    activity.mediaBook.serverUUID!!,
                    activity.userViewModel.user!!,
                    AdProviderType.ADMOB.getName(),
                    activity.mRewardedAdsVm.adUnitId,
                    AdType.REWARDED.getName()
                )
                activity.mRewardedAdsVm.reset()
            }
        }
    }
    companion object {
        /**
         * Quotes above this many characters are refused in saveQuote.
         */
        const val MAX_QUOTE_LENGTH = 200
        const val RESULT_BOOK_CLOSED = 10
        const val ACTION_TOGGLE_CONTROLS = 11
        const val EXTRA_BOOK_KEY = "EXTRA_READING_BOOK"
        const val EXTRA_READING_ERROR_CODE_KEY = "EXTRA_BOOK_READING_ERROR_CODE"
        const val READING_SEARCH_TAG = "READING_SEARCH_FR_TAG"
        const val PARAM_ENGAGEMENT_MET_KEY = "PARAM_IS_BOOK_ENGAGEMENT_CONDITION_MET"
        /**
         * Page thresholds used by isEngagementConditionMet.
         */
        private const val PAGES_HIGH_THRESHOLD = 20
        private const val PAGES_LOW_THRESHOLD = 5
        const val ERROR_CODE_NONE = -1
        const val ERROR_CODE_FILE_NOT_FOUND = 1
        const val ERROR_CODE_BOOK_EXPIRED = 2
        /**
         * 600000 ms, ten minutes without interaction before the screen may turn off.
         */
        private const val INACTIVITY_TIMEOUT_MS: Long = 600000L

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnlyMarker
    }

    /**
     * Top-of-screen announcement shown when a rewarded ad has loaded; it closes itself, on its
     * button, on an outside touch or when paused.
     */
    class AutoDismissDialogFragment : DialogFragment() {
        private lateinit var mAutoDismissHandler: Handler
        private lateinit var mAutoDismissRunnable: Runnable
        private var uiVisibility = 0

        override fun onAttach(context: Context) {
            super.onAttach(context)
            mAutoDismissHandler = Handler(Looper.getMainLooper())
            mAutoDismissRunnable = Runnable { dismiss() }
            // Dismisses itself 5 seconds after attaching unless closed earlier; the dismiss
            // listener removes the pending runnable.
            mAutoDismissHandler.postDelayed(
                mAutoDismissRunnable,
                TimeUnit.SECONDS.toMillis(5L)
            )
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
            // Placed at the top without dimming the page behind.
            dialog.window?.apply {
                setGravity(Gravity.TOP)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setOnDismissListener { mAutoDismissHandler.removeCallbacks(mAutoDismissRunnable) }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Not focusable so that the reading screen keeps its system UI state
            dialog.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                decorView.systemUiVisibility = uiVisibility
            }
            return dialog
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.dialog_rewarded_ad_announcement, container, false)
            view.findViewById<ImageButton>(R.id.closeButton).setOnClickListener { dismiss() }
            return view
        }

        override fun onPause() {
            super.onPause()
            // Leaving the screen cancels the timer and dismisses the dialog, so it does not come
            // back on return.
            mAutoDismissHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        override fun onResume() {
            // Restore the flag in order to receive key events
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.onResume()
        }

        companion object {
            private val TAG: String = AutoDismissDialogFragment::class.java.simpleName

            fun getTagName(): String {
                return TAG
            }

            /**
             * The flags passed here are applied to the dialog's decor view in onCreateDialog.
             */
            fun getInstance(uiVisibility: Int): AutoDismissDialogFragment {
                val fragment = AutoDismissDialogFragment()
                fragment.uiVisibility = uiVisibility
                return fragment
            }
        }
    }
}
