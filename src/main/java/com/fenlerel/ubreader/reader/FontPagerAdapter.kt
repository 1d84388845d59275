/*
 * Builds one ViewPager page per DataItem, each showing a letter sample and a description drawn in
 * that item's typeface. Pages are inflated on demand and added to the pager container. Each page
 * view is returned as its own key, so that isViewFromObject can match a page by identity and
 * destroyItem can remove it.
 */
package com.fenlerel.ubreader.reader

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.fenlerel.ubreader_west.R

class FontPagerAdapter(
    private val context: Context,
    private val data: List<DataItem>,
    private val disabled: Boolean
) : PagerAdapter() {

    data class DataItem(val text: String, val typeface: Typeface)

    override fun getCount(): Int = data.size
    /**
     * The key object from instantiateItem is the page view itself, so the two match only when they
     * are the same instance.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val item = data[position]

        // The view is inflated with attachToRoot false, so the addView below is what attaches it
        // to the pager, and only once.
        val view = LayoutInflater.from(context).inflate(R.layout.item_fonttype, collection, false) as ViewGroup

        val logo = view.findViewById<TextView>(R.id.big_letters)
        logo.typeface = item.typeface

        val explanation = view.findViewById<TextView>(R.id.explanation)
        explanation.typeface = item.typeface
        explanation.text = item.text

        // The disabled flag is fixed at construction and applies to every page alike.
        logo.isEnabled = !disabled
        explanation.isEnabled = !disabled

        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }
}
