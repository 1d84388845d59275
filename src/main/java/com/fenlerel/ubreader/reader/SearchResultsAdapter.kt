/*
 * Holds the current search hits for a RecyclerView and draws each one as its text, with every
 * case-insensitive occurrence of the search text highlighted, plus a page label. submitResults
 * replaces the list from a result wrapper and updates the shared highlight pattern that view
 * holders read when binding. Tapping a row reports its relative position to the controls listener.
 */
package com.fenlerel.ubreader.reader

import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenrebex.reader.domain.reading.models.SearchResultModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.models.SearchResultsModel
import com.fenlerel.ubreader.reader.ReaderControlsFragment.ReaderControlsListener
import com.fenlerel.ubreader_west.R
import java.util.regex.Pattern

class SearchResultsAdapter(
    private val controlsListener: ReaderControlsListener
) : RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder>() {

    /**
     * Literal, case-insensitive pattern of the last non-null search text; it is null until the
     * first submission and is kept unchanged when a new search text is null.
     */
    private var highlightPattern:Pattern? = null

    private val results = mutableListOf<SearchResultModel>()

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder =
        SearchResultViewHolder(controlsListener, LayoutInflater.from(parent.context).inflate(R.layout.search_results_item, parent, false))

    fun submitResults(result: UCResultWrapper<SearchResultsModel>) {

        // The caller must pass a wrapper with non-null data, because the !! here throws otherwise.
        val searchText = result.data!!.getSearchText()
        val newResults = result.data!!.getResultList()

        searchText?.let { searchText ->
            highlightPattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE)
        }

        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = results.size
            override fun getNewListSize(): Int = newResults.size

            // Rows count as the same item when both the text and the page number match; their
            // contents are then compared with the model's equals.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                results[oldItemPosition].let { result ->
                    val newResult = newResults[newItemPosition]
                    result.text.equals(newResult.text) && result.pageNum == newResult.pageNum
                }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                results[oldItemPosition] == newResults[newItemPosition]
        }

        // The diff is computed against the old list, before it is replaced.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        val oldSize = results.size

        with (results) {
            clear()
            addAll(newResults)
        }

        // For example, 5 old and 5 new items trigger a full refresh, while 5 old and 3 new items
        // dispatch the computed diff, which animates the removals.
        when (oldSize == newResults.size) {
            // Same size: refresh everything instead of dispatching the diff.
            true -> notifyDataSetChanged()
            false -> {
                diffResult.dispatchUpdatesTo(this)
            }
        }
    }

    /**
     * Declared inner so that bind can read the adapter's current highlightPattern.
     */
    inner class SearchResultViewHolder(
        private val controlsListener: ReaderControlsListener,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val textView = itemView.findViewById<TextView>(R.id.search_result_item_text_tv)
        private val pageView = itemView.findViewById<TextView>(R.id.search_result_item_page_tv)

        private val resources = itemView.context.resources

        /**
         * Colours are resolved once per holder rather than on every bind.
         */
        private val highlightBackgroundColor =
                ResourcesCompat.getColor(resources, R.color.reading_search_highlight_background_color, null)
        private val highlightForegroundColor =
                ResourcesCompat.getColor(resources, R.color.reading_search_highlight_foreground_color, null)

        fun bind(searchItemModel: SearchResultModel) {

            val boldTextSearch = SpannableString(searchItemModel.text)
            val pageNum = itemView.context.resources.getString(R.string.book_search_result_location, searchItemModel.pageNum)

            // A null pattern leaves the matcher null, so the loop is skipped and the text shows no
            // highlight.
            val matcher = highlightPattern?.matcher(boldTextSearch)

            // Each match gets a foreground and a background span over the same range; for example,
            // the pattern "cat" on "Cat and cat" marks 0–3 and 8–11.
            while (matcher?.find() == true) {
                boldTextSearch.setSpan(ForegroundColorSpan(highlightForegroundColor), matcher.start(), matcher.end(), 0)
                boldTextSearch.setSpan(BackgroundColorSpan(highlightBackgroundColor), matcher.start(), matcher.end(), 0)
            }

            pageView.text = pageNum
            textView.text = boldTextSearch

            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                controlsListener.onSearchResultClicked(searchItemModel.relativePosition)
            }
        }
    }
}
