/*
 * Backs the share popup list with rows built from drawable and string resource pairs, with like
 * always first, share second and a Facebook row only when enabled. Clicks leave through listener
 * as adapter positions, which line up with the ITEM_ constants. Row 0's Lottie icon is driven by
 * one-shot flags that playLikeAnimation and resetIcon set before asking RecyclerView to rebind
 * that row, and otherwise by liked.
 */
package com.fenlerel.ubreader.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.fenlerel.ubreader_west.R

/**
 * Adapter for share popup
 */

class SharePopupAdapter(
    val context: Context,
    var liked: Boolean,
    val isFacebookEnabled: Boolean
) :
    RecyclerView.Adapter<SharePopupAdapter.ShareViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {
        const val ITEM_LIKE = 0
        const val ITEM_SHARE = 1
        const val ITEM_FACEBOOK = 2
    }

    /**
     * Pairs of drawable id and string id; list order defines positions, so index 0 must stay the
     * like entry that onBindViewHolder treats specially.
     */
    val items = mutableListOf<Pair<Int, Int>>()

    var listener: OnItemClickListener? = null

    init {
        items.add(Pair(R.drawable.ic_reading_like_vector, R.string.like))
        items.add(Pair(R.drawable.ic_reading_share_small_vector, R.string.lbl_share))
        if (isFacebookEnabled) {
            items.add(Pair(R.drawable.ic_reading_fb_vector, R.string.sign_in_facebook))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val icon: LottieAnimationView = itemView.findViewById(R.id.icon)
        val text: TextView = itemView.findViewById(R.id.text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed,
            // and that value is passed on unchanged.
            listener?.onItemClick(adapterPosition)
        }
    }

    /**
     * One-shot requests, each cleared by the next bind of row 0 that acts on it.
     */
    private var playLikeAnimation = false
    private var resetIcon = false

    fun playLikeAnimation() {
        playLikeAnimation = true
        notifyItemChanged(0)
    }

    fun resetIcon() {
        resetIcon = true
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        holder.icon.setImageResource(items[position].first)
        holder.text.setText(items[position].second)
        // Only one branch runs per bind: play outranks reset, which outranks liked; if both flags
        // are set, play runs now and reset waits for a later bind of row 0.
        if (position == 0 && playLikeAnimation) {
            playLikeAnimation = false
            holder.icon.setAnimation(R.raw.ic_like_animation)
            holder.icon.playAnimation()
        } else if (position == 0 && resetIcon) {
            resetIcon = false
            // Replaces the Lottie composition with the static drawable.
            holder.icon.setImageResource(items[0].first)
        } else if (position == 0 && liked) {
            holder.icon.setAnimation(R.raw.ic_like_animation)
            holder.icon.setProgress(1f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        return ShareViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_share_popup,
                parent,
                false
            )
        )
    }
}
