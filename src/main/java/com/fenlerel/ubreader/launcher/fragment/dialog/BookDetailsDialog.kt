/*
 * Shows a book's cover, title, up to three authors and description in a dialog, and lets the user
 * edit the title and authors and replace or restore the cover. The book is read from saved state
 * or the arguments while the view is built, and it and clickedViewId are the state the other
 * methods share. A click on a field records its id and either opens the image picker or a
 * TextEditDialog that targets this fragment. The edited text returns through onTextSaved, and a
 * picked image returns through onActivityResult to applyCoverPath. Each edit goes through
 * BookDetailsViewModel and then reloads the cover or author views.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenrebex.reader.domain.common.models.Media365Author
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.presentation.common.UCExecutionStatus
import com.zenrebex.reader.presentation.library.viewmodels.BookDetailsViewModel
import com.fenlerel.ubreader.io.UriPathResolver
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity
import com.fenlerel.ubreader.launcher.activity.UBReaderActivity
import com.fenlerel.ubreader.util.SystemUtils
import com.fenlerel.ubreader_west.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import spans.AuthorSpanBuilder

class BookDetailsDialog : DialogFragment(), TextEditDialog.Listener, View.OnClickListener {

    /**
     * Clicked view's ID (changed to title or author's). Used to determine which view receives
     * the edited text.
     */
    private var clickedViewId = 0

    /**
     * Stays null until setupViews reads a book, and most methods use !! on it, so they must only
     * run after a book was found.
     */
    private var bookInfo: Media365BookInfo? = null
    private lateinit var bookDetailsViewModel: BookDetailsViewModel

    @Inject
    @Named("FragmentViewModelFactory")
    lateinit var mFragmentViewModelFactory: @JvmSuppressWildcards ViewModelProvider.Factory


    /**
     * Injection comes first so mFragmentViewModelFactory is set when the ViewModelProvider call
     * below runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        bookDetailsViewModel =
            ViewModelProvider(this, mFragmentViewModelFactory).get(BookDetailsViewModel::class.java)
    }

    private fun getBookInfoArgument(): Media365BookInfo? {
        return requireArguments().getSerializable(BOOK_KEY) as Media365BookInfo?
    }

    /**
     * Author views show a styled span built by AuthorSpanBuilder, so for them the plain name comes
     * from the book's author list at index 0, 1 or 2, not from the view's text.
     */
    private fun getFieldText(view: TextView): String {
        val book: Media365BookInfo = bookInfo!!

        val authors = book.authors
        return when (view.id) {
            R.id.tv_book_author -> {
                authors[0].name
            }
            R.id.tv_book_author_2 -> {
                authors[1].name
            }
            R.id.tv_book_author_3 -> {
                authors[2].name
            }
            R.id.tv_book_title -> {
                view.text.toString()
            }

            else -> {
                view.text.toString()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = layoutInflater.inflate(R.layout.book_details_dialog_new, container)
        setupViews(view, savedInstanceState)

        isCancelable = true
        // DialogFragment creates its dialog before onCreateView, so dialog is non-null here.
        dialog!!.setCanceledOnTouchOutside(true)

        return view
    }

    private fun setupViews(view: View, savedInstanceState: Bundle?) {
        dialog!!.setCanceledOnTouchOutside(true)

        val activity: Context? = activity
        val arguments: Bundle? = arguments
        bookInfo = null

        // Saved state wins over the arguments, so a recreated dialog also gets back the field that
        // was being edited.
        if (savedInstanceState != null) {
            bookInfo = savedInstanceState.getSerializable(BOOK_KEY) as Media365BookInfo?
            clickedViewId = savedInstanceState.getInt(CLICKED_VIEW_KEY)
        } else {
            bookInfo = arguments!!.getSerializable(BOOK_KEY) as Media365BookInfo?
        }

        // Returning here leaves every view unfilled and without listeners.
        if (bookInfo == null) {
            // no book info was provided, so, abort
            dismiss()
            return
        }

        val coverView = view.findViewById<ImageView>(R.id.iv_book_cover)
        val titleView = view.findViewById<TextView>(R.id.tv_book_title)
        val descriptionView = view.findViewById<TextView>(R.id.tv_book_description)

        // A book with DRM data gets disabled cover buttons and no field click listeners, so it is
        // shown read-only.
        val isDrm: Boolean = bookInfo!!.drmData != null

        val changeButton: Button = view.findViewById(R.id.btn_change_cover)
        changeButton.setOnClickListener(this)
        changeButton.isEnabled = !isDrm

        val restoreButton: Button = view.findViewById(R.id.btn_restore_cover)
        restoreButton.setOnClickListener(this)
        restoreButton.isEnabled = !isDrm

        // The cast throws if the host is not a UBReaderActivity, so this dialog is only usable
        // there.
        val ubActivity: UBReaderActivity = (activity as UBReaderActivity)

        ubActivity.coverImageLoader.loadCover(bookInfo, coverView)
        titleView.text = bookInfo!!.title

        val clickListener = View.OnClickListener { v ->
            handleFieldClick(this, activity, v)
        }

        updateAuthorViews(view)

        if (!isDrm) {
            coverView.setOnClickListener(clickListener)
            titleView.setOnClickListener(clickListener)
            findAuthorOneView(view).setOnClickListener(clickListener)
            findAuthorTwoView(view).setOnClickListener(clickListener)
            findAuthorThreeView(view).setOnClickListener(clickListener)
        }

        val description: String? = bookInfo!!.description
        // The description view's visibility is only set when there is a description, and HTML
        // markup in it is rendered as styled text.
        if (description != null) {
            descriptionView.text = Html.fromHtml(description)
            descriptionView.visibility = View.VISIBLE
        }
    }

    /**
     * The library is refreshed only when the host is a BaseFileImportActivity; other hosts get no
     * refresh.
     */
    private fun finishImport() {
        val activity: Activity? = activity
        if (activity is BaseFileImportActivity) {
            activity.refreshLibrary()
        }
    }

    private fun refreshCover() {
        val coverView: ImageView = requireView().findViewById(R.id.iv_book_cover)
        val ubActivity: UBReaderActivity = (activity as UBReaderActivity)

        ubActivity.coverImageLoader.loadCover(bookInfo, coverView)
    }

    private fun restoreCover() {
        val liveData = bookDetailsViewModel.restoreCover(bookInfo!!)

        // Any status other than LOADING reloads the cover and refreshes the library, whether the
        // restore succeeded or not.
        liveData.observe(this) { result ->
            if (result.status != UCExecutionStatus.LOADING) {
                refreshCover()
                finishImport()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_change_cover -> pickImage()

            R.id.btn_restore_cover -> restoreCover()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(BOOK_KEY, arguments!!.getSerializable(BOOK_KEY))
        // Kept so that a TextEditDialog result arriving after recreation still finds the field it
        // belongs to.
        outState.putInt(CLICKED_VIEW_KEY, clickedViewId)
    }

    /**
     * Only a RESULT_OK for IMAGE_REQUEST_CODE changes the cover; a cancel or any other request is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            IMAGE_REQUEST_CODE -> {
                val imageUri: Uri? = data!!.data
                var imagePath: String? = data.data!!.path

                // For a content URI under scoped storage the image is copied into the import
                // directory, and the copy's path is applied in the callback. The early return
                // keeps the URI's own path from being applied too. Without scoped storage the URI
                // is resolved to a file path instead, and a non-content URI uses its path as is.
                if (imageUri!!.scheme == "content") {
                    if (SystemUtils.isScopedStorage()) {
                        val ubImportActivity = requireActivity() as BaseFileImportActivity
                        ubImportActivity.copyContentToFile(ubImportActivity.importDirectory, imageUri,
                            object : BaseFileImportActivity.FileCopyCallback {
                                override fun onFileCopied(path: String) {
                                    applyCoverPath(path)
                                }
                            })
                        return
                    } else
                        imagePath = UriPathResolver.getPath(getActivity(), imageUri)
                }

                // When no path could be resolved the cover is left unchanged.
                if (imagePath != null) {
                    applyCoverPath(imagePath)
                }
            }
        }
    }

    /**
     * Saves the new cover through the view model, then reloads the cover image and refreshes the
     * library.
     */
    private fun applyCoverPath(imagePath: String) {
        bookDetailsViewModel.changeCover(imagePath, bookInfo!!)
        refreshCover()
        finishImport()
    }

    /**
     * Called by TextEditDialog through TextEditDialog.Listener. A zero id means no field was
     * clicked.
     */
    override fun onTextSaved(text: String) {
        if (clickedViewId == 0) {
            return  // this is a weird situation so abort
        }

        val viewToEdit: TextView = requireView().findViewById(clickedViewId)

        when (clickedViewId) {
            // The title is set on the view directly. Author edits go through setAuthorName, which
            // re-renders all author spans from the book.
            R.id.tv_book_title -> {
                viewToEdit.text = text

                bookDetailsViewModel.changeTitle(text, bookInfo!!)
            }
            R.id.tv_book_author -> setAuthorName(0, text)

            R.id.tv_book_author_2 -> setAuthorName(1, text)

            R.id.tv_book_author_3 -> setAuthorName(2, text)
        }
        viewToEdit.invalidate()
    }

    /**
     * author is 0, 1 or 2 for the first, second or third author view. The name is changed in
     * bookInfo itself, and then the whole book is saved with updateBook.
     */
    private fun setAuthorName(author: Int, name: String) {
        bookInfo!!.authors[author].name = name
        updateAuthorViews(requireView())

        bookDetailsViewModel.updateBook(bookInfo!!)
    }

    /**
     * Each view is made visible only when its span is non-null and is never hidden here. So a book
     * with two authors shows author views one and two, and view three keeps its layout visibility.
     */
    private fun updateAuthorViews(view: View) {
        val authors: List<Media365Author> = bookInfo!!.authors
        val authorSpanBuilder = AuthorSpanBuilder(authors)

        val author1: SpannableString? = authorSpanBuilder.firstAuthor(activity)
        if (author1 != null) {
            findAuthorOneView(view).let {
                it.visibility = View.VISIBLE
                it.text = author1
            }
        }

        val author2: SpannableString? = authorSpanBuilder.secondAuthor(activity)
        if (author2 != null) {
            findAuthorTwoView(view).let {
                it.visibility = View.VISIBLE
                it.text = author2
            }
        }

        val author3: SpannableString? = authorSpanBuilder.thirdAuthor(activity)
        if (author3 != null) {
            findAuthorThreeView(view).let {
                it.visibility = View.VISIBLE
                it.text = author3
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to the full screen width while its height wraps the content.
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
                val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
                val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
                val window = dialog.window
                window!!.setLayout(width, height)
            }

    }

    companion object {

        /**
         * The same key is used for the arguments and for the saved instance state.
         */
        const val BOOK_KEY: String = "book"

        private const val CLICKED_VIEW_KEY: String = "clickedView"

        /**
         * Must match the code checked in onActivityResult.
         */
        private const val IMAGE_REQUEST_CODE = 1

        /**
         * Hides the soft keyboard first. A cover click then opens the image picker. A text field
         * click opens TextEditDialog, with the view's tag, which must be a String, as its title
         * and the field's current text to edit. Setting this dialog as the target fragment lets
         * the edit dialog send the result back to onTextSaved.
         */
        private fun handleFieldClick(
            dialog: BookDetailsDialog,
            activity: Context?,
            v: View
        ) {
            dialog.clickedViewId = v.id

            val imm = (activity as UBReaderActivity).getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            if (v.id == R.id.iv_book_cover) {
                dialog.pickImage()
            } else {
                val viewToEdit = v as TextView

                // open edit dialog for modifying the view's content
                val arguments = Bundle()
                arguments.putString("title", viewToEdit.tag as String)
                arguments.putString(
                    "textToEdit",
                    dialog.getFieldText(viewToEdit)
                )
                val editDialog: DialogFragment = TextEditDialog()
                editDialog.setTargetFragment(dialog, 0)
                editDialog.arguments = arguments

                FragmentDialogs.showDialog(dialog, editDialog, null)
            }
        }

    }

    /**
     * The chooser asks for any image type with read permission granted, and the chosen image
     * returns to onActivityResult under IMAGE_REQUEST_CODE.
     */
    private fun pickImage() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.type = "image/*"

        val chooserIntent = Intent.createChooser(getIntent, null)
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        startActivityForResult(chooserIntent, IMAGE_REQUEST_CODE)
    }

    /**
     * Author view one maps to author index 0, view two to index 1 and view three to index 2, both
     * in getFieldText and in onTextSaved.
     */
    private fun findAuthorOneView(view: View): TextView {
        return view.findViewById(R.id.tv_book_author)
    }

    private fun findAuthorTwoView(view: View): TextView {
        return view.findViewById(R.id.tv_book_author_2)
    }

    private fun findAuthorThreeView(view: View): TextView {
        return view.findViewById(R.id.tv_book_author_3)
    }
}
