/*
 * Base for the rate-us pages shown inside a parent fragment; on attach it requires that parent to
 * implement RateUsListener and keeps it in listener, which the subclasses use to report clicks.
 */
package com.zenrebex.reader.presentation.rate

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenrebex.common.enums.RateStatus

open class RateUsBaseFragment : Fragment() {

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: RateUsListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent !is RateUsListener) {
            throw RuntimeException("Please implement ${RateUsListener::class.java}")
        }
        listener = parent
    }

    interface RateUsListener {

        fun showLikedFragment()
        fun showDislikedFragment()
        fun onRateStatusSelected(rateStatus: RateStatus)
    }
}
