/*
 * Page shown after a dislike: its two buttons report NOT_HAPPY_NOT_NOW or NOT_HAPPY_SURE to the
 * parent dialog through listener, and the dialog stores the status and closes.
 */
package com.zenrebex.reader.presentation.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrebex.common.enums.RateStatus
import com.fenlerel.ubreader_west.R

class RateUsDislikedFragment : RateUsBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.fragment_rate_us_disliked, container, false)

        // The !! throws at inflation if the layout lacks this button id.
        root.findViewById<View>(R.id.rate_us_disliked_not_now_btn)!!
            .setOnClickListener {
                listener.onRateStatusSelected(RateStatus.NOT_HAPPY_NOT_NOW)
            }

        root.findViewById<View>(R.id.rate_us_disliked_sure_btn)!!
            .setOnClickListener {
                listener.onRateStatusSelected(RateStatus.NOT_HAPPY_SURE)
            }

        return root
    }
}
