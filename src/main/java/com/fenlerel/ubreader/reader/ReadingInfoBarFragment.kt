/*
 * Shows the reader's bottom bar and binds a BatteryTimeViewModel, obtained through the injected
 * factory, to the inflated layout. Callers drive the bar through showPageProgress,
 * setProgressVisibility and applyTheme, and each of them first checks isAdded. Before attach, the
 * progress and theme calls save their arguments in the public fields, and onCreateView applies
 * those values and then sets the fields back to null. onAttach must run before onCreateView,
 * because the factory it injects is lateinit.
 */
package com.fenlerel.ubreader.reader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.presentation.reading.viewmodels.BatteryTimeViewModel
import com.fenlerel.ubreader.ads.AdManager
import com.fenlerel.ubreader.databinding.ReadingInfoBarBinding
import com.fenlerel.ubreader_west.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject
import javax.inject.Named

/**
 * Bottom info bar with page progress, battery and time. Progress and theme calls made before
 * attach are stored and replayed once the view is created.
 */
class ReadingInfoBarFragment : Fragment() {

    /**
     * Set only in onCreateView. The public methods touch it only after an isAdded check.
     */
    private lateinit var binding: ReadingInfoBarBinding

    /**
     * These three fields are non-null only between a call made before attach and the next
     * onCreateView.
     */
    var currentPage: Int? = null
    var totalPages: Int? = null
    var theme: ReaderTheme? = null

    /**
     * Filled in onAttach. onCreateView reads it to get the BatteryTimeViewModel.
     */
    @Inject
    @field:Named("FragmentViewModelFactory")
    lateinit var mFragmentViewModelFactory: ViewModelProvider.Factory

    /**
     * Both values are always stored together, so onCreateView can replay them as a pair.
     */
    fun showPageProgress(currentPage: Int, totalPages: Int) {
        if (isAdded) {
            // Fills the two arguments of simple_page_progress, for example 12 and 300.
            val pageFormat = getString(R.string.simple_page_progress, currentPage, totalPages)
            binding.progressInfo.text = pageFormat
        } else {
            // Kept until the fragment is attached
            this.currentPage = currentPage
            // A second call before attach overwrites the pair, so only the latest pair is
            // replayed.
            this.totalPages = totalPages
        }
    }

    /**
     * Nothing is saved when the fragment is not added, so a visibility set before attach is not
     * applied later.
     */
    fun setProgressVisibility(visibility: Int) {
        if (isAdded) {
            binding.progressInfo.visibility = visibility
        }
    }

    fun applyTheme(theme: ReaderTheme) {
        if (!isAdded) {
            this.theme = theme
            return
        }
        val backgroundColorId: Int
        val textColorId: Int
        when (theme) {
            ReaderTheme.READER_LIGHT -> {
                backgroundColorId = R.color.reading_background_light
                textColorId = R.color.reading_text_light
            }
            ReaderTheme.READER_DARK -> {
                // Dark mode uses a background colour meant for the info bar, while the other
                // themes reuse the page background.
                backgroundColorId = R.color.reading_background_infobar_dark
                textColorId = R.color.reading_text_dark
            }
            ReaderTheme.READER_SEPIA -> {
                backgroundColorId = R.color.reading_background_sepia
                textColorId = R.color.reading_text_sepia
            }
        }
        // The background colour goes on bottomSheetContent, and the text colour goes on all three
        // labels.
        binding.bottomSheetContent.setBackgroundColor(resources.getColor(backgroundColorId, null))
        binding.batteryInfo.setTextColor(resources.getColor(textColorId, null))
        binding.progressInfo.setTextColor(resources.getColor(textColorId, null))
        binding.timeInfo.setTextColor(resources.getColor(textColorId, null))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reading_info_bar, container, false)
        // The ViewModel is scoped to this fragment, so recreating the view reuses the same
        // instance.
        val batteryTimeViewModel = ViewModelProvider(this, mFragmentViewModelFactory).get(BatteryTimeViewModel::class.java)
        binding.viewModel = batteryTimeViewModel
        // Lets LiveData expressions in the layout observe the data with the fragment as their
        // owner.
        binding.lifecycleOwner = this
        // Passing a null listener still marks the view clickable, so the bar takes taps instead of
        // letting them reach views behind it.
        binding.bottomSheetContent.setOnClickListener(null)
        binding.timeInfo.setOnClickListener { onInfoClick(it) }
        // Apply the values stored while the fragment was not added
        currentPage?.let { currentPage ->
            totalPages?.let { totalPages ->
                showPageProgress(currentPage, totalPages)
                // isAdded is true here, so the call above wrote to the binding and saved nothing.
                // The pair is replayed only when both values are non-null.
                this.currentPage = null
                this.totalPages = null
            }
        }
        // Cleared after use so a later view does not reapply a stale theme.
        theme?.let {
            applyTheme(it)
            theme = null
        }
        return binding.root
    }

    private fun onInfoClick(v: View?) {
        AdManager.NoFillTracker.recordNoFill()
    }
}
