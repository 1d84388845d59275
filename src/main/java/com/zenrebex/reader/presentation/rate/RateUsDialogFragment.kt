/*
 * Shows a bottom sheet, not cancelable by back press or outside touch, that takes the user through
 * rating. It starts on RateUsInitialFragment, swaps in the liked or disliked page, and gets each
 * page's choice through RateUsListener. A choice is stored through RateUsViewModel and closes the
 * sheet; HAPPY_SURE then starts the Play in-app review flow and NOT_HAPPY_SURE opens a support
 * page. Review info is requested when the liked page opens, so reviewInfo and reviewFlowPending
 * handle whichever arrives second, the request result or the choice. With changeWindowFlags set,
 * the activity's system UI flags are rewritten on show, resume and dismiss.
 */
package com.zenrebex.reader.presentation.rate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.zenrebex.common.enums.RateStatus
import com.fenlerel.ubreader.signin.WebSingleSignOnActivity
import com.fenlerel.ubreader_west.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class RateUsDialogFragment :
    BottomSheetDialogFragment(), RateUsBaseFragment.RateUsListener {

    companion object {

        const val fragmentTag = "RATE_US_FRAGMENT_TAG"

        /**
         * Bundle key that carries changeWindowFlags across recreation.
         */
        private const val windowFlagsKey = "PARAM_CHANGE_WINDOW_FLAGS"

        /**
         * The flag is set on the instance, not in arguments, so after recreation it comes back
         * only through onSaveInstanceState and onCreate.
         */
        fun create(
            changeWindowFlags: Boolean
        ): RateUsDialogFragment = RateUsDialogFragment()
            .apply {
                this.changeWindowFlags = changeWindowFlags
            }
    }

    /** Whether the window's system UI flags are changed */
    private var changeWindowFlags = false

    /** Section: Fragment dependency injection(s) */
    @Inject
    @field:Named("ReadingActivityViewModelFactory")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onCreateView from the injected factory.
     */
    private lateinit var mRateUsViewModel: RateUsViewModel

    private lateinit var reviewManager: ReviewManager

    /**
     * Set when HAPPY_SURE is chosen before requestReviewFlow completes; the completion listener
     * then launches the flow instead of caching the info.
     */
    private var reviewFlowPending: Boolean = false

    /**
     * Holds the info if the request completes before the user chooses; it stays null while the
     * request is running and after a failure.
     */
    private var reviewInfo: ReviewInfo? = null

    override fun onAttach(context: Context) {
        // Fills the @Inject fields before super.onAttach, so viewModelFactory is ready when
        // onCreateView reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogFragmentTheme)

        // Restores the flag saved in onSaveInstanceState, because create() set it only on the
        // first instance.
        if (savedInstanceState != null && savedInstanceState.containsKey(windowFlagsKey)) {
            changeWindowFlags = savedInstanceState.getBoolean(windowFlagsKey, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_rate_us_container, container, false)

        reviewManager = ReviewManagerFactory.create(requireContext())

        isCancelable = false

        // Only on first creation; after recreation the child fragment manager restores the page
        // that was showing.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.rate_us_container, RateUsInitialFragment())
                .commit()
        }

        root.findViewById<View>(R.id.rate_us_close_iv).setOnClickListener {
            onRateStatusSelected(RateStatus.NOT_NOW)
            dismiss()
        }

        // Scoped to this dialog, through the named factory injected above.
        mRateUsViewModel =
            ViewModelProvider(this, viewModelFactory).get(RateUsViewModel::class.java)

        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is on screen, when the sheet's internal container can be found.
        dialog.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog

            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheetInternal?.run {
                setBackgroundResource(android.R.color.transparent)
            }

            // Opens the sheet fully expanded rather than at its peek height.
            val behavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            applyImmersiveFlags()
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Flags are applied again on every resume, not only when the dialog is first shown.
        applyImmersiveFlags()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(windowFlagsKey, changeWindowFlags)
    }

    override fun showLikedFragment() {

        // Requested as soon as the liked page opens, before the user chooses, so the info may
        // already be cached when HAPPY_SURE arrives.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->

            if (task.isSuccessful) {

                // The user already chose HAPPY_SURE, so launch now and skip caching.
                if (reviewFlowPending) {
                    launchReviewFlow(task.result)
                    return@addOnCompleteListener
                }

                reviewInfo = task.result
            } else {
                // A failure is only logged; reviewInfo stays null, so a later HAPPY_SURE only sets
                // reviewFlowPending.
                Timber.e(task.exception, "onLikedPressed: ")
            }
        }

        // The page swap does not wait for the asynchronous review request.
        childFragmentManager.beginTransaction()
            .replace(R.id.rate_us_container, RateUsLikedFragment())
            .commit()
    }

    override fun showDislikedFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.rate_us_container, RateUsDislikedFragment())
            .commit()
    }

    override fun onRateStatusSelected(rateStatus: RateStatus) {
        mRateUsViewModel.setRateStatus(rateStatus)

        dismiss()

        // Uses the cached info if the request already finished; otherwise the listener in
        // showLikedFragment launches the flow when it completes.
        if (rateStatus == RateStatus.HAPPY_SURE) {
            reviewInfo?.let {
                launchReviewFlow(it) // show only when info is ready
            } ?: run {
                reviewFlowPending = true
            }
        } else if (rateStatus == RateStatus.NOT_HAPPY_SURE) {

            val uri =
                WebSingleSignOnActivity.buildSupportUri(
                    requireContext(),
                    true
                )

            WebSingleSignOnActivity.launchInAppRequest(requireContext(), uri)
        }
    }

    /**
     * When changeWindowFlags is set, switches the activity to hidden-navigation, fullscreen,
     * sticky-immersive flags before closing; this is skipped when not added, since requireActivity
     * would throw.
     */
    override fun dismiss() {

        // if immersive is used, we have to leave the app in immersive mode
        if (changeWindowFlags) {
            if (isAdded) {
                requireActivity().run {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LOW_PROFILE or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
        }

        super.dismiss()
    }

    private fun launchReviewFlow(reviewInfo: ReviewInfo) {

        // The outcome is only logged; nothing else depends on it.
        if (isAdded) { // prevent crash when fragment is not added to activity
            val flow =
                reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
            flow.addOnCompleteListener { task -> // The flow has finished.
                Timber.d("onRated: %s", task.isSuccessful)
            }
        }
    }

    /**
     * Flags used while the sheet is open: a light status bar with the layout drawn behind the
     * status and navigation bars, different from the immersive set that dismiss applies.
     */
    private fun applyImmersiveFlags() {
        if (changeWindowFlags && isAdded) {
            requireActivity().apply {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
        }
    }
}
