/*
 * Page shown after a like: its two buttons report HAPPY_NOT_NOW or HAPPY_SURE through listener; on
 * HAPPY_SURE the parent dialog goes on to start the in-app review flow.
 */
package com.zenrebex.reader.presentation.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrebex.common.enums.RateStatus
import com.fenlerel.ubreader_west.R

class RateUsLikedFragment : RateUsBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root =
            inflater.inflate(R.layout.fragment_rate_us_liked, container, false)

        // The !! throws at inflation if the layout lacks this button id.
        root.findViewById<View>(R.id.rate_us_liked_not_now_btn)!!
            .setOnClickListener {
                listener.onRateStatusSelected(RateStatus.HAPPY_NOT_NOW)
            }

        root.findViewById<View>(R.id.rate_us_liked_sure_btn)!!
            .setOnClickListener {
                listener.onRateStatusSelected(RateStatus.HAPPY_SURE)
            }

        return root
    }
}
