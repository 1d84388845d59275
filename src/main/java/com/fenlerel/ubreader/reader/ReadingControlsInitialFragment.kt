/*
 * Shows the reader's initial control bar: a page seek bar with its progress text,
 * table-of-contents, settings, user-marks and read-aloud buttons, and a share button that opens a
 * popup. Most actions go to the inherited controlsListener, and the book info is fetched from it
 * on every access. The page range and chapter title live in LiveData fields that the layout
 * binding observes, so the host can set them before or after the view is created. The share popup
 * lists like, share and, only when that app is installed, Facebook entries; like taps go through
 * an injected view model, and the Facebook entry sends an explicit share intent.
 */
package com.fenlerel.ubreader.reader

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel
import com.fenlerel.ubreader.databinding.ReadingControlsContainerInitialBinding
import com.fenlerel.ubreader.features.FeaturesManager
import com.fenlerel.ubreader.launcher.utils.ShareUtils
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel
import com.fenlerel.ubreader_west.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class ReadingControlsInitialFragment : ReaderControlsFragment() {

    @Inject
    @field:Named("FragmentViewModelFactory")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment because onCreateView obtains it with the fragment as
     * ViewModelStoreOwner.
     */
    private lateinit var likeBookViewModel: BookInfoActionsViewModel

    private lateinit var binding: ReadingControlsContainerInitialBinding

    @Inject
    lateinit var loggedUserViewModel: LoggedUserViewModel

    /**
     * Created with the fragment rather than the view, so setProgress and setChapterTitle work even
     * when no view exists yet. setValue must run on the main thread.
     */
    private val progress = MutableLiveData<Pair<Int, Int>>()

    private val chapterTitle = MutableLiveData<String>()

    /**
     * Not cached: each read calls the listener, so a like toggle made through it is seen by later
     * reads.
     */
    private val bookInfo: Media365BookInfoPresModel
        get() = controlsListener.getBookInfo()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreateView, which reads viewModelFactory; Dagger fills the @Inject
        // fields here.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.reading_controls_container_initial,
                container,
                false
        )
        // Without a lifecycle owner the binding would not observe the LiveData fields assigned
        // below, and the text would not update.
        binding.setLifecycleOwner(this)
        binding.pageRangeLiveData = progress
        binding.titleLiveData = chapterTitle

        setupProgressSeekBar()

        likeBookViewModel = ViewModelProvider(this, viewModelFactory).get(
                BookInfoActionsViewModel::class.java
        )

        binding.tocButton.setOnClickListener { onPreviousClick(it) }
        binding.textButton.setOnClickListener { onNextClick(it) }
        // The share button is shown only for books with a server UUID, so onShareClick never runs
        // for other books.
        if (bookInfo.hasServerUUID) {
            binding.shareButton.visibility = View.VISIBLE
            binding.shareButton.setOnClickListener { onShareClick(it) }
        } else {
            binding.shareButton.visibility = View.GONE
        }
        binding.userMarksButton.setOnClickListener { onMenuClick(it) }
        binding.ttsButton.setOnClickListener { onTtsClick(it) }
        return binding.root
    }

    private fun setupProgressSeekBar() {
        binding.readingProgress.progressSeekbar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
            // Converts zero-based progress into one-based pages. For example, progress 9 with max
            // 199 gives "10 of 200" and (10/200*100) = 5 percent. The text updates on every
            // change, including programmatic ones.
            override fun onProgressChanged(seekBar: SeekBar, progresss: Int, fromUser: Boolean) {
                val currentPage = progresss + 1
                val maxPage = seekBar.max + 1
                val percentage = (currentPage.toFloat() / maxPage * 100).toInt()
                binding.readingProgress.tvSeekProgressInfo.text = getString(
                        R.string.extended_page_of_progress,
                        currentPage,
                        maxPage,
                        percentage
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Navigation happens only when the drag ends, with the zero-based progress, not on
            // every intermediate change.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                controlsListener.goToPage(seekBar.progress)
            }
        })
    }

    private fun onPreviousClick(view: View) {
        controlsListener.openTableOfContents()
    }

    private fun onNextClick(view: View) {
        controlsListener.showSettings()
    }

    private fun onShareClick(view: View) {
        // Marks the button selected while the popup is open; onSharePopupDismissed clears it.
        binding.shareButton.isSelected = true
        val context = requireContext()
        val shareWindow = PopupWindow(context)
        var shareWindowWidth = resources.getDimension(R.dimen.share_popup_width).toInt()
        val contentView = layoutInflater.inflate(R.layout.share_popup, null)
        shareWindow.contentView = contentView
        val list = contentView.findViewById<RecyclerView>(R.id.list)
        val packageManager = requireContext().packageManager
        // Decides whether the popup shows the Facebook entry and which height it uses. A missing
        // package throws, and the catch maps that to false.
        val hasFacebook: Boolean = try {
            packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        // The adapter's starting like icon comes from the book's current liked flag.
        val adapter = SharePopupAdapter(requireContext(), bookInfo.isLikedByCurrentUser(), hasFacebook)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.listener = object : SharePopupAdapter.OnItemClickListener {
            override fun onItemClick(id: Int) {
                when (id) {
                    // like or unlike the book
                    0 -> {
                        val liked = bookInfo.isLikedByCurrentUser()
                        // With no logged user, no server call or animation happens. The flag on
                        // the book info is still flipped below, so the next tap reads the toggled
                        // value.
                        loggedUserViewModel.user?.let { currentUser ->
                            if (!liked) {
                                likeBookViewModel.likeBook(bookInfo, currentUser)
                                adapter.playLikeAnimation()
                            } else {
                                likeBookViewModel.unlikeBook(bookInfo, currentUser)
                                adapter.resetIcon()
                            }
                        }
                        bookInfo.setIsLikedByCurrentUser(!liked)
                    }
                    // share through any app
                    1 -> {
                        ShareUtils.shareBookFromPresModel(activity, bookInfo)
                        shareWindow.dismiss()
                    }
                    // share through Facebook
                    2 -> {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, bookInfo.shareURL)
                        // Sets the component only when a matching activity resolves. Otherwise the
                        // intent stays implicit and the system chooser handles it.
                        setFacebookComponent(sendIntent)
                        startActivity(sendIntent)
                    }
                }
            }
        }
        shareWindow.setOnDismissListener { onSharePopupDismissed() }
        if (hasFacebook) {
            // Uses a different height depending on whether the Facebook row exists.
            shareWindow.height = resources.getDimension(R.dimen.share_popup_height).toInt()
        } else {
            shareWindow.height = resources.getDimension(R.dimen.share_popup_height_no_fb).toInt()
        }
        shareWindow.width = shareWindowWidth
        shareWindow.isOutsideTouchable = true
        // Focusable plus outside-touchable makes a tap outside dismiss the popup, which fires the
        // dismiss listener.
        shareWindow.isFocusable = true
        shareWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // center the popup horizontally under the share button
        shareWindowWidth = -shareWindowWidth / 2
        shareWindow.showAsDropDown(
                binding.shareButton,
                binding.shareButton.width / 2 + shareWindowWidth,
                0
        )
    }

    private fun onSharePopupDismissed() {
        binding.shareButton.isSelected = false
    }

    private fun onMenuClick(view: View) {
        controlsListener.showUserMarks()
    }

    private fun onTtsClick(view: View) {
        // Read-aloud starts if any feature is enabled, the service is already running, or the book
        // has a server purchase or a purchase token. Otherwise a subscription flow starts, tagged
        // by whether the book has a server UUID.
        val isServiceRunning = controlsListener.isTtsRunning()
        val isUserLogged = bookInfo.isPurchasedOnServer || bookInfo.purchaseToken != null
        if (FeaturesManager.getInstance()
                        .isAnyFeatureEnabled || isServiceRunning || isUserLogged
        ) {
            controlsListener.startReadingAloud()
        } else {
            val ttsValue =
                    if (bookInfo.serverUUID != null) "tts_media365_book" else "tts_own_book"
            controlsListener.startSubscription(ttsValue)
        }
    }

    /**
     * Takes the first resolved activity whose package name contains the Facebook package. It adds
     * the launcher category and an explicit component, then stops searching.
     */
    private fun setFacebookComponent(sendIntent: Intent) {
        val pm = requireContext().packageManager
        val activityList = pm.queryIntentActivities(sendIntent, 0)
        for (app in activityList) {
            if ((app.activityInfo.packageName as String).contains("com.facebook.katana")) {
                val activity = app.activityInfo
                val name = ComponentName(
                        activity.applicationInfo.packageName,
                        activity.name
                )
                sendIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                sendIntent.component = name
                break
            }
        }
    }

    /**
     * Returns null until a title has been set.
     */
    fun getChapterTitle(): String? {
        return chapterTitle.value
    }

    fun getProgress(): Pair<Int, Int>? {
        return progress.value
    }

    fun setChapterTitle(title: String) {
        chapterTitle.value = title
    }

    fun setProgress(progressPair: Pair<Int, Int>) {
        progress.value = progressPair
    }
}
