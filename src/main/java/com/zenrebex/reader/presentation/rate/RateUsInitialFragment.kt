/*
 * First rate-us page: its dislike and like buttons ask the parent dialog, through listener, to
 * switch to the disliked or liked page; no status is recorded here.
 */
package com.zenrebex.reader.presentation.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenlerel.ubreader.databinding.FragmentRateUsInitialBinding
import com.fenlerel.ubreader_west.R

class RateUsInitialFragment : RateUsBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<FragmentRateUsInitialBinding>(
                inflater,
                R.layout.fragment_rate_us_initial, container, false
            )

        binding.rateUsInitialDislike.setOnClickListener {
            listener.showDislikedFragment()
        }

        // This also makes the parent dialog start requesting review info in the background.
        binding.rateUsInitialLike.setOnClickListener {
            listener.showLikedFragment()
        }

        return binding.root
    }
}
