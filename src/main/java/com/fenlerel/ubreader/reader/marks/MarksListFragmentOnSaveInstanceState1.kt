package com.fenlerel.ubreader.reader.marks

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrebex.common.enums.UserMarkType

class MarksListFragment : Fragment() {

    private lateinit var type: UserMarkType

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // type is lateinit, so it may not have been assigned yet
        if (this::type.isInitialized) {
            // If type was never assigned, KEY_TYPE is absent, so restoring code must expect a
            // missing key.
            outState.putSerializable(KEY_TYPE, type)
        }
    }
}
