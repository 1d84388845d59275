/*
 * Shows one mark type, fixed at construction, which picks both the row layout and its view ids.
 * setUserMarks replaces the whole list and redraws every row. The listener supplies each
 * bookmark's page number and receives taps and deletes; the adapter never removes a mark itself,
 * so a deleted row stays until the list is set again.
 */
package com.fenlerel.ubreader.reader.marks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.fenlerel.ubreader_west.R

/**
 * Lists the marks of one type: bookmarks show their page and chapter, highlights, notes and quotes
 * their text. A tap opens the mark; its options delete it.
 */
class UserMarksAdapter<T>(
    private val userMarkType: UserMarkType,
    private val listener: Listener<T>
) : RecyclerView.Adapter<UserMarksAdapter<T>.MarkViewHolder>() {

    interface Listener<T> {
        fun onMarkClicked(mark: UserMarkDomainModel<T>)
        fun onMarkDeleted(mark: UserMarkDomainModel<T>)
        fun getMarkPageNumber(mark: UserMarkDomainModel<T>): Int
    }

    private var marks: List<UserMarkDomainModel<T>> = emptyList()

    fun setUserMarks(userMarks: List<UserMarkDomainModel<T>>) {
        marks = userMarks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = marks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkViewHolder {
        val layout = if (userMarkType == UserMarkType.BOOKMARK) R.layout.item_user_marks_bookmark else R.layout.item_user_marks_quote
        return MarkViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: MarkViewHolder, position: Int) {
        val mark = marks[position]
        // listOfNotNull drops a missing chapter: chapter "Intro" on page 12 reads "Intro - 12", no
        // chapter reads "12".
        holder.text.text = if (userMarkType == UserMarkType.BOOKMARK) {
            // The chapter title, then the page the bookmark is on.
            listOfNotNull(mark.chapter, listener.getMarkPageNumber(mark).toString()).joinToString(" - ")
        } else {
            // A note's own text wins; marks without one fall back to the marked snippet.
            mark.noteText ?: mark.textSnippet
        }
        // Click handlers are rebound on every bind, so a recycled row always acts on its current
        // mark.
        holder.itemView.setOnClickListener { listener.onMarkClicked(mark) }
        holder.options.setOnClickListener { view ->
            val menu = PopupMenu(view.context, view)
            // The menu's only entry is delete, so any item click deletes.
            menu.menu.add(R.string.delete)
            menu.setOnMenuItemClickListener {
                listener.onMarkDeleted(mark)
                true
            }
            menu.show()
        }
    }

    inner class MarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ids must match the layout chosen in onCreateViewHolder for the same type.
         */
        val text: TextView = view.findViewById(
            if (userMarkType == UserMarkType.BOOKMARK) R.id.item_user_marks_bookmark_text else R.id.item_user_marks_quote_tv
        )
        val options: View = view.findViewById(
            if (userMarkType == UserMarkType.BOOKMARK) R.id.item_user_marks_bookmark_options else R.id.item_user_marks_quote_options
        )
    }
}
