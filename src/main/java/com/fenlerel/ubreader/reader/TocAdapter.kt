/*
 * Backs a RecyclerView listing table-of-contents entries, each a ReaderItem paired with an extra
 * value the adapter passes back but never reads. Rows are indented and sized by nesting level,
 * bold when their title matches the selected title, and show a bookmark icon when any bookmark
 * user mark has the same chapter title. Assigning userMarks refreshes the whole list, while
 * assigning items does not. Row taps report the position and pair to itemClickListener. The type
 * parameter T only types the user marks.
 */
package com.fenlerel.ubreader.reader

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.fenlerel.ubreader_west.R
import app.domain.model.ReaderItem

class TocAdapter<T> constructor(context: Context, data: List<Pair<ReaderItem, Any?>>, title: String?) :
        RecyclerView.Adapter<TocAdapter<T>.TocViewHolder>() {

    /**
     * Pixel values from dimension resources. The "1" values are for level-1 items, and the "2"
     * values are for every other level.
     */
    var nestingIndent1 = context.resources.getDimension(R.dimen.toc_item_nesting1).toInt()
    var nestingIndent2 = context.resources.getDimension(R.dimen.toc_item_nesting2).toInt()
    var nestingTextSize1 = context.resources.getDimension(R.dimen.toc_item_nesting1_txt_size).toInt()
    var nestingTextSize2 = context.resources.getDimension(R.dimen.toc_item_nesting2_txt_size).toInt()
    var selectedTitle: String? = null
    var itemClickListener: OnTocItemClickListener? = null
    /**
     * Assigning this does not call notifyDataSetChanged, unlike userMarks.
     */
    var items: List<Pair<ReaderItem, Any?>> = emptyList()
    var userMarks: List<UserMarkDomainModel<T>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getTypefaceStyle(it: Pair<ReaderItem, Any?>): Int {
        // Matches by exact title text, so two entries sharing the selected title are both bold.
        if (it.first.title == selectedTitle)
            return Typeface.BOLD
        return Typeface.NORMAL
    }

    init {
        selectedTitle = title
        items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TocViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_toc, parent, false)
        return TocViewHolder(v)
    }

    private fun updateBookmarkVisibility(holder: TocViewHolder, currentTitle: String?) {
        userMarks.forEach {
            // Matches bookmarks by chapter title, not by position. Any single match shows the
            // icon, and other mark types are ignored.
            if (it.markType == UserMarkType.BOOKMARK && currentTitle == it.chapterTitle) {
                holder.bookmarkIcon.visibility = View.VISIBLE
                return
            }
        }
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
        holder.bookmarkIcon.visibility = View.INVISIBLE
    }

    override fun onBindViewHolder(holder: TocViewHolder, position: Int) {
        val currentTitle = items[position].first.title
        holder.titleView.text = currentTitle
        // Page numbers below zero show an empty page label.
        if (items[position].first.pageNumber > -1) {
            holder.pageView.text = items[position].first.pageNumber.toString()
        } else {
            holder.pageView.text = ""
        }
        val indent = if (items[position].first.level == 1) nestingIndent1 else nestingIndent2
        val textSize = if (items[position].first.level == 1) nestingTextSize1 else nestingTextSize2
        // Only the start padding changes. The other sides keep the layout's values, and start
        // follows RTL direction.
        ViewCompat.setPaddingRelative(
                holder.titleView,
                indent,
                holder.titleView.paddingTop,
                ViewCompat.getPaddingEnd(holder.titleView),
                holder.titleView.paddingBottom
        )
        // The sizes are already pixels from getDimension, so the PX unit avoids scaling them a
        // second time.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        holder.titleView.setTypeface(null, getTypefaceStyle(items[position]))
        updateBookmarkVisibility(holder, currentTitle)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TocViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        val titleView = v.findViewById<TextView>(com.google.firebase.abt.R.id.text)
        val bookmarkIcon = v.findViewById<ImageView>(R.id.toc_item_bookmark)
        val pageView = v.findViewById<TextView>(R.id.page)

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Uses the holder's current adapter position, so the reported pair matches the row as
            // it is bound now.
            itemClickListener?.onItemClick(adapterPosition, items[adapterPosition])
        }
    }

    interface OnTocItemClickListener {
        fun onItemClick(position: Int, item: Pair<ReaderItem, Any?>)
    }
}
