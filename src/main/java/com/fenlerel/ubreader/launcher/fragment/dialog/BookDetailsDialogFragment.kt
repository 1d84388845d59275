/*
 * Shows a dialog with a book's cover, title, up to three authors and HTML description, and lets
 * the user edit local books. The book arrives serialized under BOOK_KEY, in the arguments or in
 * saved state. Books with a server UUID get disabled cover buttons and no field listeners. Tapping
 * a text field stores its id in clickedViewId and opens EditTextDialog targeted at this fragment;
 * onTextEdited then routes the reply by that id to title or author updates on BookEditViewModel.
 * Picking an image runs through onActivityResult to applyCoverPath, which saves the path, reloads
 * the cover and notifies the host activity.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel
import com.fenlerel.ubreader.io.FilePathResolver
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity
import com.fenlerel.ubreader.launcher.activity.UBReaderActivity
import com.fenlerel.ubreader.util.StorageUtils
import com.fenlerel.ubreader_west.R
import dagger.android.support.AndroidSupportInjection
import authors.AuthorSpannableFactory
import javax.inject.Inject
import javax.inject.Named

/**
 * Serves as the click listener for the change-cover and restore-cover buttons, and as the
 * text-edit listener for EditTextDialog.
 */
class BookDetailsDialogFragment : DialogFragment(), EditTextDialog.OnTextEditedListener, View.OnClickListener {

    companion object {
        const val BOOK_KEY = "book"
        private const val REQUEST_IMAGE_CODE = 1
        private const val CLICKED_VIEW_KEY = "clickedView"

        /**
         * The id is recorded first so that onTextEdited can later match the reply to its field.
         * The keyboard is hidden through the activity context, which must be a UBReaderActivity.
         */
        private fun onFieldClicked(fragment: BookDetailsDialogFragment, activityContext: Context?, v: View) {
            val fixedView = v
            fragment.clickedViewId = fixedView.id

            // hide soft keyboard
            val imm = (activityContext!! as UBReaderActivity)
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(fixedView.windowToken, 0)
            // The cover is an ImageView, so it branches to the picker before the TextView cast
            // below.
            if (fixedView.id == R.id.iv_book_cover) {
                fragment.launchFilePicker()
                return
            }
            val castView = fixedView as TextView
            val bundle = Bundle()
            // Each editable text view must carry a String tag, which becomes the edit dialog's
            // title. The initial text comes from getFieldText, so authors are edited as plain
            // names rather than as styled spans.
            bundle.putString("title", fixedView.getTag() as String)
            bundle.putString("textToEdit", fragment.getFieldText(castView))
            val editTextDialog = EditTextDialog()
            editTextDialog.setTargetFragment(fragment, 0)
            editTextDialog.arguments = bundle
            DialogShowHelper.showDialogFromFragment(fragment, editTextDialog, null)
        }

        private fun handleCoverResult(
            fragment: BookDetailsDialogFragment,
            result: UCResultWrapper<*>
        ) {
            // Waits until restoreCover leaves LOADING. Any final status, success or failure,
            // reloads the cover and notifies the activity.
            if (result.status != UCExecutionStatus.LOADING) {
                fragment.refreshCover()
                fragment.notifyActivityUpdated()
            }
        }

        private fun handleImportedPath(fragment: BookDetailsDialogFragment, path: String) {
            fragment.applyCoverPath(path)
        }
    }

    /**
     * Id of the field last tapped, 0 when none. It is saved across recreation, so a reply arriving
     * after rotation still finds its field.
     */
    private var clickedViewId = 0
    /**
     * The book being shown and edited. It stays null before setupViews runs, and the dialog
     * dismisses itself if no book was supplied.
     */
    private var bookInfo: Media365BookInfo? = null

    /**
     * Filled by AndroidSupportInjection in onCreate, then used to build the view model.
     */
    @Inject
    @field:Named("FragmentViewModelFactory")
    lateinit var mFragmentViewModelFactory: ViewModelProvider.Factory
    private lateinit var mBookDetailsViewModel: BookEditViewModel

    private fun launchFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        val chooser = Intent.createChooser(intent, null)
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // REQUEST_IMAGE_CODE lets onActivityResult recognise the picker's reply. The chooser has
        // no title and carries the read-URI permission flag.
        startActivityForResult(chooser, REQUEST_IMAGE_CODE)
    }

    private fun findSecondAuthorView(view: View): TextView = view.findViewById(R.id.tv_book_author_2)
    private fun findThirdAuthorView(view: View): TextView = view.findViewById(R.id.tv_book_author_3)
    private fun findFirstAuthorView(view: View): TextView = view.findViewById(R.id.tv_book_author)
    private fun getBookFromArguments(): Media365BookInfo? =
        requireArguments().getSerializable(BOOK_KEY) as Media365BookInfo?

    private fun getFieldText(view: TextView): String {
        val fixedBookInfo = bookInfo!!
        return when (view.id) {
            R.id.tv_book_title -> view.text.toString()
            R.id.tv_book_author -> fixedBookInfo.authors[0].name
            R.id.tv_book_author_2 -> fixedBookInfo.authors[1].name
            R.id.tv_book_author_3 -> fixedBookInfo.authors[2].name
            else -> view.text.toString()
        }
    }

    /**
     * Saved state takes precedence over the arguments, and it also restores clickedViewId.
     */
    private fun setupViews(view: View, savedInstanceState: Bundle?) {
        dialog!!.setCanceledOnTouchOutside(true)
        val activity: Context? = activity
        val arguments = arguments

        run {
            bookInfo = null
            if (savedInstanceState != null) {
                bookInfo = savedInstanceState.getSerializable(BOOK_KEY) as Media365BookInfo?
                clickedViewId = savedInstanceState.getInt(CLICKED_VIEW_KEY)
            } else {
                bookInfo = arguments!!.getSerializable(BOOK_KEY) as Media365BookInfo?
            }
            // With no book there is nothing to show, so the dialog closes and no views are bound.
            if (bookInfo == null) {
                dismiss()
                return
            }
            val coverImageView =
                view.findViewById<View>(R.id.iv_book_cover) as ImageView
            val titleTextView = view.findViewById<View>(R.id.tv_book_title) as TextView
            val subtitleTextView = view.findViewById<View>(R.id.tv_book_description) as TextView
            // Books with a serverUUID are read-only here: both cover buttons are disabled and no
            // field gets a click listener.
            val serverBook = bookInfo!!.serverUUID != null

            val changeCoverBtn = view.findViewById<Button>(R.id.btn_change_cover)
            changeCoverBtn.setOnClickListener(this)
            changeCoverBtn.isEnabled = !serverBook

            val resetCoverBtn = view.findViewById<Button>(R.id.btn_restore_cover)
            resetCoverBtn.setOnClickListener(this)
            resetCoverBtn.isEnabled = !serverBook

            // The host must be a UBReaderActivity; its coverHolder loads the image into the view.
            val coverController = (activity as UBReaderActivity?)!!.coverHolder
            coverController.loadCover(bookInfo, coverImageView)
            titleTextView.text = bookInfo!!.title
            // The lambda captures the activity context so onFieldClicked can hide the keyboard
            // through it.
            val onClickListener = View.OnClickListener { view -> onFieldClicked(this@BookDetailsDialogFragment, activity, view) }
            bindAuthorNames(view)
            if (!serverBook) {
                coverImageView.setOnClickListener(onClickListener)
                titleTextView.setOnClickListener(onClickListener)
                findFirstAuthorView(view).setOnClickListener(onClickListener)
                findSecondAuthorView(view).setOnClickListener(onClickListener)
                findThirdAuthorView(view).setOnClickListener(onClickListener)
            }
            val description = bookInfo!!.description
            if (description != null) {
                // Html.fromHtml renders the description's markup. Without a description, the
                // subtitle keeps the visibility set in the layout.
                subtitleTextView.text = Html.fromHtml(description)
                subtitleTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only a BaseFileImportActivity host is told about the change; any other host is skipped.
     */
    private fun notifyActivityUpdated() {
        val activity = activity
        if (activity is BaseFileImportActivity) {
            activity.onLibraryUpdated()
        }
    }

    /**
     * Requires the fragment's view to exist; it reloads the cover from the current bookInfo.
     */
    private fun refreshCover() {
        val view = requireView()
        val coverImageView = view.findViewById<View>(R.id.iv_book_cover) as ImageView
        val coverController = (activity as UBReaderActivity?)!!.coverHolder
        coverController.loadCover(bookInfo, coverImageView)
    }

    /**
     * restoreCover returns LiveData that is observed with this fragment as the lifecycle owner.
     * The result is handled by handleCoverResult.
     */
    private fun resetCover() {
        val fixedBookInfo = bookInfo!!
        val cover = mBookDetailsViewModel.restoreCover(fixedBookInfo)
        cover.observe(this) { result -> handleCoverResult(this@BookDetailsDialogFragment, result) }
    }

    /**
     * Renames the author in place, redraws all three author views, then stores the whole book. The
     * index must exist in the list; only 0 to 2 are passed here.
     */
    private fun setAuthorName(index: Int, name: String) {
        val fixedBookInfo = bookInfo!!
        val authorsList = fixedBookInfo.authors
        val author = authorsList[index]
        author.name = name
        val view = requireView()
        bindAuthorNames(view)
        mBookDetailsViewModel.storeBook(fixedBookInfo)
    }

    /**
     * Each view is made visible and filled only when the factory returns a span for that position.
     * Views without a span are left as they are, so this method never hides a name already shown.
     */
    private fun bindAuthorNames(view: View) {
        val fixedBookInfo = bookInfo!!
        val authorsList = fixedBookInfo.authors
        val factory = AuthorSpannableFactory(authorsList)
        val firstAuthorSpan = factory.firstAuthorSpan(activity)
        if (firstAuthorSpan != null) {
            val firstAuthorView = findFirstAuthorView(view)
            firstAuthorView.visibility = View.VISIBLE
            firstAuthorView.text = firstAuthorSpan
        }
        val secondAuthorSpan = factory.secondAuthorSpan(activity)
        if (secondAuthorSpan != null) {
            val secondAuthorView = findSecondAuthorView(view)
            secondAuthorView.visibility = View.VISIBLE
            secondAuthorView.text = secondAuthorSpan
        }
        val thirdAuthorSpan = factory.thirdAuthorSpan(activity)
        if (thirdAuthorSpan != null) {
            val thirdAuthorView = findThirdAuthorView(view)
            thirdAuthorView.visibility = View.VISIBLE
            thirdAuthorView.text = thirdAuthorSpan
        }
    }

    /**
     * Both picker outcomes end here, the direct path and the copied path: the path is saved first,
     * then the cover is reloaded from bookInfo.
     */
    private fun applyCoverPath(path: String) {
        mBookDetailsViewModel.updateCover(path, bookInfo!!)
        refreshCover()
        notifyActivityUpdated()
    }

    /**
     * A clickedViewId of 0 means no field was tapped, so the reply is dropped.
     */
    override fun onTextEdited(text: String) {
        if (clickedViewId == 0) {
            return
        }
        val view = requireView()
        val clickedView = view.findViewById<TextView>(clickedViewId)
        when (clickedViewId) {
            // The title is written to its view and saved through updateTitle. Author edits instead
            // go through setAuthorName, which rebinds the spans and stores the book.
            R.id.tv_book_title -> {
                clickedView.text = text
                val fixedBookInfo = bookInfo!!
                mBookDetailsViewModel.updateTitle(text, fixedBookInfo)
            }
            R.id.tv_book_author -> setAuthorName(0, text)
            R.id.tv_book_author_2 -> setAuthorName(1, text)
            R.id.tv_book_author_3 -> setAuthorName(2, text)
        }
        clickedView.invalidate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_IMAGE_CODE) {
            return
        }
        val uri = data!!.data
        var realFilePath = uri!!.path
        // Non-content URIs use uri.path directly. Content URIs are either copied into the
        // activity's covers directory or resolved to a file path by FilePathResolver.
        if (uri.scheme != null && uri.scheme == "content") {
            // When copying is required, the path arrives later through CopyListener, so the method
            // returns here. The copied path then reaches applyCoverPath through
            // handleImportedPath.
            if (StorageUtils.shouldCopyToInternalStorage()) {
                val requiredActivity = requireActivity() as BaseFileImportActivity
                requiredActivity.copyFileToInternalStorage(
                    requiredActivity.coversDirPath,
                    uri,
                    object : BaseFileImportActivity.CopyListener() {
                        override fun onCopyResult(path: String) {
                            handleImportedPath(this@BookDetailsDialogFragment, path)
                        }
                    })
                return
            }
            realFilePath = FilePathResolver.getPath2(getActivity(), uri)
        }
        // A null resolved path leaves the cover unchanged.
        if (realFilePath != null) {
            applyCoverPath(realFilePath)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The cover image opens the picker through onFieldClicked instead; this handler covers only
     * the two buttons.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_change_cover -> launchFilePicker()
            R.id.btn_restore_cover -> resetCover()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that mFragmentViewModelFactory is set before
        // the fragment-scoped view model is requested.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        mBookDetailsViewModel = ViewModelProvider(
            this,
            mFragmentViewModelFactory
        )[BookEditViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.book_details_dialog_new, container)
        // setupViews may dismiss the dialog if no book is found, but the inflated view is still
        // returned.
        setupViews(view, savedInstanceState)
        isCancelable = true
        this.dialog!!.setCanceledOnTouchOutside(true)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The book is read again from the arguments bundle rather than from bookInfo, and is
        // stored together with the clicked field id.
        val arguments = this.arguments!!
        outState.putSerializable(BOOK_KEY, arguments.getSerializable(BOOK_KEY))
        outState.putInt(CLICKED_VIEW_KEY, clickedViewId)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Once the window exists, it spans the full width while its height fits the content.
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
