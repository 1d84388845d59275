/*
 * Runs the in-reader search screen: a search view whose suggestions appear in a separate list, and
 * a results list fed by observed live search data. onCreateView wires the results list, the search
 * view and the suggestions list in that order, because the suggestions list borrows the adapter
 * that the search view builds from the searchable info. observeSearchResults pushes each emission
 * into SearchResultsAdapter and swaps the progress bar with the magnifier icon. It then lets
 * updateVisibility choose between suggestions, results and a no-results message from the shared
 * currentQuery and executionStatus fields. Picking a suggestion starts a search intent aimed at
 * the activity named in the searchable info.
 */
package com.fenlerel.ubreader.reader

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.CursorAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.fenlerel.pdf.core.R
import com.fenlerel.ubreader.databinding.FragmentReadingSearchBinding
import com.fenlerel.ubreader.launcher.utils.AppUtils
import utils.TextUtils2

class SearchFragment : ReaderControlsFragment() {
    override fun usesWindowInsets(): Boolean = true

    /**
     * Only the horizontal insets reach the app bar and the results list; the list keeps its own
     * top and bottom padding.
     */
    override fun applyMargins(left: Int, top: Int, right: Int, bottom: Int) {
        super.applyMargins(left, top, right, bottom)
        binding.searchAppBarLayout.setPadding(left, 0, right, 0)
        binding.fragmentReadingSearchResultsRv.apply {
            setPadding(left, paddingTop, right, paddingBottom)
        }
    }

    private lateinit var binding: FragmentReadingSearchBinding
    private lateinit var suggestionsAdapter: CursorAdapter
    private lateinit var searchResultsAdapter: SearchResultsAdapter
    private lateinit var searchableInfo: SearchableInfo
    private lateinit var searchIcon: View
    /**
     * Search text of the latest observed result; it is null before any result arrives and after
     * the close button is pressed, and it steers the choice between suggestions and results.
     */
    private var currentQuery: String? = null
    /**
     * Status of the latest observed emission; it stays null until the first emission, which keeps
     * the no-results message hidden.
     */
    private var executionStatus: UCExecutionStatus? = null

    /**
     * Puts the query into the search view without submitting it (false) and moves focus to the
     * root. The progress bar then stays in place of the icon until an observer emission that is
     * not LOADING swaps them back.
     */
    fun submitQuery(query: String) {
        binding.fragmentReadingSearchSv.apply {
            setQuery(query, false)
            binding.root.requestFocus()
        }
        searchIcon.visibility = View.INVISIBLE
        binding.searchProgressBar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the view itself rather than adding
        // it to the container.
        binding = DataBindingUtil.inflate(
            inflater,
            com.fenlerel.ubreader_west.R.layout.fragment_reading_search,
            container,
            false
        )

        // Order matters: setupSuggestions reads the suggestions adapter that setSearchableInfo
        // installs inside setupSearchView.
        setupResultsList()
        setupSearchView()
        setupSuggestions()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on a fresh creation, not on restore; it waits for the first layout so the
        // results container has a real height to slide from.
        if (savedInstanceState == null) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first keeps later layouts from replaying the slide.
                    v.removeOnLayoutChangeListener(this)

                    binding.fragmentReadingSearchResultsContainer.apply {
                        val animation =
                            TranslateAnimation(0f, 0f, height.toFloat(), 0f).apply {
                                duration = 300
                                fillAfter = true
                            }
                        startAnimation(animation)
                    }
                }
            })
        }
    }

    fun observeSearchResults(searchLiveData: LiveData<UCResultWrapper<SearchResultsModel>>) {
        // isFirst is local to this observation and turns false only inside the block below, so the
        // restore runs at most once, on the first emission that finds the search view empty.
        var isFirst = true
        // The observer is bound to this fragment's lifecycle, so emissions stop reaching it once
        // the fragment is destroyed.
        searchLiveData.observe(this) { searchResults ->
            executionStatus = searchResults.status
            currentQuery = searchLiveData.value?.data?.getSearchText()
            // Only non-null data is passed on, since submitResults dereferences the data with !!.
            if (searchResults.data != null) {
                searchResultsAdapter.submitResults(searchResults)
            }
            if (searchResults.status == UCExecutionStatus.LOADING) {
                searchIcon.visibility = View.INVISIBLE
                binding.searchProgressBar.visibility = View.VISIBLE
            } else {
                searchIcon.visibility = View.VISIBLE
                binding.searchProgressBar.visibility = View.INVISIBLE
                // An empty query returns to the suggestions; otherwise results show only when the
                // text field lacks focus, so a user who is still typing keeps the suggestions.
                when {
                    TextUtils2.isEmpty(currentQuery) -> updateVisibility(true)
                    !getSearchAutoComplete().isFocused -> updateVisibility(false)
                }
            }
            if (isFirst && binding.fragmentReadingSearchSv.query.isEmpty()) {
                isFirst = false
                if (!TextUtils2.isEmpty(currentQuery)) {
                    // Results already exist while the search view is empty: restore the query,
                    // hide the keyboard and show the results.
                    binding.root.requestFocus() // take the focus away from the search view
                    binding.fragmentReadingSearchSv.setQuery(currentQuery, false)
                    AppUtils.hideKeyboard(activity)
                    updateVisibility(false)
                }
            }
        }
    }

    private fun filterSuggestions(query: String?) {
        // Runs the adapter's filter with the typed text, so the suggestion cursor follows the
        // query.
        suggestionsAdapter.filter.filter(query)
        binding.fragmentReadingSearchSuggestionsLv.deferNotifyDataSetChanged()
    }

    /**
     * Looks up the search view's inner text field; its focus decides between suggestions and
     * results.
     */
    private fun getSearchAutoComplete() =
        binding.fragmentReadingSearchSv.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

    /**
     * Returns the SUGGEST_COLUMN_QUERY value of the row at position, or null when the cursor has
     * no such column; the cursor is left on that row.
     */
    private fun getSuggestionQuery(position: Int, cursor: Cursor): String? {
        cursor.moveToPosition(position)
        val index = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)
        return if (index >= 0) {
            cursor.getString(index)
        } else {
            null
        }
    }

    private fun setupResultsList() {
        val context = binding.root.context
        binding.fragmentReadingSearchResultsRv.addItemDecoration(
            DividerItemDecoration(
                context,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            )
        )
        val listener = controlsListener
        searchResultsAdapter = SearchResultsAdapter(listener)
        binding.fragmentReadingSearchResultsRv.adapter = searchResultsAdapter
    }

    private fun setupSearchView() =
        binding.fragmentReadingSearchSv.apply {
            // The !! throws if the fragment is not attached; this method is called only from
            // onCreateView.
            val activity = this@SearchFragment.activity!!
            val manager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // The searchable info for this activity's component drives the search view's behaviour
            // and the suggestions adapter that setupSuggestions later takes over.
            searchableInfo = manager.getSearchableInfo(activity.componentName)
            setSearchableInfo(searchableInfo)

            // Kept so the progress bar can stand in for the magnifier icon while a search is
            // loading.
            searchIcon = findViewById(R.id.search_mag_icon)

            // Clearing the query also resets the results.
            findViewById<View>(R.id.search_close_btn).setOnClickListener {
                currentQuery = null
                setQuery("", false)
                controlsListener.onSearchClosed()
                updateVisibility(true)
            }

            // Gaining focus, or having no query yet, shows suggestions; losing focus with a query
            // shows results or the no-results message.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (binding.searchProgressBar.visibility == View.VISIBLE) {
                    searchIcon.visibility = View.INVISIBLE
                }
                updateVisibility(hasFocus || currentQuery == null)
            }

            binding.searchToolbar.setNavigationOnClickListener {
                AppUtils.hideKeyboard(activity)
                activity.onBackPressed()
            }

            // Both callbacks return false so the search view keeps its default handling; on
            // submit, that default launches the search described by the searchable info.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    filterSuggestions(newText)
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    updateVisibility(false)
                    return false
                }
            })
        }

    private fun setupSuggestions() {
        binding.fragmentReadingSearchSuggestionsLv.apply {
            // The list view adopts the search view's own suggestions adapter, so both share one
            // cursor.
            suggestionsAdapter = binding.fragmentReadingSearchSv.suggestionsAdapter
            adapter = suggestionsAdapter
            setOnItemClickListener { _, _, position, _ ->
                AppUtils.hideKeyboard(activity)
                // A tapped suggestion hides the keyboard and is launched as a search.
                launchSuggestion(position, suggestionsAdapter.cursor)
            }
        }

        // The suggestions list above takes over the search view's adapter, so the search view's own one is detached.
        val autoComplete = getSearchAutoComplete()
        // If the field already has focus, it is expanded, clicked and detached from its adapter at
        // once; otherwise the pre-draw listener does this just before the next draw.
        if (autoComplete.isFocused) {
            binding.fragmentReadingSearchSv.onActionViewExpanded()
            autoComplete.performClick()
            binding.fragmentReadingSearchSv.setSuggestionsAdapter(null)
        } else {
            val observer = autoComplete.viewTreeObserver
            observer.addOnPreDrawListener(SuggestionsPreDrawListener(autoComplete, this, binding.fragmentReadingSearchSv))
        }
    }

    private fun launchSuggestion(position: Int, cursor: Cursor) {
        getSuggestionQuery(position, cursor)?.also { query ->
            val intent = Intent(Intent.ACTION_SEARCH).apply {
                putExtra(SearchManager.QUERY, query)
                component = searchableInfo.searchActivity
            }
            startActivity(intent)

            updateVisibility(false)
        }
    }

    /**
     * true shows suggestions and hides both the results and the message; false hides suggestions
     * and shows either the results or the no-results message.
     */
    private fun updateVisibility(showSuggestions: Boolean) {
        if (showSuggestions) {
            binding.fragmentReadingSearchResultsRv.visibility = View.INVISIBLE
            binding.fragmentReadingSearchSuggestionsLv.visibility = View.VISIBLE

            // Hide the "no results" message while suggestions are shown.
            binding.noSearchResults.visibility = View.GONE
        } else {
            // Show a no search results error message when applicable.
            val noResults = executionStatus?.let {
                currentQuery != null && it != UCExecutionStatus.LOADING && searchResultsAdapter.itemCount == 0
            } == true

            if (noResults) {
                // Hide the result list.
                binding.fragmentReadingSearchResultsRv.visibility = View.GONE
                binding.noSearchResults.visibility = View.VISIBLE
            } else {
                binding.fragmentReadingSearchResultsRv.visibility = View.VISIBLE
                binding.noSearchResults.visibility = View.GONE
            }

            binding.fragmentReadingSearchSuggestionsLv.visibility = View.INVISIBLE
        }
    }

    /**
     * Removes itself on the first pre-draw. If no query exists yet, it expands and clicks the
     * field so suggestions open; in every case it detaches the search view's own suggestions
     * adapter. Returning true lets the draw proceed.
     */
    class SuggestionsPreDrawListener(
        val complete: SearchView.SearchAutoComplete,
        val fragment: SearchFragment,
        val searchView: SearchView
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            complete.viewTreeObserver.removeOnPreDrawListener(this)
            if (fragment.currentQuery == null) {
                fragment.binding.fragmentReadingSearchSv.onActionViewExpanded()
                complete.performClick()
            }
            searchView.setSuggestionsAdapter(null)
            return true
        }
    }
}
