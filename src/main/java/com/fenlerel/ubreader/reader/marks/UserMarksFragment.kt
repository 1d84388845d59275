/*
 * Builds a tab layout over a view pager whose pages follow the order of tabs. Each page is a
 * MarksListFragment created through newInstance with its tab's mark type. Pages live in the child
 * fragment manager, so they belong to this panel.
 */
package com.fenlerel.ubreader.reader.marks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.zenrebex.common.enums.UserMarkType
import com.fenlerel.ubreader.databinding.UserMarksBinding
import com.fenlerel.ubreader_west.R

/**
 * The marks panel: one tab each for the book's bookmarks, highlights and notes, each a
 * [MarksListFragment] of its type.
 */
class UserMarksFragment<T> : Fragment() {

    private val tabs = listOf(
        UserMarkType.BOOKMARK to R.string.bookmarks,
        UserMarkType.HIGHLIGHT to R.string.lbl_highlights,
        UserMarkType.NOTE to R.string.lbl_notes
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = UserMarksBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = object : FragmentPagerAdapter(
            childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = tabs.size

            // Called only when the pager has no fragment yet for that position.
            override fun getItem(position: Int): Fragment =
                MarksListFragment.newInstance<T>(tabs[position].first)

            override fun getPageTitle(position: Int): CharSequence = getString(tabs[position].second)
        }
        // Tab titles come from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.root
    }
}
